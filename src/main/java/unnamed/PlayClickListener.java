/*
 * Starts playback on the detail screen and restarts the once-a-second ProgressTimer that moves its
 * seek bar and timer text.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.CallDetailActivity;

public class PlayClickListener implements View.OnClickListener {
    final CallDetailActivity activity;

    public PlayClickListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap while already playing returns here, before a second timer could start.
        if (this.activity.mediaPlayer.isPlaying()) return;
        this.activity.mediaPlayer.start();
        // Cancelling first keeps one timer posting; otherwise the old one would keep running
        // alongside the new.
        if (this.activity.progressTimer != null) this.activity.progressTimer.cancel();
        this.activity.progressTimer = new ProgressTimer(this.activity);
        this.activity.progressTimer.start();
    }
}
