/*
 * Keeps a call-state listener and a call-log observer registered for as long as the service runs.
 * PhoneCallListener records from off-hook to idle. CallLogObserver watches the call log URI and
 * its descendants, using a Handler on this service's main thread. onDestroy unregisters both and
 * stops any recording in progress.
 */
package com.elvalix.callrecorder.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.CallLogObserver;
import unnamed.PhoneCallListener;

/**
 * Listens to the call state to record calls, and to the call log to finish each recording once
 * its call is logged.
 */
public class EventHandleService extends Service {

    public PhoneCallListener phoneListener;
    private CallLogObserver callLogObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        phoneListener = new PhoneCallListener(this);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        callLogObserver = new CallLogObserver(this, new Handler());
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service after killing it, and onCreate registers the
        // listeners again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        getContentResolver().unregisterContentObserver(callLogObserver);
        // Without this call, a call in progress at shutdown would leave its recorder open.
        phoneListener.stopRecording();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
