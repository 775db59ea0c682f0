/*
 * Stops playback on the detail screen, resets the seek bar to 0, and replaces the released player
 * with one from CallDetailActivity.createMediaPlayer.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.CallDetailActivity;

public class StopClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    public StopClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The timer stops first, so no pending run reads the player after it is released.
        if (this.activity.progressTimer != null) this.activity.progressTimer.cancel();
        this.activity.mediaPlayer.stop();
        this.activity.mediaPlayer.release();
        this.activity.seekBar.setProgress(0);
        // A stopped player can't start again without being prepared, so a new one takes its place.
        CallDetailActivity.createMediaPlayer(this.activity);
    }
}
