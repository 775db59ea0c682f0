/*
 * Handles a button of the black-list remove dialog, reaching the dialog through the tag that
 * showCustomDialog sets and the screen through its ContactItemClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A button of the remove dialog: it closes the dialog, and with a record also removes that number
 * from the black list and from the list shown.
 */
class RemoveNumberListener implements View.OnClickListener {
    final ContactItemClickListener listener;
    final CallRecord record;

    RemoveNumberListener(ContactItemClickListener listener, CallRecord record) {
        this.listener = listener;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) view.getTag()).dismiss();
        if (this.record != null) {
            // The number leaves the stored black list and its row leaves the adapter, so the
            // change both lasts and shows at once.
            RecorderUtils.removeFromBlackList(this.listener.activity.getActivity(), this.record.number);
            this.listener.activity.contactAdapter.remove(this.record);
        }
    }
}
