/*
 * Reads and writes the app's settings in the default shared preferences, lists the recording files
 * named "<id>_<number>.<ext>" and joins each to its call-log entry and contact name, keeps the
 * black list of numbers as a string set, and decides from these whether a call is recorded. Each
 * accessor reads preferences afresh, so a change made through the setters shows on the next call.
 * The setters use commit, so the value is written before they return.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;

import com.elvalix.callrecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Preferences, the recordings folder, contacts and call-log look-ups, and small UI helpers shared
 * by the screens and services.
 */
public class RecorderUtils {
    private static final String TAG = "RecorderUtils";
    private static final String BLACK_LIST = "black_list";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getAudioSource(Context context) {
        return prefs(context).getString("audio_source", "Mic");
    }

    public static String getDefaultMode(Context context) {
        return prefs(context).getString("def_mode", "Record All");
    }

    public static String getFileExtension(Context context) {
        // Lowercased with a fixed locale so the extension does not vary with the device's
        // language; the default "AMR" gives "amr".
        return prefs(context).getString("file_type", "AMR").toLowerCase(Locale.US);
    }

    public static String getInboxSize(Context context) {
        return prefs(context).getString("inbox_size", "100");
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean isWifiOnly(Context context) {
        return getBooleanPref(context, "wifi_only", false);
    }

    public static boolean isAutoSync(Context context) {
        return getBooleanPref(context, "auto_sync", false);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as not on Wi-Fi.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is on the fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(className)) return true;
        }
        return false;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void logError(Exception e) {
        Log.e(TAG, "Error", e);
    }

    public static File getRecordingsFolder() {
        // The folder is not created here; listRecordings treats a missing folder as no recordings.
        return new File(Environment.getExternalStorageDirectory(), "CallRecorder");
    }

    /**
     * The recordings, newest first. withDetails adds the call-log entry and the contact's name;
     * sendProgress broadcasts "progress" while the files are read.
     */
    public static ArrayList<CallItem> listRecordings(Context context, boolean withDetails, boolean sendProgress) {
        ArrayList<CallItem> calls = new ArrayList<>();
        File[] files = getRecordingsFolder().listFiles();
        // listFiles returns null when the folder is missing or unreadable, which yields an empty
        // list.
        if (files == null) return calls;
        for (int i = 0; i < files.length; i++) {
            // The count covers every file in the folder, including those skipped below.
            if (sendProgress) {
                Intent progress = new Intent("progress");
                progress.putExtra("progress", "Loading " + (i + 1) + " of " + files.length);
                LocalBroadcastManager.getInstance(context).sendBroadcast(progress);
            }
            String name = files[i].getName();
            // The first '_' ends the id and the last '.' ends the number:
            // "1700000000000_5551111.amr" gives id 1700000000000 and number "5551111".
            int separator = name.indexOf('_');
            int dot = name.lastIndexOf('.');
            // Names without '_', or without a '.' after it, are skipped; a missing '.' gives -1,
            // which is below any separator.
            if (separator < 0 || dot < separator) continue;
            CallItem call = new CallItem();
            call.file = files[i];
            call.record = new CallItem.Record();
            try {
                // A non-numeric id, as in "abc_5551111.amr", skips that file instead of failing
                // the whole list.
                call.record.id = Long.parseLong(name.substring(0, separator));
            } catch (NumberFormatException e) {
                continue;
            }
            call.record.number = name.substring(separator + 1, dot);
            // The number serves as the name until a contact name is found.
            call.name = call.record.number;
            if (withDetails) {
                call.callLog = findCallLog(context, call.record.number, call.record.id);
                String contactName = getContactName(context, call.record.number);
                if (contactName != null) call.name = contactName;
            }
            calls.add(call);
        }
        // Newest first by id; Long.compare avoids the overflow a subtraction of two longs could
        // have.
        Collections.sort(calls, new Comparator<CallItem>() {
            @Override
            public int compare(CallItem a, CallItem b) {
                return Long.compare(b.record.id, a.record.id);
            }
        });
        return calls;
    }

