/*
 * Settings dialog button that only dismisses the Dialog kept in the clicked view's tag; the held
 * activity plays no part.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.elvalix.callrecorder.SettingActivity;

public class DialogDismissListener implements View.OnClickListener {
    final SettingActivity activity;

    public DialogDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog resetDialog = (Dialog) view.getTag();
        resetDialog.dismiss();
    }
}
