/*
 * Runnable that finishes the splash activity when it runs.
 */
package unnamed;

import com.elvalix.callrecorder.SplashActivity;

public class SplashFinishRunnable implements Runnable {
    final SplashActivity activity;

    public SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
