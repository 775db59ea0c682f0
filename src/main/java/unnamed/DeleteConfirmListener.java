/*
 * Delete button of the confirm dialog: dismisses it, deletes the recording's file, and on success
 * removes that record from the call list.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class DeleteConfirmListener implements View.OnClickListener {
    final RecordingMenuListener listener;

    DeleteConfirmListener(RecordingMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = (Dialog) view.getTag();
        dialog.dismiss();
        // A failed delete keeps the list unchanged and shows "Failed to delete" instead.
        if (this.listener.recording.file.delete()) {
            Toast.makeText(this.listener.activity.getActivity(), "Deleted", Toast.LENGTH_LONG).show();
            // The list entry is removed by the record's id, not by its position.
            this.listener.activity.callListAdapter.remove(this.listener.recording.record.id);
            return;
        }
        Toast.makeText(this.listener.activity.getActivity(), "Failed to delete", Toast.LENGTH_LONG).show();
    }
}
