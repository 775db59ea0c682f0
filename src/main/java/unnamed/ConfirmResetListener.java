/*
 * Confirm button of the reset dialog: dismisses the dialog, resets the Dropbox helper, and calls
 * setLoginLabels with false.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.elvalix.callrecorder.SettingActivity;

public class ConfirmResetListener implements View.OnClickListener {
    final SettingActivity activity;

    public ConfirmResetListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The button's tag must hold its Dialog, or this cast fails.
        Dialog resetDialog = (Dialog) view.getTag();
        resetDialog.dismiss();
        this.activity.dropboxHelper.reset();
        SettingActivity.setLoginLabels(this.activity, false);
    }
}
