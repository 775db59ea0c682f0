/*
 * Click handler that opens the settings option dialog with seven audio source labels, targeting
 * audioSourceView.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.SettingActivity;

public class AudioSourceClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public AudioSourceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] items = new String[]{"Mic", "Voice Call", "Voice UpLink", "Voice DownLink", "Voice Communication", "Voice Recognition", "Camcorder"};
        // SettingChoiceListener matches this same view to save the choice under "audio_source".
        SettingActivity.showOptionsDialog(this.activity, items, this.activity.audioSourceView);
    }
}
