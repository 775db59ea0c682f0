// Stand-in for Google Mobile Ads' ad request builder; a() builds the request (ServiceConfig).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestBuilder {
    final Map<String, String> params = new HashMap<>();

    public ServiceConfig a() {
        return new ServiceConfig(this);
    }
}
