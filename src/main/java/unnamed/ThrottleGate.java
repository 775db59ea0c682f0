/*
 * Keeps one process-wide deadline in uptime milliseconds; before any startThrottle it is 0, so
 * nothing throttles, and each call restarts the window from now.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A time window: isThrottling is true until the window started by startThrottle has passed.
 */
public class ThrottleGate {
    private static long until;

    public static boolean isThrottling() {
        return SystemClock.uptimeMillis() < until;
    }

    public static void startThrottle(long millis) {
        until = SystemClock.uptimeMillis() + millis;
    }
}
