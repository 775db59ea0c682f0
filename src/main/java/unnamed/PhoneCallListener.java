/*
 * Records calls in step with telephony call-state changes. RINGING remembers the incoming number.
 * OFFHOOK starts a recording when none is running and RecorderUtils.shouldRecord allows the
 * number. IDLE stops the recording and moves its file to pendingFile. handleCallLogChange later
 * takes that file, trims the recordings to the inbox size and may queue the file with
 * DropboxUploadService. WavRecorder handles the wav format and MediaRecorder handles every other.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.elvalix.callrecorder.R;
import com.elvalix.callrecorder.services.DropboxUploadService;
import com.elvalix.callrecorder.services.EventHandleService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * Records a call from off-hook to idle when the rules allow its number, and once the call is
 * logged keeps the inbox size and starts the automatic upload.
 */
public class PhoneCallListener extends PhoneStateListener {
    private static final int NOTIFICATION_ID = 2;
    final EventHandleService service;
    /**
     * Number from the RINGING state; it is cleared at IDLE so it cannot carry over into the next
     * call.
     */
    private String ringingNumber;
    /**
     * Non-null only while a recording runs, which also guards against starting a second one.
     */
    private File recordingFile;
    /**
     * The last stopped recording, waiting for handleCallLogChange; a later stop replaces it.
     */
    private File pendingFile;
    private MediaRecorder mediaRecorder;
    private WavRecorder wavRecorder;

    public PhoneCallListener(EventHandleService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            ringingNumber = number;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // An outgoing call's number may not come with off-hook; an incoming one came with ringing.
            String callNumber = number != null && !number.isEmpty() ? number : ringingNumber;
            // An empty number still lets shouldRecord decide, and gives a file name with nothing
            // between the underscore and the dot.
            if (callNumber == null) callNumber = "";
            // A second OFFHOOK during the same call does not start another recording while one is
            // running.
            if (recordingFile == null && RecorderUtils.shouldRecord(service, callNumber)) startRecording(callNumber);
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            ringingNumber = null;
            stopRecording();
        }
    }

    private void startRecording(String number) {
        File folder = RecorderUtils.getRecordingsFolder();
        folder.mkdirs();
        String type = RecorderUtils.getFileExtension(service);
        // Start time in milliseconds, an underscore, the number, a dot and the extension; for
        // example 1000, 555 and amr give 1000_555.amr.
        recordingFile = new File(folder, System.currentTimeMillis() + "_" + number + "." + type);
        int source = audioSource(RecorderUtils.getAudioSource(service));
        try {
            if (type.equals("wav")) {
                wavRecorder = new WavRecorder(source, recordingFile);
                wavRecorder.start();
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(source);
                // Any type other than wav or 3gp is written as raw AMR-NB, and both of these
                // containers use the AMR-NB encoder.
                mediaRecorder.setOutputFormat(type.equals("3gp") ? MediaRecorder.OutputFormat.THREE_GPP : MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
                // MediaRecorder requires this order: source, format, encoder and output are set
                // before prepare, and prepare runs before start.
                mediaRecorder.prepare();
                mediaRecorder.start();
            }
            // Defaults to showing. The ongoing notification uses id 2, which stopRecording
            // cancels.
            if (RecorderUtils.getBooleanPref(service, "show_notify", true)) {
                Notification notification = new Notification.Builder(service)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("Recording call")
                        .setContentText(number)
                        .setOngoing(true)
                        .build();
                notificationManager().notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            RecorderUtils.logError(e);
            // Any failure while starting goes through stopRecording, so the recorder is released
            // and the partial file becomes the pending file.
            stopRecording();
        }
    }

    /** Stops and releases the recorder; the file waits for its call to be logged. */
    public void stopRecording() {
        // Nothing to do when no recording is running, such as IDLE after a call that was not
        // recorded.
        if (recordingFile == null) return;
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.stop throws when no audio was captured. The exception is caught
                // below, so the cleanup that follows still runs.
                mediaRecorder.stop();
            }
            if (wavRecorder != null) {
                wavRecorder.finish();
            }
        } catch (Exception e) {
            RecorderUtils.logError(e);
        }
        // Released outside the try, so this also happens when stop or finish fails.
        if (mediaRecorder != null) mediaRecorder.release();
        mediaRecorder = null;
        wavRecorder = null;
        notificationManager().cancel(NOTIFICATION_ID);
        pendingFile = recordingFile;
        recordingFile = null;
    }

    /**
     * Finishes the last recording once its call is in the call log: keeps only "inbox_size"
     * recordings, oldest out, and starts the automatic upload. Does nothing with no recording pending.
     */
    public void handleCallLogChange() {
        // pendingFile is cleared at once, so a second call-log change for the same call does
        // nothing.
        if (pendingFile == null) return;
        File file = pendingFile;
        pendingFile = null;
        ArrayList<CallItem> calls = RecorderUtils.listRecordings(service, false, false);
        // The inbox size is stored as text, and a value that is not a number throws
        // NumberFormatException.
        int inboxSize = Integer.parseInt(RecorderUtils.getInboxSize(service));
        // Deletes from index inboxSize onward; for example, a size of 10 with 12 recordings
        // deletes indexes 10 and 11.
        for (int i = inboxSize; i < calls.size(); i++) {
            calls.get(i).file.delete();
        }
        // The trimming above may have deleted the new file itself, and in that case nothing is
        // uploaded.
        if (!file.exists() || !RecorderUtils.isAutoSync(service)) return;
        // With the wifi-only setting on and no wifi connection, the file is not queued, and this
        // method does not retry it.
        if (RecorderUtils.isWifiOnly(service) && !RecorderUtils.isWifiConnected(service)) return;
        DropboxSessionManager dropboxHelper = new DropboxSessionManager(service);
        dropboxHelper.openSession();
        // The upload goes ahead only when the session reports it is linked after the stored token
        // is applied.
        if (!dropboxHelper.api.getSession().isLinked()) return;
        ArrayList<File> queue = new ArrayList<>();
        queue.add(file);
        Intent upload = new Intent(service, DropboxUploadService.class);
        // Encoded as a one-element JSON list, which is the form that
        // DropboxUploadService.onStartCommand decodes from "queue_item".
        upload.putExtra("queue_item", new Gson().toJson(queue, new TypeToken<ArrayList<File>>() {}.getType()));
        service.startService(upload);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The MediaRecorder.AudioSource of a settings label. */
    static int audioSource(String label) {
        // Labels must match exactly, case included, and any other label falls back to the
        // microphone; a null label throws NullPointerException from the switch.
        switch (label) {
            case "Voice Call":
                return MediaRecorder.AudioSource.VOICE_CALL;
            case "Voice UpLink":
                return MediaRecorder.AudioSource.VOICE_UPLINK;
            case "Voice DownLink":
                return MediaRecorder.AudioSource.VOICE_DOWNLINK;
            case "Voice Communication":
                return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            case "Voice Recognition":
                return MediaRecorder.AudioSource.VOICE_RECOGNITION;
            case "Camcorder":
                return MediaRecorder.AudioSource.CAMCORDER;
            default:
                return MediaRecorder.AudioSource.MIC;
        }
    }
}
