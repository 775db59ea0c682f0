/*
 * Posts itself to a main-thread handler: start runs it at once, each run reschedules itself a
 * second later, and cancel drops the pending run, so the loop lasts until cancel is called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.elvalix.callrecorder.CallDetailActivity;

/**
 * Moves the seek bar and the timer text with the player's position, once a second.
 */
public class ProgressTimer implements Runnable {
    final CallDetailActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressTimer(CallDetailActivity activity) {
        this.activity = activity;
    }

    public void start() {
        handler.post(this);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Whole seconds, truncated: a position of 3500 ms gives 3, shown as 00:03.
        int seconds = this.activity.mediaPlayer.getCurrentPosition() / 1000;
        this.activity.seekBar.setProgress(seconds);
        this.activity.timerText.setText(DateUtils.formatElapsedTime(seconds));
        handler.postDelayed(this, 1000);
    }
}
