/*
 * Click handler on the settings screen that opens BlackListActivity; the clicked view is not
 * consulted.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.elvalix.callrecorder.BlackListActivity;
import com.elvalix.callrecorder.SettingActivity;

public class BlackListClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public BlackListClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent's context comes from getActivity(), while the launch itself goes through the
        // settings activity.
        Intent intent = new Intent(this.activity.getActivity(), BlackListActivity.class);
        this.activity.startActivity(intent);
    }
}
