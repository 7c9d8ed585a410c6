/*
 * Forwards a LoadResult to the destination chosen by kind. Kind 0 sets it on a ResolutionRunnable
 * key, replacing null with LoadResult(-3); any other kind drains the listeners that ResultLoader
 * queued under the key.
 */
package app.tasks;

import java.util.ArrayList;

import app.callbacks.ResultListener;
import app.credential.ResolutionRunnable;

public final class ResultDeliverer implements ResultListener {
    public final int kind;
    public final Object key;

    public ResultDeliverer(int i, Object key) { kind = i; this.key = key; }

    /**
     * A single method that is called when the value is ready.
     *
     * @param result The asynchronous result.
     */
    @Override
    public void onResult(Object result) {
        switch(kind) {
            case 0:
                deliver((LoadResult) result);
                return;

            default:
                deliver((LoadResult) result);
        }
    }

    public final void deliver(LoadResult obj) {
        switch (kind) {
            case 0:
                if (obj == null) obj = new LoadResult(-3);
                ((ResolutionRunnable) key).setResult(obj);
                break;
            default:
                ArrayList list;
            {
                // The list is taken and removed under ResultLoader.LOCK, so only one delivery for
                // a key reaches its listeners; a later one finds no list and returns.
                synchronized (ResultLoader.LOCK) {
                    list = (ArrayList) ResultLoader.PENDING_REQUESTS.getOrDefault(key, null);
                    if (list != null) {
                        ResultLoader.PENDING_REQUESTS.remove(key);
                    } else {
                        return;
                    }
                }
            }

            // Listeners run after the lock is released, and a null result reaches them unchanged.
            for (int i = 0; i < list.size(); i++) {
                ((ResultListener) list.get(i)).onResult(obj);
            }
        }
    }
}
