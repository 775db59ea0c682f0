package unnamed;

public final class ServiceConfig {
    public static final String TAG = AdRequestParams.TAG;
    private final AdRequestParams store;

    ServiceConfig(AdRequestBuilder builder) {
        // Wraps the builder's params in a new AdRequestParams, fixed for this instance.
        store = new AdRequestParams(builder.params);
    }

    public AdRequestParams getStore() {
        return store;
    }
}
