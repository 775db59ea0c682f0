package unnamed;

import com.elvalix.callrecorder.SettingActivity;

/**
 * A ContextHolder that keeps a reference to the SettingActivity.
 */
public class SettingActivityHolder extends ContextHolder {
    final SettingActivity activity;

    public SettingActivityHolder(SettingActivity activity) {
        this.activity = activity;
    }
}
