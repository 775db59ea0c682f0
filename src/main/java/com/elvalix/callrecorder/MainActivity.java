/*
 * Home screen listing recorded calls. initViews binds a CallListAdapter to the list with a fade
 * layout animation; the adapter gets the click listener for each row's recording tag. It then
 * hooks up the reload button, starts loading and opens SplashActivity on top. Loading shows a
 * spinning refresh icon and starts a CallLoaderThread with this activity. hideRefreshAnimation is
 * public so another class can stop the icon. Static wrappers expose the private reload, menu and
 * share methods to the listener classes.
 */
package com.elvalix.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

import unnamed.ReloadClickListener;
import unnamed.CallLoaderThread;
import unnamed.CallRecordItemClickListener;
import unnamed.RecordingTagClickListener;
import unnamed.RecordingMenuListener;
import unnamed.ListEntry;
import unnamed.ActionPopupMenu;
import unnamed.CallListAdapter;
import unnamed.CallItem;
import unnamed.ThrottleGate;
import unnamed.RecorderUtils;

public class MainActivity extends BaseActivity {

    public ActionPopupMenu popupMenu;
    public CallListAdapter callListAdapter;
    ListView listView;
    View.OnClickListener recordingClickListener = new RecordingTagClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new CallRecordItemClickListener(this);

    /**
     * Each call builds a fresh popup with two entries, Delete with id 3 and Share with id 2.
     * RecordingMenuListener receives the CallItem that the chosen entry applies to.
     */
    private void showRecordingMenu(View view, final CallItem call) {
        popupMenu = new ActionPopupMenu(getActivity(), 1);
        popupMenu.clearItems();
        popupMenu.addItem(new ListEntry(3, "Delete", null));
        popupMenu.addItem(new ListEntry(2, "Share", null));
        popupMenu.setOnItemClickListener(new RecordingMenuListener(this, call));
        popupMenu.show(view);
    }

    public static void reloadCalls(MainActivity mainActivity) {
        mainActivity.loadCalls();
    }

    public static void showRecordingMenu(MainActivity mainActivity, View view, CallItem call) {
        mainActivity.showRecordingMenu(view, call);
    }

    public static void shareFile(MainActivity mainActivity, File file) {
        mainActivity.shareFile(file);
    }

    /**
     * The file is sent as a file Uri in EXTRA_STREAM, and the chooser offers every app that
     * accepts audio with ACTION_SEND.
     */
    private void shareFile(File file) {
        Uri fileUri = Uri.fromFile(file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(shareIntent, "Share Sound File"));
    }

    private void initViews() {
        callListAdapter = new CallListAdapter(getActivity(), recordingClickListener);
        listView = (ListView) findViewById(R.id.lvCallList);
        listView.setLayoutAnimation(RecorderUtils.getFadeLayoutAnimation(getActivity()));
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(callListAdapter);
        ImageView reloadButton = (ImageView) (findViewById(R.id.imgReload));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        // Loading starts before the splash screen is launched, so the list can fill behind it.
        loadCalls();
        startActivity(new Intent(getActivity(), SplashActivity.class));
    }

    private void loadCalls() {
        // The icon stays visible and spinning until hideRefreshAnimation clears it.
        showRefreshAnimation();
        (new CallLoaderThread(this)).start();
    }

    public void showRefreshAnimation() {
        // A missing refresh view or animation is printed rather than thrown.
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            ImageView refreshView = (ImageView) findViewById(R.id.imgRefresh);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideRefreshAnimation() {
        try {
            ImageView refreshView = (ImageView) findViewById(R.id.imgRefresh);
            refreshView.clearAnimation();
            refreshView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A second back press within the throttle window exits; the first only warns.
    @Override
    public void onBackPressed() {
        if (!ThrottleGate.isThrottling()) {
            // 3000 ms is the window in which a second press counts.
            ThrottleGate.startThrottle(3000);
            Toast.makeText(getActivity(), getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();
        } else {
            // Starts loading an interstitial, only when adsEnabled, just before super finishes the
            // activity.
            setupInterstitialAd();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews runs after the layout is set, and the ad layout is set up after both.
        initViews();
        setupSettingsButton(true);
        setupAdLayout(R.id.adLayout);
    }
}
