package com.elvalix.callrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.standin.DropboxStandInServer;
import com.elvalix.callrecorder.services.DropboxUploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DropboxSessionManager;
import unnamed.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Application app;
    private DropboxStandInServer server;
    private File remote;
    private File first;
    private File second;
    private ServiceController<DropboxUploadService> controller;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        app = RuntimeEnvironment.getApplication();
        remote = temp.newFolder();
        server = DropboxStandInServer.start(0, remote, "tok");
        System.setProperty("dropbox.server", "http://127.0.0.1:" + server.port());
        AndroidAuthSession session = new AndroidAuthSession();
        session.setToken("tok");
        new DropboxSessionManager(app).getTokenStore().storeAuth(session);
        File folder = RecorderUtils.getRecordingsFolder();
        folder.mkdirs();
        first = new File(folder, "2000_222.amr"); // newest: listed and queued first
        second = new File(folder, "1000_111.amr");
        Files.write(first.toPath(), new byte[300000]);
        Files.write(second.toPath(), "second recording".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("dropbox.server");
    }

    /** Clicks Sync in settings and starts the service with the intent it builds. */
    private DropboxUploadService sync() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View login = (View) settings.findViewById(R.id.tvSettDropLoginDesc).getParent();
        ViewGroup rows = (ViewGroup) login.getParent();
        rows.getChildAt(rows.indexOfChild(login) + 1).performClick();
        Intent intent = shadowOf(settings).getNextStartedService();
        controller = Robolectric.buildService(DropboxUploadService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** Runs the main looper one task at a time until the service stops; gives the texts notification 1 showed. */
    private List<String> runUntilStopped(DropboxUploadService service) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            if (looper.isIdle()) Thread.sleep(10);
            else looper.runOneTask();
            Notification shown = notification();
            String text = shown == null ? null : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (text != null && !texts.contains(text)) texts.add(text);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notification());
        return texts;
    }

    private File uploaded(File file) {
        return new File(remote, "Call Recorder/" + file.getName());
    }

    @Test
    public void syncUploadsEveryRecordingThenStops() throws Exception {
        DropboxUploadService service = sync();
        assertEquals(Arrays.asList("1/2", "2/2"), runUntilStopped(service));
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(uploaded(first).toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(uploaded(second).toPath()));
    }

    @Test
    public void serverDownEndsBatchWithItsError() throws Exception {
        server.stop();
        DropboxUploadService service = sync();
        runUntilStopped(service);
        assertEquals("Network error.  Try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(DropboxUploadService.getCompletedUploads(service).isEmpty());
        assertFalse(uploaded(first).exists() || uploaded(second).exists());
    }

    @Test
    public void cancelScreenCancelsOrOnlyCloses() throws Exception {
        DropboxUploadService service = sync();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (notification() == null) looper.runOneTask();
        Intent screen = shadowOf(notification().contentIntent).getSavedIntent();
        UploadCancelActivity dismiss = Robolectric.buildActivity(UploadCancelActivity.class, screen).setup().get();
        dismiss.findViewById(R.id.btnDismiss).performClick();
        assertTrue(dismiss.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        runUntilStopped(service);
        assertTrue(uploaded(second).delete());

        UploadCancelActivity cancel = Robolectric.buildActivity(UploadCancelActivity.class, screen).setup().get();
        service = sync();
        while (notification() == null) looper.runOneTask();
        cancel.findViewById(R.id.btnCancelUpload).performClick();
        assertTrue(cancel.isFinishing());
        Intent cancelIntent = shadowOf(app).getNextStartedService();
        assertEquals("cancel", cancelIntent.getStringExtra("cancel"));
        controller.withIntent(cancelIntent).startCommand(0, 2);
        runUntilStopped(service);
        assertFalse(uploaded(second).exists());
    }
}
