/*
 * Ad listener that reveals the activity's ad container once the banner finishes loading, so that
 * space stays hidden until an ad is there to fill it.
 */
package unnamed;

import android.view.View;

import com.elvalix.callrecorder.BaseActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner's container once the banner has loaded.
 */
public class BannerAdListener extends AdListener {
    final BaseActivity activity;

    public BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        BaseActivity.getAdLayout(this.activity).setVisibility(View.VISIBLE);
    }
}
