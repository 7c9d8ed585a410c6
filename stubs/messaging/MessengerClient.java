// Stand-in for a renamed Firebase messaging client: only the members this app's folded library code calls.
package messaging;

import android.content.Context;
import android.os.Bundle;

import app.messaging.MessageRequest;

import tasks.GoogleTask;

public class MessengerClient {
    private static MessengerClient instance;

    public int nextRequestId;

    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerClient();
        }
        return instance;
    }

    /** There is no Play services messenger to send to: the returned task never completes. */
    public GoogleTask send(Bundle data) {
        return new GoogleTask();
    }

    /** Likewise for a numbered request: the returned task never completes. */
    public GoogleTask send(MessageRequest request) {
        return new GoogleTask();
    }
}
