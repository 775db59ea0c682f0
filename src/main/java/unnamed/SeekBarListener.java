/*
 * Moves the detail screen's player when the user drags the seek bar, whose units are whole
 * seconds; ProgressTimer's own updates arrive with fromUser false.
 */
package unnamed;

import android.widget.SeekBar;

import com.elvalix.callrecorder.CallDetailActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CallDetailActivity activity;

    public SeekBarListener(CallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar is in whole seconds; only a drag by the user moves the player.
        if (fromUser && this.activity.mediaPlayer != null) this.activity.mediaPlayer.seekTo(progress * 1000);
    }

    /**
     * Dragging needs no start or stop handling, since each change already seeks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
