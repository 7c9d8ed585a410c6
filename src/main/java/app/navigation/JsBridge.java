/*
 * Sends navigation requests to the BeNav packages as a JSON-RPC 2.0 message in the BND_MESSAGE
 * extra. Each package in PACKAGES is tried in order until one starts an activity. If neither does,
 * the call is only logged.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the app's navigation requests ("startNav", "resolveAddress") to the BeNav navigation app.
 * Each call becomes a JSON-RPC 2.0 message (the method and its positional params) in the
 * BND_MESSAGE extra of an ACTION_RNC_BROADCAST intent, which starts BeNav's activity and so brings
 * it forward. BeNav answers an address lookup through the rncreply:// link that Navigation and
 * BeNavRNCService handle.
 */
public final class JsBridge {
    private static final String TAG = JsBridge.class.toString();

    private static final String ACTION = "ACTION_RNC_BROADCAST";
    private static final String EXTRA = "BND_MESSAGE";
    /** The BeNav app first, then the navigation package that BeNavRNCService also opens. */
    private static final String[] PACKAGES = {"com.benomad.android.benav", "com.benomad.android.navigation"};

    /**
     * Shared and atomic, so concurrent callers never send the same request id.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private JsBridge() {
    }

    /**
     * Sends the request to the first of the BeNav packages that takes it. Without BeNav the
     * request is only logged.
     */
    public static void call(final String method, final JSONArray params) {
        final JSONObject message = new JSONObject();
        try {
            message.put("jsonrpc", "2.0");
            message.put("method", method);
            message.put("params", params);
            // The id is sent as a string; the first call sends "1", the next "2".
            message.put("id", String.valueOf(nextId.getAndIncrement()));
        } catch (JSONException e) {
            e.printStackTrace();
            // If the message cannot be built, nothing is sent.
            return;
        }

        final Context context = LanleliaApplication.appContext;
        // Each target gets a new intent pinned to its package, so startActivity reaches only that
        // app.
        for (final String target : PACKAGES) {
            final Intent intent = new Intent(ACTION);
            intent.setPackage(target);
            intent.putExtra(EXTRA, message.toString());
            // The application context is not an activity, and starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                Log.i(TAG, target + " <- " + message);
                // The first package that accepts stops the loop, so at most one app receives the
                // request.
                return;
            } catch (ActivityNotFoundException e) {
                // Not installed, or it does not take RNC requests: try the next one.
            }
        }
        // Reached only when every package threw ActivityNotFoundException.
        Log.w(TAG, "no navigation app for " + method);
    }
}
