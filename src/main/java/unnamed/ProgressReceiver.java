/*
 * Splash screen receiver that updates the progress text: "app_update" switches it to "Almost
 * done..", and "progress" shows the intent's "progress" string.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvalix.callrecorder.SplashActivity;

public class ProgressReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    public ProgressReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions are compared case-insensitively, and each is checked on its own.
        if (intent.getAction().equalsIgnoreCase("app_update")) {
            this.activity.progressText.setText("Almost done..");
        }
        if (intent.getAction().equalsIgnoreCase("progress")) {
            Bundle bundle = intent.getExtras();
            // "Loading..." is shown when the extras carry no "progress" string.
            this.activity.progressText.setText(bundle.getString("progress", "Loading..."));
        }
    }
}
