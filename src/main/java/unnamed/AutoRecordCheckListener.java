/*
 * Toggle handler that saves the "auto_rec" boolean preference and, when the switch is turned off,
 * also stops EventHandleService.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.elvalix.callrecorder.SettingActivity;
import com.elvalix.callrecorder.services.EventHandleService;

public class AutoRecordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public AutoRecordCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecorderUtils.setBooleanPref(this.activity.getActivity(), "auto_rec", isChecked);
        // Only switching off goes beyond saving the preference; switching on starts nothing here.
        if (!isChecked) {
            Intent intent = new Intent(this.activity.getActivity(), EventHandleService.class);
            this.activity.stopService(intent);
        }
    }
}
