/*
 * Opens the recording menu for the CallItem stored in the clicked view's tag; a view with no
 * tagged item is ignored.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.MainActivity;

public class RecordingTagClickListener implements View.OnClickListener {
    final MainActivity activity;

    public RecordingTagClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CallItem recording = (CallItem) view.getTag();
        if(recording != null)
        {
            MainActivity.showRecordingMenu(this.activity, view, recording);
        }
    }
}
