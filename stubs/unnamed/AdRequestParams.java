// Stand-in for Google Mobile Ads' ad request parameters: a copy of the builder's values.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestParams {
    public static final String TAG = "Ads";

    final Map<String, String> values;

    AdRequestParams(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }
}
