/*
 * A task completed once, by setResult or setException, after which its CompletionNotifier
 * listeners run. Fields that change on completion are read and written under lock. A listener
 * added before completion is queued and run by dispatchListeners. One added after completion runs
 * at once on the adding thread. Success and failure listeners both wrap
 * TaskExecutors.INSTANCE.executor, which posts the real callback.
 */
package app.tasks;

import task.HuaweiOnFailureListener;
import task.HuaweiOnSuccessListener;
import task.HuaweiTask;
import task.TaskExecutors;

import java.util.ArrayList;

public final class SimpleTask extends HuaweiTask {

    public final Object lock = new Object();
    /**
     * Becomes null after dispatch. addListener does not add to it once completed is true.
     */
    public ArrayList listeners = new ArrayList<>();
    public boolean completed;
    public Object result;
    public volatile boolean cancelled;
    public Exception exception;

    @Override
    public final SimpleTask addOnFailureListener(HuaweiOnFailureListener listener) {
        addListener(new CompletionNotifier(TaskExecutors.INSTANCE.executor, listener));
        return this;
    }

    @Override
    public final SimpleTask addOnSuccessListener(HuaweiOnSuccessListener listener) {
        addListener(new CompletionNotifier(TaskExecutors.INSTANCE.executor, listener));
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // A completed task with a null result still counts as successful, as long as it was
            // not cancelled and has no exception.
            successful = this.completed && !this.cancelled && this.exception == null;
        }
        return successful;
    }

    @Override
    public final Object getResult() {
        // Before completion this returns null instead of waiting.
        synchronized (this.lock) {
            if (this.exception == null) {
                return this.result;
            } else {
                // Wraps the stored exception so callers get an unchecked exception with the
                // original as its cause.
                throw new RuntimeException(this.exception);
            }
        }
    }

    public final void addListener(CompletionNotifier listener) {
        boolean completed;
        // Testing completion and queueing under one lock means a listener is either queued before
        // completed is set or sees completed and runs below, so each listener runs exactly once.
        synchronized (this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.listeners.add(listener);
            }
        }

        if (completed) {
            // Runs outside the lock, on the calling thread.
            listener.onComplete(this);
        }
    }

    public final boolean isCompleted() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    public final void dispatchListeners() {
        // Listeners run while lock is held. If one throws, the loop stops, later listeners are
        // skipped and the list is not cleared.
        synchronized (this.lock) {
            for (Object listener : this.listeners) {
                try {
                    ((CompletionNotifier) listener).onComplete(this);
                } catch (RuntimeException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
            this.listeners = null;
        }
    }

    /**
     * Completes the task with a result and notifies its listeners. Only the first completion counts.
     */
    public final void setResult(Object value) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.result = value;
        }
        // Runs after the lock is released, so a listener added in between sees completed and runs
        // itself rather than being queued.
        dispatchListeners();
    }

    /**
     * Completes the task with an exception and notifies its listeners. Only the first completion
     * counts.
     */
    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.exception = exception;
        }
        // Same dispatch as setResult. Failure listeners then see isSuccessful false and post their
        // event.
        dispatchListeners();
    }
}
