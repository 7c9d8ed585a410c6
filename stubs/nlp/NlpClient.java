// Stand-in for a renamed internal of Huawei's location SDK (network-location client; the NLP server is not rebuilt, so requests go nowhere): only the members this app's folded library code calls.
package nlp;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public class NlpClient {
    private static final NlpClient INSTANCE = new NlpClient();

    public boolean cacheAvailable;

    public static NlpClient getInstance() {
        return INSTANCE;
    }

    public void requestLocationUpdates(RequestLocationUpdatesRequest request) {
    }

    /** Set when a request has waited past its timeout. */
    public boolean timedOut;

    public static void setTimeoutFlag(NlpClient client, boolean timedOut) {
        client.timedOut = timedOut;
    }
}
