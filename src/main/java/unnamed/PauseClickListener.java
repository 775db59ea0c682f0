/*
 * Pauses CallDetailActivity's player if it is playing, and cancels its progress timer either way,
 * so the seek bar stops moving.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.CallDetailActivity;

public class PauseClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    public PauseClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mediaPlayer.isPlaying()) this.activity.mediaPlayer.pause();
        if (this.activity.progressTimer != null) this.activity.progressTimer.cancel();
    }
}
