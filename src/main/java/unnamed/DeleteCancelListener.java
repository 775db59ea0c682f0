/*
 * Cancel button of the delete dialog: it only dismisses the Dialog stored in the button's tag,
 * leaving the recording untouched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final RecordingMenuListener listener;

    DeleteCancelListener(RecordingMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = (Dialog) view.getTag();
        dialog.dismiss();
    }
}
