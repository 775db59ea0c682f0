/*
 * Reacts only to ACTION_BOOT_COMPLETED. When "auto_rec" is on, it schedules StartServiceRunnable
 * on a Handler to run three seconds later.
 */
package com.elvalix.callrecorder.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import unnamed.RecorderUtils;
import unnamed.StartServiceRunnable;

/**
 * Starts the recording service after boot when auto record is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered here are ignored, and the preference defaults to true when it
        // was never set.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && RecorderUtils.getBooleanPref(context, "auto_rec", true)) {
            new Handler().postDelayed(new StartServiceRunnable(this, context), 3000);
        }
    }
}
