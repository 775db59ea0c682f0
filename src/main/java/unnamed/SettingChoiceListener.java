/*
 * Item click handler for a settings option dialog: it dismisses the dialog, shows the chosen value
 * in the target view, and saves it under the preference key that matches that view.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvalix.callrecorder.SettingActivity;

public class SettingChoiceListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    final Dialog dialog;
    final TextView valueView;
    final String[] values;

    public SettingChoiceListener(SettingActivity activity, Dialog dialog, TextView valueView, String[] values) {
        this.activity = activity;
        this.dialog = dialog;
        this.valueView = valueView;
        this.values = values;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.dialog.dismiss();
        // Position indexes values directly, so values must line up with the dialog's list.
        this.valueView.setText(this.values[position]);
        // Views are matched by identity; a view that matches none still gets the new text, but
        // nothing is saved. Example: picking position 2 from AMR, 3GP and WAV in the file type
        // dialog writes "WAV" to "file_type".
        if (this.valueView == this.activity.audioSourceView) {
            RecorderUtils.setStringPref(this.activity.getActivity(), "audio_source", this.values[position]);
        }
        if (this.valueView == this.activity.defaultModeView) {
            RecorderUtils.setStringPref(this.activity.getActivity(), "def_mode", this.values[position]);
        }
        if (this.valueView == this.activity.fileTypeView) {
            RecorderUtils.setStringPref(this.activity.getActivity(), "file_type", this.values[position]);
        }
        if (this.valueView == this.activity.inboxSizeView) {
            RecorderUtils.setStringPref(this.activity.getActivity(), "inbox_size", this.values[position]);
            // RESULT_OK tells the caller the inbox size changed.
            this.activity.setResult(Activity.RESULT_OK);
        }
    }
}
