/*
 * Builds a CallRecord, with its contact name, for every black-listed number in the background. On
 * the UI thread it then adds them to the adapter one by one and dismisses the progress dialog.
 */
package unnamed;

import com.elvalix.callrecorder.BlackListActivity;

import java.util.ArrayList;

/**
 * Reads the black list and the contacts' names off the UI thread, then fills the list on it.
 */
public class ContactLoaderThread extends Thread {
    final BlackListActivity activity;

    public ContactLoaderThread(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Final so the posted Runnable can capture it; this thread does not touch the list after
        // posting it.
        final ArrayList<CallRecord> records = new ArrayList<>();
        for (String number : RecorderUtils.getBlackList(this.activity.getActivity())) {
            records.add(new CallRecord(this.activity.getActivity(), number));
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (CallRecord record : records) {
                    activity.contactAdapter.addItem(record);
                }
                activity.dismissProgressDialog();
            }
        });
    }
}
