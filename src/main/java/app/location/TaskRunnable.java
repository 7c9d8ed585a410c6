/*
 * A single Runnable carries an owner, an integer task ID and an argument; run switches on the ID,
 * casts both objects and does one small job. The jobs are: chaining a serial executor, delivering
 * a font, scheduling profile installation, finishing a job, completing lazy providers and sets,
 * running work under a thread priority and policy, completing a future from a callable, and
 * passing fetched results to a task. The ID must match the classes of owner and argument, since
 * each branch casts without checking. IDs without a case, including 6, run the default branch.
 */
package app.location;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.location.HWLocation;

import completion.TaskResult;
import concurrent.ProviderHandler;
import concurrent.ResultFuture;
import concurrent.ThreadConfig;
import futures.FutureSupport;
import handlers.AsyncHandlers;
import inject.DeferredProvider;
import inject.LazySet;
import messaging.IntentProcessor;
import messaging.TokenFetcher;
import inject.ValueProvider;
import support.FontCallback;
import tasks.CompletionSource;

import java.util.Random;
import java.util.concurrent.Callable;

public final class TaskRunnable implements Runnable {

    public final int taskId;
    public final Object owner;
    public final Object argument;

    public TaskRunnable(final Object owner, final int taskId, final Object argument) {
        this.taskId = taskId;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * A provider can be installed only once, and a second call throws before any state changes.
     * The handler is taken and cleared under the provider's lock together with the new delegate,
     * then given the new provider.
     */
    private void completeProvide() {
        final DeferredProvider provider = (DeferredProvider)this.owner;
        final ValueProvider value = (ValueProvider)this.argument;
        if (provider.delegate != DeferredProvider.NOT_PROVIDED) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        final ProviderHandler handler;
        synchronized (provider) {
            handler = provider.handler;
            provider.handler = null;
            provider.delegate = value;
        }
        // The handler is called after the lock is released, so it runs without holding the
        // provider's monitor.
        handler.handle(value);
    }

    @Override
    public void run() {
        switch (this.taskId) {
            case 0: {
                // The next queued task is started in finally, so the executor keeps draining even
                // when this task throws; the exception still propagates after runNext returns.
                final SequentialExecutor executor = (SequentialExecutor)this.owner;
                final Runnable task = (Runnable)this.argument;
                executor.getClass();
                try {
                    task.run();
                }
                finally {
                    executor.runNext();
                }
                return;
            }
            case 1: {
                ((FontCallback)this.owner).onFontRetrieved((Typeface)this.argument);
                break;
            }
            case 2: {
                final ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)this.owner;
                final Context context = (Context)this.argument;
                initializer.getClass();
                final Handler main;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    main = AsyncHandlers.create(Looper.getMainLooper());
                }
                else {
                    main = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms and the profile
                // task runs 5000 to 5999 ms after this point.
                final int delay = new Random().nextInt(Math.max(1000, 1));
                main.postDelayed(new ProfileTask(context, 1), delay + 5000);
                break;
            }
            // Passing false to jobFinished tells the scheduler the job needs no rescheduling.
            case 3: {
                ((JobInfoSchedulerService)this.owner).jobFinished((JobParameters)this.argument, false);
                break;
            }
            case 4: {
                this.completeProvide();
                break;
            }
            case 5: {
                final LazySet set = (LazySet)this.owner;
                // Until values exists, providers wait unresolved in pending; after that each
                // provider is resolved at once with get. Both checks run while holding the set's
                // lock.
                synchronized (set) {
                    if (set.values == null) {
                        set.pending.add((ValueProvider)this.argument);
                    }
                    else {
                        set.values.add(((ValueProvider)this.argument).get());
                    }
                }
                break;
            }
            case 7: {
                final ThreadConfig config = (ThreadConfig)this.owner;
                final Runnable task = (Runnable)this.argument;
                // The priority and StrictMode policy are applied to the current thread and not
                // restored afterwards, so they stay in force for whatever that thread runs next.
                android.os.Process.setThreadPriority(config.priority);
                final StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                break;
            }
            case 8: {
                final Callable callable = (Callable)this.owner;
                final CompletionSource completion = (CompletionSource)this.argument;
                try {
                    final Object call = callable.call();
                    final ResultFuture future = (ResultFuture)completion.future;
                    future.getClass();
                    Object result = call;
                    // A null result is stored as NULL_VALUE so the value slot stays null only
                    // while pending. The compare-and-set from null lets only the first completion
                    // win, and complete runs only when this call won.
                    if (call == null) {
                        result = FutureSupport.NULL_VALUE;
                    }
                    if (FutureSupport.ATOMIC_HELPER.compareAndSetValue(future, null, result)) {
                        FutureSupport.complete(future);
                    }
                }
                catch (Exception ex) {
                    // An exception from call fails the completion source instead of escaping run.
                    completion.setException(ex);
                }
                break;
            }
            case 9: {
                ((IntentProcessor)this.owner).getClass();
                IntentProcessor.process((Intent)this.argument);
                break;
            }
            case 10: {
                final FirebaseMessaging owner = (FirebaseMessaging)this.owner;
                final TaskResult result = (TaskResult)this.argument;
                final CompletionSource taskSource = FirebaseMessaging.k;
                owner.getClass();
                try {
                    // Cases 10 and 11 share a shape: the owner's result completes the TaskResult,
                    // and any exception fails its task instead.
                    result.setResult(owner.a());
                }
                catch (Exception ex2) {
                    result.task.setException(ex2);
                }
                break;
            }
            case 11: {
                final TokenFetcher fetcher = (TokenFetcher)this.owner;
                final TaskResult result = (TaskResult)this.argument;
                fetcher.getClass();
                try {
                    result.setResult(fetcher.fetchToken());
                }
                catch (Exception ex3) {
                    result.task.setException(ex3);
                }
                break;
            }
            default: {
                com.huawei.hms.locationSdk.x_2.a((com.huawei.hms.locationSdk.x_2)this.owner, (HWLocation)this.argument);
                break;
            }
        }
    }
}
