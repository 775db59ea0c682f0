/*
 * Settings screen. initViews shows each stored preference beside its row. The audio source,
 * default mode, file type and inbox size come from RecorderUtils and open a choice dialog through
 * their click listeners, and four check boxes reflect boolean preferences. The onClick handlers
 * toggle a box and write its new state under the matching key. Dropbox linking goes through a
 * DropboxSessionManager opened in initDropbox. The login row checks the configuration, then either
 * starts OAuth2 or asks before unlinking. onResume completes an OAuth2 round trip by storing the
 * tokens and switching the labels to Logout. The sync row queues every recording for
 * DropboxUploadService.
 */
package com.elvalix.callrecorder;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvalix.callrecorder.services.DropboxUploadService;

import java.io.File;
import java.util.ArrayList;

import com.dropbox.client2.android.AndroidAuthSession;
import com.google.gson.Gson;
import unnamed.AudioSourceClickListener;
import unnamed.ConfirmResetListener;
import unnamed.DialogDismissListener;
import unnamed.SettingActivityHolder;
import unnamed.SettingChoiceListener;
import unnamed.RecordModeClickListener;
import unnamed.FileTypeClickListener;
import unnamed.InboxSizeClickListener;
import unnamed.BlackListClickListener;
import unnamed.AutoRecordCheckListener;
import unnamed.ShowNotifyCheckListener;
import unnamed.WifiOnlyCheckListener;
import unnamed.AutoSyncCheckListener;
import unnamed.CallItem;
import unnamed.DropboxSessionManager;
import unnamed.RecorderUtils;

public class SettingActivity extends BaseActivity {

    public DropboxSessionManager dropboxHelper;
    public TextView defaultModeView;
    public TextView audioSourceView;
    public TextView inboxSizeView;
    public TextView fileTypeView;
    TextView dropboxLoginKeyView;
    TextView dropboxLoginDescView;
    CheckBox autoRecordCheckBox;
    CheckBox notifyCheckBox;
    CheckBox wifiOnlyCheckBox;
    CheckBox autoSyncCheckBox;

    /**
     * Static wrappers let listener classes that hold this activity reach the private dialog and
     * label methods.
     */
    public static void setLoginLabels(SettingActivity settingActivity, boolean loggedIn) {
        settingActivity.setLoginLabels(loggedIn);
    }

    public static void showOptionsDialog(SettingActivity settingActivity, String[] values, TextView previewView) {
        settingActivity.showOptionsDialog(values, previewView);
    }