    /**
     * The call-log entry of number that began up to two minutes before the recording started, or
     * within a minute after it.
     */
    private static CallItem.CallLogEntry findCallLog(Context context, String number, long start) {
        Cursor cursor = null;
        try {
            // The window runs from 120000 ms before to 60000 ms after start: for start
            // 1700000000000 it covers dates 1699999880000 through 1700000060000. The number must
            // match exactly, and the newest match comes first.
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION},
                    CallLog.Calls.NUMBER + " = ? AND " + CallLog.Calls.DATE + " BETWEEN ? AND ?",
                    new String[]{number, String.valueOf(start - 120000), String.valueOf(start + 60000)},
                    CallLog.Calls.DATE + " DESC");
            // No row in the window gives null.
            if (cursor == null || !cursor.moveToFirst()) return null;
            CallItem.CallLogEntry entry = new CallItem.CallLogEntry();
            entry.number = cursor.getString(0);
            entry.date = cursor.getLong(1);
            entry.duration = cursor.getLong(2);
            return entry;
        } catch (Exception e) {
            logError(e);
            return null;
        } finally {
            // Closed on every path, including the early returns and the exception.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The contact's name for number, or null when no contact has it.
     */
    public static String getContactName(Context context, String number) {
        if (number == null || number.isEmpty()) return null;
        Cursor cursor = null;
        try {
            // The number is URI-encoded so characters such as '+' stay part of a single path
            // segment.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // When several contacts share the number, the first row's name is used.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            logError(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public static Set<String> getBlackList(Context context) {
        // The set from getStringSet must not be modified, so callers get a copy they can change
        // and store back; nothing stored gives an empty set.
        return new HashSet<>(prefs(context).getStringSet(BLACK_LIST, new HashSet<String>()));
    }

    public static void addToBlackList(Context context, CallRecord record) {
        Set<String> numbers = getBlackList(context);
        numbers.add(record.number);
        // Adding a number already listed leaves the stored set unchanged.
        prefs(context).edit().putStringSet(BLACK_LIST, numbers).commit();
    }

    public static void removeFromBlackList(Context context, String number) {
        Set<String> numbers = getBlackList(context);
        numbers.remove(number);
        prefs(context).edit().putStringSet(BLACK_LIST, numbers).commit();
    }

    /**
     * Whether a call with number is recorded: never while "auto_rec" is off or under "Ignore All",
     * never for a black-listed number, and under "Ignore Contacts" not for a contact's number.
     */
    public static boolean shouldRecord(Context context, String number) {
        String mode = getDefaultMode(context);
        // "auto_rec" defaults to on, so recording happens until the user turns it off.
        if (!getBooleanPref(context, "auto_rec", true) || mode.equals("Ignore All")) return false;
        for (String blocked : getBlackList(context)) {
            // PhoneNumberUtils.compare matches loosely, so formatting differences between the
            // stored and incoming number still count as a match.
            if (PhoneNumberUtils.compare(blocked, number)) return false;
        }
        // The contact look-up runs only under "Ignore Contacts"; every other mode records any
        // number that is not black-listed.
        return !(mode.equals("Ignore Contacts") && getContactName(context, number) != null);
    }

    public static LayoutAnimationController getFadeLayoutAnimation(Context context) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        // Each child starts 0.1 of the 300 ms fade after the previous one, 30 ms apart.
        return new LayoutAnimationController(fade, 0.1f);
    }

    public static String formatDate(long millis, String pattern) {
        // A new formatter per call, in the device's locale, so no formatter is shared between
        // calls.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A dialog with a title, a message and two buttons. Each button carries the dialog as its tag,
     * so that its listener can close it.
     */
    public static void showCustomDialog(Context context, String title, String message, String yes, String no,
                                        View.OnClickListener yesListener, View.OnClickListener noListener, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, which fixes the window's features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        Button yesButton = (Button) dialog.findViewById(R.id.btnDialogYes);
        yesButton.setText(yes);
        yesButton.setTag(dialog);
        yesButton.setOnClickListener(yesListener);
        Button noButton = (Button) dialog.findViewById(R.id.btnDialogNo);
        noButton.setText(no);
        noButton.setTag(dialog);
        noButton.setOnClickListener(noListener);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
