/*
 * Exercises the recordings list in MainActivity under Robolectric. Each test puts files in the
 * CallRecorder folder on external storage, opens the activity, waits for the loader to hide the
 * refresh spinner, then lays the ListView out by hand before reading or clicking rows. Rows are
 * driven through their popup menu and the delete dialog. Row order, delete success and failure,
 * sharing, opening the detail screen, the timed double-back exit and the empty list are checked
 * through views, toasts and started intents.
 */
package com.elvalix.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.CallItem;

@RunWith(RobolectricTestRunner.class)
public class RecordingsListTest {
    private File folder;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Files created in this folder are what the list is expected to show.
        folder = new File(Environment.getExternalStorageDirectory(), "CallRecorder");
        folder.mkdirs();
    }

    /** Opens MainActivity as the app does and waits until the loader has stopped the refresh spinner. */
    static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Asserting the splash start also consumes that intent, so later getNextStartedActivity
        // calls see only what the test triggers.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View refresh = main.findViewById(R.id.imgRefresh);
        // The spinner hides off the main thread, so the test sleeps and idles the main looper in
        // turn, for up to 250 rounds of 20 ms, until it is gone.
        for (int i = 0; i < 250 && refresh.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, refresh.getVisibility());
        return main;
    }

    /** The list as laid out now, after the posted work has run. */
    static ListView laidOutList(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lvCallList);
        // Robolectric does no real layout pass, so the list is measured and laid out at 480 by
        // 800; only then do its rows exist as children for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    private static void tapMenuEntry(MainActivity main, int row, String entry) {
        // The list is laid out again first because an earlier delete may have changed which rows
        // exist.
        laidOutList(main).getChildAt(row).findViewById(R.id.imgMenu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup entries = (ViewGroup) popup.getContentView();
        // The popup's content view holds one TextView per entry; the one whose text matches is
        // clicked, and that click must close the popup.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((TextView) entries.getChildAt(i)).getText().toString().equals(entry)) entries.getChildAt(i).performClick();
        }
        assertFalse(popup.isShowing());
    }

    private static void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDialogYes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDeleteShareAndOpen() throws Exception {
        // Names are millis_number.ext; the larger millisecond prefix is the newer recording and
        // must come first, with its number shown as the name.
        File older = new File(folder, "1700000000000_5551111.amr");
        File newer = new File(folder, "1700000600000_5552222.amr");
        assertTrue(older.createNewFile() && newer.createNewFile());

        MainActivity main = startMain();
        ListView list = laidOutList(main);
        assertEquals(2, list.getChildCount());
        assertEquals("5552222", name(list, 0));
        assertEquals("5551111", name(list, 1));

        // Deleting row 0 must remove only the newer file, toast Deleted and leave the older one as
        // the single row.
        tapMenuEntry(main, 0, "Delete");
        confirmDelete();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        list = laidOutList(main);
        assertEquals(1, list.getChildCount());
        assertEquals("5551111", name(list, 0));

        tapMenuEntry(main, 0, "Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Sound File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        // The shared stream must be a file uri for the remaining row's recording, wrapped as
        // ACTION_SEND inside a chooser.
        assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));

        list = laidOutList(main);
        // performItemClick needs a current row view and the adapter's id, so the list is laid out
        // again before clicking.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row as CallItem JSON, and the record id must equal the
        // file's millisecond prefix.
        CallItem shown = new Gson().fromJson(detail.getStringExtra("call_details"), CallItem.class);
        assertEquals(1700000000000L, shown.record.id);
        assertEquals(older.getPath(), shown.file.getPath());
    }

    @Test
    public void failedDeleteKeepsTheRow() throws Exception {
        // A folder with something in it: File.delete() fails on it, even for root.
        File stuck = new File(folder, "1700000000000_5551111.amr");
        // Creating a child under the recording's name turns it into a non-empty directory that the
        // list still shows as one row.
        assertTrue(new File(stuck, "keep").mkdirs());

        MainActivity main = startMain();
        tapMenuEntry(main, 0, "Delete");
        confirmDelete();
        assertTrue(stuck.exists());
        assertEquals("Failed to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(1, laidOutList(main).getChildCount());
    }

    @Test
    public void backExitsOnlyWithinThreeSeconds() throws Exception {
        MainActivity main = startMain();
        String exitMsg = main.getString(R.string.exit_msg);

        // The first press only toasts the exit message and starts a three-second window.
        main.onBackPressed();
        assertEquals(exitMsg, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 3.1 seconds lets the window lapse, so this press counts as a first press again and shows
        // a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // 2 seconds is inside the new window, so this press finishes the activity with no further
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyFolderGivesEmptyList() throws Exception {
        MainActivity main = startMain();
        // Both the adapter and the laid-out view are checked, since an empty list must have
        // neither items nor child rows.
        assertEquals(0, main.callListAdapter.getCount());
        assertEquals(0, laidOutList(main).getChildCount());
    }
}
