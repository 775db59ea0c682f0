/*
 * Holds a fixed AdRequestParams built from an AdRequestBuilder's params and exposes it through
 * getStore.
 */
package unnamed;

public final class AdRequest {
    public static final String TAG = AdRequestParams.TAG;
    private final AdRequestParams store;

    AdRequest(AdRequestBuilder builder) {
        // Wraps the builder's params in a new AdRequestParams, fixed for this instance.
        store = new AdRequestParams(builder.params);
    }

    public AdRequestParams getStore() {
        return store;
    }
}
