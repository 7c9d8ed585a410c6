/*
 * Runs one of several deferred jobs selected by kind, casting the three Object fields to what that
 * kind needs. Kinds 0 and 1 hand a ready value to a callback. Kind 2 computes a value and posts a
 * kind 1 runnable to a Handler to deliver it. Kind 3 acknowledges a received cloud message, and
 * the remaining kinds replay lifecycle callbacks up to a fragment's recorded state.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.callbacks.ResultListener;
import app.common.TaskHelper;
import app.fontload.FontLoadRequest;
import app.fonts.TypefaceCallback;
import app.lifecycle.CallbackFragment;
import app.lifecycle.SupportCallbackFragment;
import app.location.LocationWorker;

import tasks.GoogleTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import messaging.DirectExecutor;
import app.messaging.MessageRequest;
import messaging.MessengerClient;

public final class TaskRunnable implements Runnable
{
    // Type.
    public final int kind;

    // Fields.
    public final Object owner;
    public final Object data;
    public final Object extra;

    // Constructors.
    public TaskRunnable(Object extra, Object owner, Object data, int kind) {
        this.kind  = kind;
        this.extra = extra;
        this.owner = owner;
        this.data  = data;
    }

    // Constructors (type 3).
    public TaskRunnable(Context context, CloudMessage cloudMessage, CountDownLatch latch) {
        kind        = 3;
        this.owner  = context;
        this.data   = cloudMessage;
        this.extra  = latch;
    }

    // Main methods.
    public final void run() {
        switch(kind) {
            case 0:
                FontLoadRequest request = (FontLoadRequest) owner;
                Typeface typeface = (Typeface) data;
                TypefaceCallback callback = (TypefaceCallback) request.callback;
                // The font request's callback may be null, in which case the typeface is dropped.
                if (callback != null) {
                    callback.onTypefaceReady(typeface);
                }

                return;
            case 1:
                ((ResultListener) owner).onResult(data);
                break;
            case 2:
                Object result = null;
                try {
                    // The Callable runs on the calling thread; only delivery moves to the
                    // Handler's thread.
                    result = ((Callable) owner).call();

                } catch (Exception e) { /* a failed call delivers null */ }

                ((Handler) extra).post(new TaskRunnable(this, (ResultListener) data, result, 1));
                break;
            case 3:
                CloudMessage cloudMessage = (CloudMessage) data;
                GoogleTask task;
                String msgId = cloudMessage.a.getStringExtra("google.message_id");
                // The id is read from "google.message_id", falling back to "message_id".
                if (msgId == null) { msgId = cloudMessage.a.getStringExtra("message_id"); }

                // Without an id no request is sent and TaskHelper.forValue(null) supplies the
                // task, so the completion listener below is attached on both paths.
                if (TextUtils.isEmpty(msgId)) {
                    task = TaskHelper.forValue(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("google.message_id", msgId);

                    Integer productId = null;
                    // The product id is copied only when the incoming intent carries one.
                    if (cloudMessage.a.hasExtra("google.product_id")) {
                        productId = Integer.valueOf(cloudMessage.a.getIntExtra("google.product_id", 0));
                    }

                    if (productId != null) { bundle.putInt("google.product_id", productId); }

                    bundle.putBoolean("supports_message_handled", true);
                    Context context = (Context) owner;
                    int i;
                    MessengerClient messenger = MessengerClient.getInstance(context);
                    // The request id is read and incremented under the client's monitor, so two
                    // callers here cannot get the same id.
                    synchronized (messenger) {
                        i = messenger.nextRequestId++;
                    }

                    task = messenger.send(new MessageRequest(i, 2, bundle, 0));
                }

                task.addCompletionListener(DirectExecutor.INSTANCE, new LocationWorker(12, (CountDownLatch) extra));
                break;
            case 4:
                CallbackFragment fragment = (CallbackFragment) extra;
                LifecycleCallback lifecycleCallback = (LifecycleCallback) owner;
                // Callbacks are replayed cumulatively: state 3, for example, calls c, then f, then
                // d, but not g. c receives the saved bundle stored under the key in data, or null
                // when nothing was saved.
                if (fragment.state > 0) { lifecycleCallback.c((fragment.savedState != null) ? fragment.savedState.getBundle((String) data) : null); }

                if (fragment.state >= 2) { lifecycleCallback.f(); }

                if (fragment.state >= 3) { lifecycleCallback.d(); }

                if (fragment.state >= 4) { lifecycleCallback.g(); }

                return;
            default:
                // Same replay as kind 4, but for a SupportCallbackFragment; this branch runs for
                // any kind other than 0 to 4.
                SupportCallbackFragment supportFragment = (SupportCallbackFragment) extra;
                LifecycleCallback lifecycleCallback2 = (LifecycleCallback) owner;
                if (supportFragment.state > 0) {
                    Bundle bundle2 = supportFragment.savedState;
                    String s = (String) data;
                    Bundle bundle = null;
                    if (bundle2 != null) {
                        bundle = bundle2.getBundle(s);
                    }

                    lifecycleCallback2.c(bundle);
                }

                if (supportFragment.state >= 2) {
                    lifecycleCallback2.f();
                }

                if (supportFragment.state >= 3) {
                    lifecycleCallback2.d();
                }

                if (supportFragment.state >= 4) {
                    lifecycleCallback2.g();
                }

                break;
        }
    }
}
