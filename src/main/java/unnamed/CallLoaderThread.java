/*
 * Loads the recordings on a background thread through RecorderUtils.listRecordings. It then posts
 * two UI-thread runnables in order: AppUpdateNotifier with the list, then hiding the refresh
 * animation.
 */
package unnamed;

import com.elvalix.callrecorder.MainActivity;

import java.util.ArrayList;

/**
 * Reads the recordings off the UI thread and hands them to the list on the UI thread.
 */
public class CallLoaderThread extends Thread {
    final MainActivity activity;

    public CallLoaderThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<CallItem> calls = RecorderUtils.listRecordings(this.activity.getActivity(), true, true);
        // Posted before the hide, so the list is updated before the spinner stops.
        this.activity.runOnUiThread(new AppUpdateNotifier(this, calls));
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideRefreshAnimation();
            }
        });
    }
}
