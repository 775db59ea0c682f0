/*
 * Runnable that starts EventHandleService using the context captured when it was constructed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.elvalix.callrecorder.services.BootReceiver;
import com.elvalix.callrecorder.services.EventHandleService;

public class StartServiceRunnable implements Runnable {
    final BootReceiver receiver;
    final Context context;

    public StartServiceRunnable(BootReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // An explicit intent naming EventHandleService, so only that service is started.
        Intent serviceIntent = new Intent(this.context, EventHandleService.class);
        this.context.startService(serviceIntent);
    }
}
