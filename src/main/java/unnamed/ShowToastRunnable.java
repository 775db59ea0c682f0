/*
 * Puts a fixed message and duration on the activity's shared toast and shows it; as a Runnable,
 * code on other threads can hand it to the main thread.
 */
package unnamed;

import com.elvalix.callrecorder.BaseActivity;

public class ShowToastRunnable implements Runnable {
    final BaseActivity activity;
    final String message;
    final int duration;

    public ShowToastRunnable(BaseActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The activity's one toast is reused, so a new message replaces the one showing.
        this.activity.toast.setText(this.message);
        this.activity.toast.setDuration(this.duration);
        this.activity.toast.show();
    }
}
