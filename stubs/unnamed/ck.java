// Stand-in for Google Mobile Ads' interstitial ad: it loads nothing from anywhere, reports a load
// to its listener, and shows a plain "Ad" toast as its placeholder.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

public class ck {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public ck(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(ServiceConfig request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        Toast.makeText(context.getApplicationContext(), "Ad", Toast.LENGTH_SHORT).show();
    }
}
