/*
 * Toggle handler that stores the switch state as the "auto_sync" boolean preference and does
 * nothing else.
 */
package unnamed;

import android.widget.CompoundButton;

import com.elvalix.callrecorder.SettingActivity;

public class AutoSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public AutoSyncCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecorderUtils.setBooleanPref(this.activity.getActivity(), "auto_sync", isChecked);
    }
}