    /**
     * SettingChoiceListener gets the dialog, the preview view and the same array that backs the
     * adapter, so list positions match array indexes.
     */
    private void showOptionsDialog(String[] values, TextView previewView) {
        final Dialog dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        // The no-title feature is requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner);
        // A transparent window background leaves only the spinner layout visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, values);
        final ListView list = (ListView) dialogWindow.findViewById(R.id.lvEasyRecharge);
        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(new SettingChoiceListener(this, dialog, previewView, values));
        dialog.show();
    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * false gives the Login labels and true the Logout labels. onResume passes true after a
     * finished login.
     */
    private void setLoginLabels(boolean loggedIn) {
        if (!loggedIn) {
            dropboxLoginKeyView.setText("Login");
            dropboxLoginDescView.setText("Login to Dropbox");
        } else {
            dropboxLoginKeyView.setText("Logout");
            dropboxLoginDescView.setText("Logout from Dropbox");
        }
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tvTitleText);
        titleText.setText(R.string.action_settings);
        dropboxLoginKeyView = (TextView) findViewById(R.id.tvSettDropLoginKey);
        dropboxLoginDescView = (TextView) findViewById(R.id.tvSettDropLoginDesc);
        audioSourceView = (TextView) findViewById(R.id.spiAudioSource);
        audioSourceView.setText(RecorderUtils.getAudioSource(getActivity()));
        audioSourceView.setOnClickListener(new AudioSourceClickListener(this));
        defaultModeView = (TextView) findViewById(R.id.spiDefaultMode);
        defaultModeView.setText(RecorderUtils.getDefaultMode(getActivity()));
        defaultModeView.setOnClickListener(new RecordModeClickListener(this));
        fileTypeView = (TextView) findViewById(R.id.spiFileType);
        // The stored extension is shown in upper case, so abc would show as ABC.
        fileTypeView.setText(RecorderUtils.getFileExtension(getActivity()).toUpperCase());
        fileTypeView.setOnClickListener(new FileTypeClickListener(this));
        inboxSizeView = (TextView) findViewById(R.id.spiInboxSize);
        inboxSizeView.setText(RecorderUtils.getInboxSize(getActivity()));
        inboxSizeView.setOnClickListener(new InboxSizeClickListener(this));
        LinearLayout contactToIgnore = (LinearLayout) (findViewById(R.id.llContactToIgnore));
        contactToIgnore.setOnClickListener(new BlackListClickListener(this));
        autoRecordCheckBox = (CheckBox) findViewById(R.id.chkAutoRecording);
        // Each box is checked before its listener is attached, so loading the stored value does
        // not fire the listener. auto_rec and show_notify default to true when they have never
        // been set.
        autoRecordCheckBox.setChecked(RecorderUtils.getBooleanPref(getActivity(), "auto_rec", true));
        autoRecordCheckBox.setOnCheckedChangeListener(new AutoRecordCheckListener(this));
        notifyCheckBox = (CheckBox) findViewById(R.id.chkShowNotidy);
        notifyCheckBox.setChecked(RecorderUtils.getBooleanPref(getActivity(), "show_notify", true));
        notifyCheckBox.setOnCheckedChangeListener(new ShowNotifyCheckListener(this));
        wifiOnlyCheckBox = (CheckBox) findViewById(R.id.chkWifiOnly);
        wifiOnlyCheckBox.setChecked(RecorderUtils.isWifiOnly(getActivity()));
        wifiOnlyCheckBox.setOnCheckedChangeListener(new WifiOnlyCheckListener(this));
        autoSyncCheckBox = (CheckBox) findViewById(R.id.chkAutoSync);
        autoSyncCheckBox.setChecked(RecorderUtils.isAutoSync(getActivity()));
        autoSyncCheckBox.setOnCheckedChangeListener(new AutoSyncCheckListener(this));
        // Must run before onResume, which reads dropboxHelper.api; in the lifecycle, onCreate
        // reaches this first.
        initDropbox();
    }

    /**
     * The flow runs in another activity, and its result is picked up in onResume when this screen
     * returns.
     */
    private void startDropboxLogin() {
        dropboxHelper.api.getSession().startOAuth2Authentication(getActivity());
    }

    private void initDropbox() {
        dropboxHelper = new DropboxSessionManager(getActivity());
        dropboxHelper.openSession();
        // The labels follow whether the opened session is already linked.
        setLoginLabels(dropboxHelper.api.getSession().isLinked());
    }

