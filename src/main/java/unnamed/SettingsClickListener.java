/*
 * Opens the settings screen on click, with an explicit intent for SettingActivity built from the
 * context that the activity's getActivity returns.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elvalix.callrecorder.BaseActivity;
import com.elvalix.callrecorder.SettingActivity;

public class SettingsClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public SettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.getActivity(), SettingActivity.class));
    }
}
