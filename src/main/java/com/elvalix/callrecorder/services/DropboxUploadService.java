/*
 * Runs a Dropbox upload queue as a started service. onStartCommand decodes a JSON list of files
 * from the "queue_item" extra, appends those whose names it has not seen yet, and calls
 * requestDispatch when nothing is uploading. requestDispatch posts message 0 to UploadHandler,
 * which works through the static accessors while DropboxUploadTask does the transfer. When the
 * queue is empty, the ongoing notification with id 1 is cancelled and the service stops itself. A
 * "cancel" extra cancels the running task, or clears the queue directly.
 */
package com.elvalix.callrecorder.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elvalix.callrecorder.R;
import com.elvalix.callrecorder.UploadCancelActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import unnamed.DropboxSessionManager;
import unnamed.DropboxUploadTask;
import unnamed.UploadHandler;
import unnamed.UploadServiceHolder;

/**
 * Uploads the files of its "queue_item" extras to Dropbox one at a time, with a progress
 * notification that opens the cancel screen; a "cancel" extra stops the batch.
 */
public class DropboxUploadService extends Service {

    public DropboxSessionManager dropboxHelper;
    public DropboxUploadTask uploadTask;
    /**
     * Files still to upload. runUploadNext only reads index 0 and never removes it.
     */
    private final ArrayList<File> queue = new ArrayList<>();
    /**
     * Names of every file queued in this service instance. requestCancel does not clear it, so a
     * name that was queued once is skipped in later batches.
     */
    private final ArrayList<String> queuedNames = new ArrayList<>();
    private final ArrayList<String> completedUploads = new ArrayList<>();
    private File currentFile;
    /**
     * True while a dispatch is under way; it keeps a new batch from starting a second dispatch.
     */
    private boolean uploading;
    private UploadHandler handler;
    private Notification.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public static ArrayList<File> getQueue(DropboxUploadService service) {
        return service.queue;
    }

    public static ArrayList<String> getCompletedUploads(DropboxUploadService service) {
        return service.completedUploads;
    }

    public static File getCurrentFile(DropboxUploadService service) {
        return service.currentFile;
    }

    public static ArrayList<String> getQueuedNames(DropboxUploadService service) {
        return service.queuedNames;
    }

    /** Takes the next queued file as the current one; false when the queue is empty. */
    public static boolean runUploadNext(DropboxUploadService service) {
        if (service.queue.isEmpty()) return false;
        service.currentFile = service.queue.get(0);
        return true;
    }

    /** Starts the next upload, or ends the notification and the service when the queue is done. */
    public static void requestDispatch(DropboxUploadService service) {
        // Cleared first, then set again only when another upload is handed to the handler.
        service.uploading = false;
        if (!service.queue.isEmpty()) {
            service.uploading = true;
            service.handler.sendEmptyMessage(0);
        } else {
            // Id 1 is the ongoing upload notification whose builder is made in onCreate.
            service.notificationManager.cancel(1);
            service.stopSelf();
        }
    }

    /** Drops the rest of the batch and stops. */
    public static void requestCancel(DropboxUploadService service) {
        service.queue.clear();
        requestDispatch(service);
    }

    public static void setUploading(DropboxUploadService service, boolean uploading) {
        service.uploading = uploading;
    }

    public static Notification.Builder getNotificationBuilder(DropboxUploadService service) {
        return service.notificationBuilder;
    }

    public static NotificationManager getNotificationManager(DropboxUploadService service) {
        return service.notificationManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dropboxHelper = new DropboxSessionManager(this);
        dropboxHelper.openSession();
        handler = new UploadHandler(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0, so a tap on the
        // notification always opens UploadCancelActivity.
        PendingIntent cancelScreen = PendingIntent.getActivity(this, 0, new Intent(this, UploadCancelActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Uploading to Dropbox")
                .setOngoing(true)
                .setContentIntent(cancelScreen);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("queue_item")) {
            // UploadServiceHolder supplies the generic list type that Gson needs to rebuild an
            // ArrayList of File from the JSON.
            ArrayList<File> files = new Gson().fromJson(intent.getStringExtra("queue_item"), new UploadServiceHolder(this).getType());
            for (File file : files) {
                // Duplicates are judged by file name only, so two files with the same name in
                // different folders count as one.
                if (!queuedNames.contains(file.getName())) {
                    queue.add(file);
                    queuedNames.add(file.getName());
                }
            }
            // A batch that arrives during an upload only extends the queue, and the running
            // dispatch picks it up.
            if (!uploading) requestDispatch(this);
        }
        if (intent != null && intent.hasExtra("cancel")) {
            // When a task exists and accepts cancel(true), the queue is not cleared here.
            // Otherwise requestCancel empties the queue and stops the service.
            if (uploadTask == null || !uploadTask.cancel(true)) requestCancel(this);
        }
        // Not sticky: a killed service is not restarted, so the files still queued are dropped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
