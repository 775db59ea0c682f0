package unnamed;

import android.media.MediaPlayer;
import android.text.format.DateUtils;

import com.elvalix.callrecorder.CallDetailActivity;

/**
 * When playback in CallDetailActivity completes, stops the progress timer if one is running and
 * resets the seek bar and the elapsed-time label to zero.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    final CallDetailActivity activity;

    public CompletionListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.activity.progressTimer != null) this.activity.progressTimer.cancel();
        this.activity.seekBar.setProgress(0);
        this.activity.timerText.setText(DateUtils.formatElapsedTime(0));
    }
}
