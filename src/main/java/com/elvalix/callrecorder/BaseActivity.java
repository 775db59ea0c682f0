/*
 * Shared base for the app's screens: it hides the window title, keeps one reusable toast, and
 * offers helpers for a progress dialog, a settings button, a banner ad and an interstitial ad.
 * Subclasses call setupAdLayout with a container id after setContentView. When adsEnabled is true,
 * that call stores the container and builds the banner into it. The lifecycle overrides pass
 * pause, resume and destroy on to the banner only once it exists. Static getters hand the private
 * ad fields to listener classes that receive this activity.
 */
package com.elvalix.callrecorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.ShowToastRunnable;
import unnamed.SettingsClickListener;
import unnamed.InterstitialAdListener;
import unnamed.BannerAdListener;
import unnamed.AdRequest;
import unnamed.AdRequestBuilder;

public class BaseActivity extends Activity {

    ProgressDialog progressDialog;
    public Toast toast;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private LinearLayout adLayout;
    /**
     * Gates both ad setups. When false, adLayout and interstitialAd stay null, and the null checks
     * in the lifecycle methods skip the banner.
     */
    boolean adsEnabled = true;

    /**
     * Static accessors let helper classes that hold this activity reach the private ad fields.
     */
    public static InterstitialAd getInterstitialAd(BaseActivity baseActivity) {
        return baseActivity.interstitialAd;
    }

    public static LinearLayout getAdLayout(BaseActivity baseActivity) {
        return baseActivity.adLayout;
    }

    /**
     * Assumes interstitialAd is already set, which setupInterstitialAd does just before calling
     * this.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequestBuilder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Needs adLayout set first, as setupAdLayout does. The container starts hidden, and the banner
     * is added to it after its load request is issued.
     */
    public void setupBannerAd() {
        adLayout.setVisibility(View.GONE);
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdListener(new BannerAdListener(this));
        AdRequest adRequest = new AdRequestBuilder().build();
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    public void setupInterstitialAd() {
        if (adsEnabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            loadInterstitialAd();
        }
    }

    public void setupAdLayout(int id) {
        if (adsEnabled) {
            adLayout = (LinearLayout) findViewById(id);
            setupBannerAd();
        }
    }

    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * The runnable goes through runOnUiThread, so this can be called from worker threads.
     */
    public void showToast(String message, int duration) {
        runOnUiThread(new ShowToastRunnable(this, message, duration));
    }

    public void setupSettingsButton(boolean show) {
        ImageView settingButton = (ImageView) (findViewById(R.id.imgSetting));
        if (settingButton != null) {
            if (show) {
                settingButton.setVisibility(View.VISIBLE);
                settingButton.setOnClickListener(new SettingsClickListener(this));
            } else {
                settingButton.setVisibility(View.GONE);
            }
        }
    }

    public Activity getActivity() {
        return BaseActivity.this;
    }

    /**
     * Any exception from dismiss is printed and swallowed, so callers may dismiss at any time.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call setContentView after super.onCreate, so the no-title feature is
        // requested before any content is added, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
