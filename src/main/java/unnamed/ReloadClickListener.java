/*
 * Reloads the recordings list by calling MainActivity.reloadCalls on the activity it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.MainActivity;

public class ReloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    public ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.reloadCalls(this.activity);
    }
}
