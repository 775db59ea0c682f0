/*
 * Opens a recording's detail screen by tapping its row in MainActivity, with Robolectric's fake
 * media player and content providers. It checks the shown name, number and duration, then play,
 * pause, stop and seek, the reset at the end of playback, and hidden controls for a file the
 * player cannot open.
 */
package com.elvalix.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallDetailTest {
    private File file;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "CallRecorder");
        folder.mkdirs();
        // An empty file whose name gives listRecordings the id 1700000000000 and the number
        // "5551111".
        file = new File(folder, "1700000000000_5551111.amr");
        assertTrue(file.createNewFile());
    }

    /** Answers every query with one row: the contact "Ann Lee", or a 95 s call from 5551111. */
    public static class PhoneProvider extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows follow the query's projection: number, date and duration for the call log, a
            // display name otherwise. The date lies 10 s before the id, inside findCallLog's
            // window.
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) cursor.addRow(new Object[]{"5551111", 1699999990000L, 95L});
            else cursor.addRow(new Object[]{"Ann Lee"});
            return cursor;
        }
    }

    /** Starts the app, taps the recording's row and opens the screen that tap asks for. */
    private static CallDetailActivity openFromList() throws Exception {
        MainActivity main = RecordingsListTest.startMain();
        ListView list = RecordingsListTest.laidOutList(main);
        // The row tap only records the intent; building the activity from it opens the screen as
        // the tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent tapped = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CallDetailActivity.class, tapped).setup().get();
    }

    private static String text(CallDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playPauseStopAndSeek() throws Exception {
        // The fake player knows the file as 95500 ms long; without this entry it cannot prepare
        // the file, which the last test relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(95500, 0));
        Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        CallDetailActivity detail = openFromList();
        assertEquals("Ann Lee", text(detail, R.id.tvCallDetName));
        assertEquals("5551111", text(detail, R.id.tvCallDetNumber));
        // The call log's 95 s shows as 01:35.
        assertEquals("01:35", text(detail, R.id.tvCallDetDuration));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgController).getVisibility());
        // The bar counts whole seconds: 95500 ms gives a maximum of 95, and the timer text starts
        // at the full length.
        assertEquals(95, detail.seekBar.getMax());
        assertEquals("01:35", text(detail, R.id.tvCallDetTimer));

        detail.findViewById(R.id.imgPlay).performClick();
        // Timer runs at 0, 1000, 2000 and 3000 ms read a position of 3000, so 3 seconds and 00:03.
        advance(3500);
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals(3, detail.seekBar.getProgress());
        assertEquals("00:03", text(detail, R.id.tvCallDetTimer));

        detail.findViewById(R.id.imgPause).performClick();
        // While paused, five more seconds on the clock change neither the bar nor the text.
        advance(5000);
        assertFalse(detail.mediaPlayer.isPlaying());
        assertEquals(3, detail.seekBar.getProgress());
        assertEquals("00:03", text(detail, R.id.tvCallDetTimer));

        MediaPlayer played = detail.mediaPlayer;
        detail.findViewById(R.id.imgStop).performClick();
        assertEquals(0, detail.seekBar.getProgress());
        assertEquals("01:35", text(detail, R.id.tvCallDetTimer));
        // Stop must swap in a new, already prepared player, so play works again without reopening
        // the screen.
        assertNotSame(played, detail.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(detail.mediaPlayer).getState());

        // Calling the listener directly with fromUser true seeks to 40 × 1000 = 40000 ms.
        shadowOf(detail.seekBar).getOnSeekBarChangeListener().onProgressChanged(detail.seekBar, 40, true);
        advance(0);
        assertEquals(40000, detail.mediaPlayer.getCurrentPosition());
        detail.findViewById(R.id.imgPlay).performClick();
        advance(2500);
        // Timer runs at 0, 1000 and 2000 ms after play read 40000 + 2000 ms, so 42.
        assertEquals(42, detail.seekBar.getProgress());
    }

    @Test
    public void endOfPlayResetsSeekBarAndTimer() throws Exception {
        // A 4000 ms file played for 6000 ms must end with the bar and the timer back at zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        CallDetailActivity detail = openFromList();
        detail.findViewById(R.id.imgPlay).performClick();
        advance(6000);
        assertEquals(0, detail.seekBar.getProgress());
        assertEquals("00:00", text(detail, R.id.tvCallDetTimer));
    }

    @Test
    public void unplayableFileLeavesControlsHidden() throws Exception {
        // With no media entry and no providers, the player cannot open the file and no contact is
        // found, so the number serves as the name and the controls stay hidden.
        CallDetailActivity detail = openFromList();
        assertEquals("5551111", text(detail, R.id.tvCallDetName));
        assertEquals(View.GONE, detail.findViewById(R.id.imgController).getVisibility());
    }
}
