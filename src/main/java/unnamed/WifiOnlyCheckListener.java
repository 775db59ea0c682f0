/*
 * Toggle handler that stores the switch state as the "wifi_only" boolean preference and does
 * nothing else.
 */
package unnamed;

import android.widget.CompoundButton;

import com.elvalix.callrecorder.SettingActivity;

public class WifiOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public WifiOnlyCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecorderUtils.setBooleanPref(this.activity.getActivity(), "wifi_only", isChecked);
    }


}
