// Stand-in for Google Mobile Ads' ad request builder; build() builds the request (AdRequest).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestBuilder {
    final Map<String, String> params = new HashMap<>();

    public AdRequest build() {
        return new AdRequest(this);
    }
}
