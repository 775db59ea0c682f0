/*
 * Shows the activity's interstitial ad as soon as it finishes loading.
 */
package unnamed;

import com.elvalix.callrecorder.BaseActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial once it has loaded.
 */
public class InterstitialAdListener extends AdListener {
    final BaseActivity activity;

    public InterstitialAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        InterstitialAd interstitialAd = BaseActivity.getInterstitialAd(this.activity);
        // isLoaded is checked again, so show is only ever called on a loaded ad.
        if (interstitialAd.isLoaded()) interstitialAd.show();
    }
}
