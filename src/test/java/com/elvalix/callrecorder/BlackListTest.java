/*
 * Drives the black-list screen from the app's start through Robolectric, with a fake contacts
 * provider. It checks that picked contacts appear and stay stored for a fresh activity, that a
 * contact without a number adds nothing, and that removing one row keeps the other. Each test
 * opens the screen through openFromStart and waits for its loader before touching it.
 */
package com.elvalix.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    /** The device's contacts: id 1 Alice 555-0101, id 2 Bob 555-0202, id 3 Carol without a number. */
    public static class Contacts extends QueryProvider {
        static final String[][] PEOPLE = {{"1", "Alice", "5550101"}, {"2", "Bob", "5550202"}, {"3", "Carol", null}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The first path segment tells the queries apart: a contact by id, its phone rows, or
            // a look-up by number.
            String path = uri.getPathSegments().get(0);
            MatrixCursor cursor;
            if (path.equals("contacts")) {
                cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                // A contact row matches the id at the end of the URI; HAS_PHONE_NUMBER is "0" only
                // for Carol.
                for (String[] p : PEOPLE) if (p[0].equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{p[0], p[1], p[2] == null ? "0" : "1"});
            } else if (path.equals("data")) {
                cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Phone rows are found by the contact id in the first selection argument; Carol
                // has none.
                for (String[] p : PEOPLE) if (p[0].equals(args[0]) && p[2] != null) cursor.addRow(new Object[]{p[2]});
            } else {
                cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
                // Any other URI is a number look-up: "5550101" at the end of the URI yields
                // "Alice".
                for (String[] p : PEOPLE) if (uri.getLastPathSegment().equals(p[2])) cursor.addRow(new Object[]{p[1]});
            }
            return cursor;
        }
    }

    @Before
    public void contacts() {
        // Registered before each test, so every ContactsContract query the app makes reaches
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** From the app's start: MainActivity, its gear, then "Contacts to ignore". */
    private static BlackListActivity openFromStart() {
        SettingActivity settings = SettingsTest.openSettingsFromStart();
        settings.findViewById(R.id.llContactToIgnore).performClick();
        // The tap only records the intent, which is then used to build the screen.
        Intent intent = SettingsTest.nextStarted(settings, BlackListActivity.class);
        return loaded(Robolectric.buildActivity(BlackListActivity.class, intent).setup().get());
    }

    private static BlackListActivity reopen() {
        // Built without an intent, so the rows it shows must come from the black list stored
        // earlier.
        return loaded(Robolectric.buildActivity(BlackListActivity.class).setup().get());
    }

    /** Waits for ContactLoaderThread to close the "Please wait...." dialog. */
    private static BlackListActivity loaded(BlackListActivity activity) {
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 250 times 20 ms, about 5 s, idling the main looper each time so the loader
        // thread's posted dismissal can run.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return activity;
    }

    private static void pickContact(BlackListActivity activity, long id) {
        activity.findViewById(R.id.imgAddContact).performClick();
        // The tap records a pick request instead of opening the contacts app; the test answers it
        // as the picker would, with the chosen contact's URI.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        Intent data = new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** The rows shown, as "name number". */
    private static Set<String> rows(BlackListActivity activity) {
        ListView list = activity.findViewById(R.id.lvCallList);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh, with no view to reuse, so its texts come from the
            // adapter's data.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + " " + ((TextView) row.findViewById(R.id.tvNumber)).getText());
        }
        return rows;
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    public void twoPickedContactsAreListedAndKept() {
        BlackListActivity activity = openFromStart();
        assertEquals("Contacts to ignore", ((TextView) activity.findViewById(R.id.tvTitleText)).getText().toString());
        pickContact(activity, 1);
        pickContact(activity, 2);
        assertEquals(set("Alice 5550101", "Bob 5550202"), rows(activity));
        // The same rows after reopening show that the picks were stored, not only held in the
        // adapter.
        assertEquals(set("Alice 5550101", "Bob 5550202"), rows(reopen()));
    }

    @Test
    public void contactWithoutNumberAddsNothing() {
        BlackListActivity activity = openFromStart();
        pickContact(activity, 3);
        // Picking Carol, who has no phone row, must give this toast and leave both the adapter and
        // the stored black list empty.
        assertEquals("No number found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.contactAdapter.getCount());
        assertTrue(RecorderUtils.getBlackList(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void removingOneRowKeepsTheOther() {
        BlackListActivity activity = openFromStart();
        pickContact(activity, 1);
        pickContact(activity, 2);
        activity = reopen();
        ListView list = activity.findViewById(R.id.lvCallList);
        // Row order is not fixed, so the first row's name and number are read before removing it.
        String removed = activity.contactAdapter.getItem(0).name + " " + activity.contactAdapter.getItem(0).number;

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The No button only closes the dialog; both rows stay.
        dialog.findViewById(R.id.btnDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(set("Alice 5550101", "Bob 5550202"), rows(activity));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        // Yes closes the dialog and removes that row.
        dialog.findViewById(R.id.btnDialogYes).performClick();
        assertFalse(dialog.isShowing());
        Set<String> kept = set("Alice 5550101", "Bob 5550202");
        kept.remove(removed);
        // A size of 1 proves the removed row was one of the two picks, and the last check proves
        // the removal was stored.
        assertEquals(1, kept.size());
        assertEquals(kept, rows(activity));
        assertEquals(kept, rows(reopen()));
    }
}
