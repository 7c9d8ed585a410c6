// Stand-in for a renamed internal of Huawei's tasks (HMS tasks): hands a completed task to one CompletionNotifier's listener.
package events;

import app.tasks.CompletionNotifier;

import task.HuaweiOnFailureListener;
import task.HuaweiOnSuccessListener;
import task.HuaweiTask;

/**
 * Kind 20 calls the failure listener with the task's exception; kind 21 calls the success
 * listener with its result.
 */
public final class KeyEventOwner implements Runnable {
    public final CompletionNotifier notifier;
    public final int kind;
    public final HuaweiTask task;

    public KeyEventOwner(CompletionNotifier notifier, int kind, HuaweiTask task) {
        this.notifier = notifier;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (notifier.lock) {
            if (kind == 20) {
                ((HuaweiOnFailureListener) notifier.listener).onFailure(task.getException());
            } else {
                ((HuaweiOnSuccessListener) notifier.listener).onSuccess(task.getResult());
            }
        }
    }
}
