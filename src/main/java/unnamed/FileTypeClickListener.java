/*
 * Opens the settings option dialog with the AMR, 3GP and WAV choices; SettingChoiceListener saves
 * the pick as "file_type" because fileTypeView is the target.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.SettingActivity;

public class FileTypeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public FileTypeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] items = new String[]{"AMR", "3GP", "WAV"};
        SettingActivity.showOptionsDialog(this.activity, items, this.activity.fileTypeView);
    }
}
