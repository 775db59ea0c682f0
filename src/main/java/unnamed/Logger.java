/*
 * Writes debug log lines with the given tag appended to the CallRecorder prefix.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging for the app's helpers.
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d("CallRecorder" + tag, message);
    }
}
