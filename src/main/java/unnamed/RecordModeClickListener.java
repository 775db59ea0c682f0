/*
 * Opens the settings option dialog with three recording modes; SettingChoiceListener saves the
 * pick as "def_mode" because defaultModeView is the target.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.SettingActivity;

public class RecordModeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public RecordModeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] items = new String[]{"Record All", "Ignore All", "Ignore Contacts"};
        SettingActivity.showOptionsDialog(this.activity, items, this.activity.defaultModeView);
    }
}
