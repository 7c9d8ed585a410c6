/*
 * Adapts one success or failure listener to OnCompleteListener. When a task completes, it posts a
 * KeyEventOwner to the executor carrying itself, an event code and the task. The constructor used
 * fixes the mode: a failure listener gets mode 0 and code 20, a success listener mode 1 and code
 * 21. Runs on the executor, not on the completing thread.
 */
package app.tasks;

import task.HuaweiOnFailureListener;
import task.HuaweiOnSuccessListener;
import task.HuaweiTask;
import task.OnCompleteListener;

import app.location.TaskExecutor;

import java.util.concurrent.Executor;

import events.KeyEventOwner;

public final class CompletionNotifier implements OnCompleteListener {

    public final Object listener;
    public final Executor executor;
    public final Object lock;
    public final int mode;

    @Override
    public final void onComplete(HuaweiTask task) {
        // Mode 0 fires only for an unsuccessful task and mode 1 only for a successful one; a
        // cancelled task is skipped in both. The cast means the task must be a SimpleTask once the
        // success test passes in the given mode.
        switch (mode) {
            case 0:
                if (!task.isSuccessful()) {
                    if (((SimpleTask) task).cancelled) {
                        return;
                    }
                    executor.execute(new KeyEventOwner(this, 20, task));
                }
                return;
            case 1:
                if (task.isSuccessful()) {
                    if (((SimpleTask) task).cancelled) {
                        return;
                    }
                    executor.execute(new KeyEventOwner(this, 21, task));
                }
                return;
        }
    }

    public CompletionNotifier(TaskExecutor executor, HuaweiOnSuccessListener listener) {
        this.mode = 1;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    public CompletionNotifier(TaskExecutor executor, HuaweiOnFailureListener listener) {
        this.mode = 0;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }


}
