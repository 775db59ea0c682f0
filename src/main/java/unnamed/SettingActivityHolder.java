package unnamed;

import com.elvalix.callrecorder.SettingActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * The Gson type of the upload queue, a list of files, made from the SettingActivity.
 */
public class SettingActivityHolder extends TypeToken<ArrayList<File>> {
    final SettingActivity activity;

    public SettingActivityHolder(SettingActivity activity) {
        this.activity = activity;
    }
}
