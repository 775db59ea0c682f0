/*
 * Handles picks from a recording's popup menu: entry type 2 shares the recording's file, and type
 * 3 asks for confirmation before deleting it. Any other type does nothing.
 */
package unnamed;

import com.elvalix.callrecorder.MainActivity;

public class RecordingMenuListener implements ItemActionListener {
    final MainActivity activity;
    final CallItem recording;

    public RecordingMenuListener(MainActivity activity, CallItem recording) {
        this.activity = activity;
        this.recording = recording;
    }

    @Override
    public void onItemAction(ActionPopupMenu menu, int row, int column) {
        // The entry is looked up by row in the activity's popupMenu.
        ListEntry menuItem = this.activity.popupMenu.getEntry(row);
        try {
            if (menuItem.getType() == 2) {
                MainActivity.shareFile(this.activity, this.recording.file);
            }
            if (menuItem.getType() == 3) {
                // Delete and Cancel go to DeleteConfirmListener and DeleteCancelListener, which
                // find this dialog in their button's tag.
                RecorderUtils.showCustomDialog(
                        this.activity.getActivity(), "Are you sure?",
                        "This recording will be deleted. Do you want to continue?", "Delete", "Cancel",
                        new DeleteConfirmListener(this),
                        new DeleteCancelListener(this), false);
            }
        }
        catch (Exception e)
        {
            // Errors from sharing or from showing the dialog are only printed.
            e.printStackTrace();
        }
    }
}
