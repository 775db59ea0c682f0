/*
 * Drives the call recorder end to end under Robolectric. SplashActivity starts EventHandleService,
 * and shadow telephony state changes then play a call. The tests read back the MediaRecorder held
 * by the service's PhoneCallListener, the files in the recordings folder, notifications and
 * started services. Preferences are written before a call goes off hook, including between calls
 * on one running service, and the tests expect each call to follow the values current at that
 * moment. Cases cover source and format choice, file naming, the skip rules, the WAV header, inbox
 * trimming with auto sync after a call log change, and the delayed start after boot.
 */
package com.elvalix.callrecorder;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.elvalix.callrecorder.services.DropboxUploadService;
import com.elvalix.callrecorder.services.EventHandleService;
import com.dropbox.client2.android.AndroidAuthSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.DropboxSessionManager;
import unnamed.PhoneCallListener;
import unnamed.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private Application app;
    private File folder;

    @Before
    public void setUp() {
        // Storage is marked mounted before anything else runs, and the folder is read after that;
        // every recording assertion below expects files to land in this folder.
        ShadowEnvironment.setExternalStorageState("mounted");
        app = RuntimeEnvironment.getApplication();
        folder = RecorderUtils.getRecordingsFolder();
    }

    /** EventHandleService as SplashActivity starts it. */
    private EventHandleService startRecorder() {
        // setup runs the splash activity's lifecycle, and the test relies on that run starting
        // EventHandleService rather than starting the service itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedService();
        assertEquals(EventHandleService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start intent, so the service is built from that same intent
        // and onCreate and onStartCommand are run by hand; start id 1 is the first start.
        return Robolectric.buildService(EventHandleService.class, started).create().startCommand(0, 1).get();
    }

    private void prefs(String key, String value) {
        // commit writes synchronously rather than in the background, so a service that reads the
        // preference right after this returns already sees the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    private ShadowTelephonyManager telephony() {
        // setCallState on this shadow notifies the listeners registered on the application's
        // TelephonyManager, which is how every test here moves a call through its states.
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** An incoming call: the number comes with ringing, as the device gives it. */
    private void offHook(String number) {
        telephony().setCallState(CALL_STATE_RINGING, number);
        // The tests expect recording to have begun once this second state change, from ringing to
        // off hook, has been delivered.
        telephony().setCallState(CALL_STATE_OFFHOOK, number);
    }

    private static MediaRecorder recorder(EventHandleService service) throws Exception {
        // The recorder is a private field, so it is read by reflection from the service's
        // listener; the idle assertions show that null means no recording is in progress.
        Field field = PhoneCallListener.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(service.phoneListener);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void recordsAllowedCallFromOffHookToIdle() throws Exception {
        prefs("audio_source", "Voice Call");
        prefs("file_type", "3GP");
        EventHandleService service = startRecorder();
        // Taken before the call starts, so the millisecond prefix of the file name can be checked
        // as not earlier than this moment.
        long before = System.currentTimeMillis();
        offHook("5551234");

        ShadowMediaRecorder recorder = shadowOf(recorder(service));
        assertEquals(MediaRecorder.AudioSource.VOICE_CALL, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recorder.getOutputFormat());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File file = new File(recorder.getOutputPath());
        assertEquals(folder, file.getParentFile());
        // The name is millis_number.ext: for example 1234_5551234.3gp splits into 1234 and
        // 5551234.3gp, and the 3GP preference must give the lower-case 3gp extension.
        String[] parts = file.getName().split("_");
        assertTrue(Long.parseLong(parts[0]) >= before);
        assertEquals("5551234.3gp", parts[1]);
        // Notification id 2 must be posted while recording and must be gone once the call is idle.
        assertNotNull(shadowOf(notifications()).getNotification(2));

        // Going idle must release the shadow recorder and null the listener's field, so the next
        // call starts with a fresh recorder.
        telephony().setCallState(CALL_STATE_IDLE, null);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNull(recorder(service));
        assertNull(shadowOf(notifications()).getNotification(2));
    }

    /** Answers a contact's name for 5550000 only. */
    public static class Contacts extends QueryProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // The lookup uri ends with the number, so only 5550000 yields a name row; any other
            // number returns an empty cursor and reads as not a contact.
            if (uri.getLastPathSegment().equals("5550000")) cursor.addRow(new Object[]{"Ann"});
            return cursor;
        }
    }

    @Test
    public void rulesSkipBlackListedIgnoredAndContactCalls() throws Exception {
        // Registers Contacts under the contacts authority, so the contact lookup the Ignore
        // Contacts case depends on reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("black_list", Collections.singleton("5551111")).commit();
        EventHandleService service = startRecorder();
        // Each row is mode, number, and whether a recorder must exist after off hook: the black
        // list wins even under Record All, Ignore All skips everything, and Ignore Contacts skips
        // only the number Contacts knows.
        String[][] cases = {{"Record All", "5551111", "no"}, {"Ignore All", "5552222", "no"},
                {"Ignore Contacts", "5550000", "no"}, {"Ignore Contacts", "5553333", "yes"}};
        for (String[] c : cases) {
            prefs("def_mode", c[0]);
            offHook(c[1]);
            // Mode plus number is the failure message, so a failure names the row that broke.
            assertEquals(c[0] + " " + c[1], c[2].equals("yes"), recorder(service) != null);
            // Idle between rows releases any recorder, so each row starts with none.
            telephony().setCallState(CALL_STATE_IDLE, null);
        }
    }

    @Test
    public void wavRecordingHasRiffHeader() throws Exception {
        // The shadow microphone returns 320 bytes per read after a 20 ms sleep, so the file grows
        // in whole reads that can be checked below.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupted read returns zero bytes instead of throwing.
                    return 0;
                }
                return 320;
            }
        });
        prefs("file_type", "WAV");
        startRecorder();
        offHook("5551234");
        File[] files = {};
        // Polls up to 500 times, 10 ms apart, until one file exists and is longer than the 44-byte
        // header, meaning at least one read has been written.
        for (int i = 0; i < 500 && (files.length == 0 || files[0].length() <= 44); i++) {
            Thread.sleep(10);
            files = folder.listFiles();
        }
        // The header is read only after idle, so its size fields must match the file's final
        // length.
        telephony().setCallState(CALL_STATE_IDLE, null);

        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_5551234.wav"));
        byte[] header = new byte[44];
        try (RandomAccessFile in = new RandomAccessFile(files[0], "r")) {
            in.readFully(header);
        }
        // Everything after the standard 44-byte WAV header is sample data, and it must be a
        // positive multiple of the 320-byte reads.
        long dataSize = files[0].length() - 44;
        assertTrue(dataSize > 0 && dataSize % 320 == 0);
        assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
        // The RIFF size counts the file minus its first 8 bytes, which is the data plus the other
        // 36 header bytes; 640 data bytes give 676.
        assertEquals(dataSize + 36, le(header, 4));
        assertEquals("WAVEfmt ", new String(header, 8, 8, "US-ASCII"));
        assertEquals(1, le(header, 20) & 0xffff); // PCM
        assertEquals(8000, le(header, 24));
        assertEquals("data", new String(header, 36, 4, "US-ASCII"));
        assertEquals(dataSize, le(header, 40));
        ShadowAudioRecord.clearSource();
    }

    /**
     * Reads four bytes at at as an unsigned little-endian value; masking each byte with 0xffL
     * stops sign extension, so bytes 0x40 0x1F 0 0 give 8000.
     */
    private static long le(byte[] b, int at) {
        return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (b[at + 3] & 0xffL) << 24;
    }

    @Test
    public void callLogChangeKeepsInboxSizeAndStartsAutoSync() throws Exception {
        // Two empty older recordings plus the new call make three files against an inbox size of
        // 2, so exactly one must be removed.
        folder.mkdirs();
        File oldest = new File(folder, "1000_111.amr");
        File older = new File(folder, "2000_222.amr");
        // The millisecond prefixes 1000 and 2000 set the age, and the assertions below expect the
        // 1000 file to be the one removed.
        assertTrue(oldest.createNewFile() && older.createNewFile());
        prefs("inbox_size", "2");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_sync", true).commit();
        // Stores a token through the app's token store so the session counts as linked;
        // SettingsTest shows that without one, syncing only asks for a login.
        AndroidAuthSession session = new AndroidAuthSession();
        session.setToken("tok");
        new DropboxSessionManager(app).getTokenStore().storeAuth(session);
        EventHandleService service = startRecorder();
        offHook("5551234");
        File recording = new File(shadowOf(recorder(service)).getOutputPath());
        assertTrue(recording.createNewFile()); // what the device's recorder writes
        telephony().setCallState(CALL_STATE_IDLE, null);

        // A change on the call log uri is fired, and the main looper is then idled so the observer
        // registered for it runs before the files are checked.
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(oldest.exists());
        assertTrue(older.exists() && recording.exists());
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(DropboxUploadService.class.getName(), upload.getComponent().getClassName());
        // The upload intent carries its queue as Gson JSON of a File list, and only the new
        // recording may be in it, not the two older files.
        assertEquals(Collections.singletonList(recording), new Gson().fromJson(upload.getStringExtra("queue_item"), new TypeToken<ArrayList<File>>() {}.getType()));
    }

    @Test
    public void bootStartsRecorderAfterDelay() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Nothing is started right after boot; the start is posted with a delay and appears only
        // once the looper is advanced by 3 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(EventHandleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
