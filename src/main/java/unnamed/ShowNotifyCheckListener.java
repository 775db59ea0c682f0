/*
 * Toggle handler that stores the switch state as the "show_notify" boolean preference and does
 * nothing else.
 */
package unnamed;

import android.widget.CompoundButton;

import com.elvalix.callrecorder.SettingActivity;

public class ShowNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    public ShowNotifyCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecorderUtils.setBooleanPref(this.activity.getActivity(), "show_notify", isChecked);
    }
}
