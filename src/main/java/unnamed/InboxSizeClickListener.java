/*
 * Opens the settings option dialog with inbox sizes from 5 to 200; SettingChoiceListener saves the
 * pick as "inbox_size" and sets RESULT_OK.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.SettingActivity;

public class InboxSizeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public InboxSizeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] items = new String[]{"5", "10", "20", "40", "100", "200"};
        SettingActivity.showOptionsDialog(this.activity, items, this.activity.inboxSizeView);
    }
}
