/*
 * Runnable that hands a freshly loaded item list to the main screen's call list adapter, then
 * sends a local "app_update" broadcast and sets up the banner ad.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

class AppUpdateNotifier implements Runnable {
    final CallLoaderThread owner;
    final ArrayList items;

    AppUpdateNotifier(CallLoaderThread owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.activity.callListAdapter.setItems(items);
        Intent i = new Intent("app_update");
        // ProgressReceiver reacts to this action by showing "Almost done.." on the splash screen.
        LocalBroadcastManager.getInstance(owner.activity.getActivity()).sendBroadcast(i);
        owner.activity.setupBannerAd();
    }
}
