/*
 * Content observer that forwards each change notification to the event service's phone listener
 * through handleCallLogChange.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.elvalix.callrecorder.services.EventHandleService;

public class CallLogObserver extends ContentObserver {
    final EventHandleService service;

    public CallLogObserver(EventHandleService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger.log("", "onChange : " + selfChange);
        // Errors from the phone listener are printed and swallowed, so the observer keeps
        // receiving later changes.
        try {
            this.service.phoneListener.handleCallLogChange();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onChange(selfChange);
    }
}
