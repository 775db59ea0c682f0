/*
 * Checks the settings screen as a user reaches it: MainActivity's gear records an intent, and
 * SettingActivity is then built from that intent. Pickers open a dialog list, toggles save from
 * both the box and its row, and a freshly built SettingActivity must show what was stored in the
 * default shared preferences. Dropbox rows are driven by storing a token through
 * DropboxSessionManager's token store, and linked reads the state back through a newly opened
 * session. Sync, login and logout results show up as started or stopped services, toasts, row
 * texts and the token preference.
 */
package com.elvalix.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalix.callrecorder.services.DropboxUploadService;
import com.elvalix.callrecorder.services.EventHandleService;
import com.dropbox.client2.android.AndroidAuthSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ConfirmResetListener;
import unnamed.DialogDismissListener;
import unnamed.DropboxSessionManager;
import unnamed.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The app's start: MainActivity, then its gear. */
    static SettingActivity openSettingsFromStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click only records an intent, so it is looked up and used to build a live
        // SettingActivity with the same intent MainActivity sent.
        main.findViewById(R.id.imgSetting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, nextStarted(main, SettingActivity.class)).setup().get();
    }

    static Intent nextStarted(Activity activity, Class<?> wanted) {
        Intent intent;
        // Drains started activities in order, skipping others such as the splash start, until one
        // of the wanted class appears; fail ends the test if none does, so the null return is
        // never reached.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(wanted.getName())) return intent;
        }
        fail("not started: " + wanted.getSimpleName());
        return null;
    }

    private static SettingActivity reopen() {
        // Built without an intent, a fresh activity can only show what was stored, which proves a
        // value was saved rather than just displayed.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(SettingActivity activity, int id, String value) {
        // Each picker opens a dialog list; the option whose adapter item equals value is clicked
        // with a real row view, the dialog must close, and an unknown option fails the test.
        activity.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lvEasyRecharge);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(value)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        fail("no option " + value);
    }

    private static View loginRow(Activity activity) {
        // The login text's parent is the clickable row; syncRow takes that row's next sibling in
        // its parent as the sync row.
        return (View) activity.findViewById(R.id.tvSettDropLoginKey).getParent();
    }

    private static View syncRow(Activity activity) {
        ViewGroup parent = (ViewGroup) loginRow(activity).getParent();
        return parent.getChildAt(parent.indexOfChild(loginRow(activity)) + 1);
    }

    private void storeToken() {
        // Stores a session holding a token through the app's token store, so both the screen and
        // linked see an account.
        AndroidAuthSession s = new AndroidAuthSession();
        s.setToken("tok");
        new DropboxSessionManager(ctx).getTokenStore().storeAuth(s);
    }

    private boolean linked() {
        // A new manager is opened on each call, so the answer comes from what is stored rather
        // than from an object a test holds.
        DropboxSessionManager manager = new DropboxSessionManager(ctx);
        manager.openSession();
        return manager.api.getSession().isLinked();
    }

    @Test
    public void pickedFileTypeIsSavedAndShownAgain() {
        SettingActivity settings = openSettingsFromStart();
        // AMR is shown when no file type has been stored.
        assertEquals("AMR", text(settings, R.id.spiFileType));
        pick(settings, R.id.spiFileType, "WAV");
        assertEquals("WAV", text(settings, R.id.spiFileType));
        // The picked label must be stored so that RecorderUtils yields the lower-case extension
        // wav.
        assertEquals("wav", RecorderUtils.getFileExtension(ctx));
        assertEquals("WAV", text(reopen(), R.id.spiFileType));
    }

    @Test
    public void otherPickersSaveAndShowAfterReopen() {
        SettingActivity settings = openSettingsFromStart();
        assertEquals("Mic", text(settings, R.id.spiAudioSource));
        pick(settings, R.id.spiAudioSource, "Voice Call");
        pick(settings, R.id.spiDefaultMode, "Ignore Contacts");
        pick(settings, R.id.spiInboxSize, "20");
        // Any pick must leave RESULT_OK as the settings activity's result.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // File type shows the lower-cased stored extension upper-cased.
        RecorderUtils.setStringPref(ctx, "file_type", "3gp");
        SettingActivity again = reopen();
        assertEquals("Voice Call", text(again, R.id.spiAudioSource));
        assertEquals("Ignore Contacts", text(again, R.id.spiDefaultMode));
        assertEquals("20", text(again, R.id.spiInboxSize));
        assertEquals("3GP", text(again, R.id.spiFileType));
    }

    @Test
    public void togglesAreSavedByBoxAndByRow() {
        SettingActivity settings = openSettingsFromStart();
        // The arrays line up by index: view id, preference key and the checked state the box shows
        // before any write.
        int[] ids = {R.id.chkAutoRecording, R.id.chkShowNotidy, R.id.chkWifiOnly, R.id.chkAutoSync};
        String[] keys = {"auto_rec", "show_notify", "wifi_only", "auto_sync"};
        boolean[] defaults = {true, true, false, false};
        for (int i = 0; i < ids.length; i++) {
            CheckBox box = settings.findViewById(ids[i]);
            assertEquals(keys[i], defaults[i], box.isChecked());
            box.performClick();
            // Reading with the default as fallback would pass even without a write, so the stored
            // value is checked against the opposite of the default.
            assertEquals(keys[i], !defaults[i], RecorderUtils.getBooleanPref(ctx, keys[i], defaults[i]));
            assertEquals(keys[i], !defaults[i], ((CheckBox) reopen().findViewById(ids[i])).isChecked());
            ((View) box.getParent()).performClick();
            assertEquals(keys[i], defaults[i], box.isChecked());
            // Here the fallback is the opposite of the default, so this passes only if the row
            // click really stored the default again.
            assertEquals(keys[i], defaults[i], RecorderUtils.getBooleanPref(ctx, keys[i], !defaults[i]));
        }
    }

    @Test
    public void autoRecordOffStopsTheService() {
        SettingActivity settings = openSettingsFromStart();
        // Auto record starts checked, so this click turns it off and must stop EventHandleService.
        settings.findViewById(R.id.chkAutoRecording).performClick();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(EventHandleService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void contactsToIgnoreOpensBlackList() {
        SettingActivity settings = openSettingsFromStart();
        settings.findViewById(R.id.llContactToIgnore).performClick();
        nextStarted(settings, BlackListActivity.class);
    }

    @Test
    public void loginIsRefusedUnderTheUnsetAppKey() {
        SettingActivity settings = openSettingsFromStart();
        // With no token stored the row reads Login.
        assertEquals("Login", text(settings, R.id.tvSettDropLoginKey));
        loginRow(settings).performClick();
        // Only the toast's start is compared; the row must then stay Login and no session may be
        // linked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must apply for an app key"));
        assertEquals("Login", text(settings, R.id.tvSettDropLoginKey));
        assertFalse(linked());
    }

    @Test
    public void syncWithoutTokenAsksForLogin() {
        SettingActivity settings = openSettingsFromStart();
        syncRow(settings).performClick();
        assertEquals("You need to login first", ShadowToast.getTextOfLatestToast());
        // Without a token nothing may be started; the sync row only asks for a login.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void syncQueuesEveryRecordingWhenLinked() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        File folder = RecorderUtils.getRecordingsFolder();
        // mkdirs must succeed, which also shows the folder did not exist before this test.
        assertTrue(folder.mkdirs());
        HashSet<File> files = new HashSet<>();
        for (String name : new String[]{"1000_555.amr", "2000_666.amr"}) {
            File file = new File(folder, name);
            assertTrue(file.createNewFile());
            files.add(file);
        }
        storeToken();
        SettingActivity settings = openSettingsFromStart();
        // A stored token alone makes the screen show the Logout texts when it opens.
        assertEquals("Logout", text(settings, R.id.tvSettDropLoginKey));
        assertEquals("Logout from Dropbox", text(settings, R.id.tvSettDropLoginDesc));
        syncRow(settings).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DropboxUploadService.class.getName(), started.getComponent().getClassName());
        List<File> queue = new Gson().fromJson(started.getStringExtra("queue_item"), new TypeToken<ArrayList<File>>() {}.getType());
        // Compared as sets, since the order in which the folder's files are queued is not checked.
        assertEquals(files, new HashSet<>(queue));
    }

    @Test
    public void logoutYesForgetsTheTokenAndNoKeepsIt() {
        storeToken();
        SettingActivity settings = openSettingsFromStart();
        // Under the unset app key the row itself is refused like Login.
        loginRow(settings).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You must apply for an app key"));
        // The refused click leaves the stored token untouched.
        assertTrue(linked());
        // The dialog onClickDropboxLogin shows once the key check passes.
        RecorderUtils.showCustomDialog(settings, "Are you sure?", "Dropbox account will be unlinked. Do you want to continue?",
                "Yes", "No", new ConfirmResetListener(settings), new DialogDismissListener(settings), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No must close the dialog and keep the account linked with the Logout label.
        dialog.findViewById(R.id.btnDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(linked());
        assertEquals("Logout", text(settings, R.id.tvSettDropLoginKey));

        RecorderUtils.showCustomDialog(settings, "Are you sure?", "Dropbox account will be unlinked. Do you want to continue?",
                "Yes", "No", new ConfirmResetListener(settings), new DialogDismissListener(settings), false);
        dialog = ShadowDialog.getLatestDialog();
        // Yes must close the dialog, drop the token preference, unlink and reset both texts, and a
        // reopened screen must also show Login.
        dialog.findViewById(R.id.btnDialogYes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(linked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).contains("dropbox_token"));
        assertEquals("Login", text(settings, R.id.tvSettDropLoginKey));
        assertEquals("Login to Dropbox", text(settings, R.id.tvSettDropLoginDesc));
        assertEquals("Login", text(reopen(), R.id.tvSettDropLoginKey));
    }
}