    /**
     * Returns true only when the key text does not start with CHANGE and some activity can open a
     * URL with this app's db- scheme. Otherwise it shows a toast naming the step that failed.
     */
    private boolean checkDropboxConfig() {
        boolean valid;
        if (("CHANGE_ME".startsWith("CHANGE") || "CHANGE_ME".startsWith("CHANGE"))) {
            showMessage("You must apply for an app key and secret from developers.dropbox.com, and add them here before trying it.");
            valid = false;
        } else {
            Intent testIntent = new Intent("android.intent.action.VIEW");
            String scheme = "db-CHANGE_ME";
            String authority = "1";
            testIntent.setData(Uri.parse(scheme + "://" + authority + "/test"));
            if (getPackageManager().queryIntentActivities(testIntent, 0).size() == 0) {
                showMessage("URL scheme in your app's " +
                        "manifest is not set up correctly. You should have a " +
                        "com.dropbox.client2.android.AuthActivity with the " +
                        "scheme: " + scheme);
                valid = false;
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Each onClick handler flips its box and stores the new state, so one tap both updates the
     * view and persists the value.
     */
    public void onClickAutoSync(View view) {
        autoSyncCheckBox.setChecked(!autoSyncCheckBox.isChecked());
        RecorderUtils.setBooleanPref(getActivity(), "auto_sync", autoSyncCheckBox.isChecked());
    }

    public void onClickDropboxLogin(View view) {
        if (checkDropboxConfig()) {
            // An unlinked session starts a login. A linked one gets a confirmation dialog whose
            // yes and no actions go to ConfirmResetListener and DialogDismissListener.
            if (!dropboxHelper.api.getSession().isLinked())
                startDropboxLogin();
            else
                RecorderUtils.showCustomDialog(getActivity(), "Are you sure?", "Dropbox account will be unlinked. Do you want to continue?", "Yes", "No", new ConfirmResetListener(this), new DialogDismissListener(this), false);
        }
    }

    public void onClickDropboxSync(View view) {
        if (dropboxHelper.api.getSession().isLinked()) {
            // Skipped while the upload service is running, so a second tap does not queue the
            // files again.
            if (!RecorderUtils.isServiceRunning(getActivity(), DropboxUploadService.class.getName())) {
                ArrayList<CallItem> calls = RecorderUtils.listRecordings(getActivity(), false, false);
                ArrayList<File> selectedFiles = new ArrayList<>();
                // Collects each recording's File in the order listRecordings returns them. With no
                // recordings, the service still starts with an empty list.
                for (int i = 0; i < calls.size(); i++) {
                    selectedFiles.add(calls.get(i).file);
                }
                Intent uploadService = new Intent(getActivity(), DropboxUploadService.class);
                // The list reaches the service as JSON in the queue_item extra, serialized with
                // the Type returned by SettingActivityHolder.
                uploadService.putExtra("queue_item", new Gson().toJson(selectedFiles, new SettingActivityHolder(this).getType()));
                startService(uploadService);
            }
        } else {
            Toast.makeText(getActivity(), "You need to login first", Toast.LENGTH_LONG).show();
        }
    }

    public void onClickNotify(View view) {
        notifyCheckBox.setChecked(!notifyCheckBox.isChecked());
        RecorderUtils.setBooleanPref(getActivity(), "show_notify", notifyCheckBox.isChecked());
    }

    public void onClickRecordCall(View view) {
        autoRecordCheckBox.setChecked(!autoRecordCheckBox.isChecked());
        RecorderUtils.setBooleanPref(getActivity(), "auto_rec", autoRecordCheckBox.isChecked());
    }

    public void onClickWiFiOnly(View view) {
        wifiOnlyCheckBox.setChecked(!wifiOnlyCheckBox.isChecked());
        RecorderUtils.setBooleanPref(getActivity(), "wifi_only", wifiOnlyCheckBox.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        this.initViews();
        // false hides the settings button on the settings screen itself.
        this.setupSettingsButton(false);
        this.setupAdLayout(R.id.adLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidAuthSession session = dropboxHelper.api.getSession();
        // authenticationSuccessful reports whether an OAuth2 flow has just completed; other
        // resumes skip this block.
        if (session.authenticationSuccessful()) {
            try {
                // Tokens are stored only after finishAuthentication succeeds. An
                // IllegalStateException from it is shown as a toast, and the labels stay as they
                // were.
                session.finishAuthentication();
                dropboxHelper.getTokenStore().storeAuth(session);
                setLoginLabels(true);
            } catch (IllegalStateException e) {
                showMessage("Couldn't authenticate with Dropbox:"
                        + e.getLocalizedMessage());
            }
        }
    }
}
