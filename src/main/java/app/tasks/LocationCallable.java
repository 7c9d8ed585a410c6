/*
 * Packages one ResultLoader.load call as a Callable, so the load can be submitted to an executor
 * and its LoadResult read back from call(). The name, context, session and timeout given to the
 * constructor are passed to load unchanged, and kind chooses whether exceptions propagate.
 */
package app.tasks;

import android.content.Context;

import java.util.concurrent.Callable;

import app.session.CredentialSession;

/**
 * kind 0 lets exceptions from ResultLoader.load reach the caller. Any other kind turns them into a
 * result.
 */
public final class LocationCallable implements Callable
{
    // Type.
    public final int kind;

    // Fields.
    public final String name;
    public final Context context;
    public final CredentialSession session;
    public final int timeout;

    // Constructor.
    public LocationCallable(String name, Context context, CredentialSession session, int timeout, int kind) {
        this.kind   = kind;
        this.name   = name;
        this.context= context;
        this.session= session;
        this.timeout= timeout;
    }
    
    @Override public Object call()
    {
        LoadResult result;
        switch(kind) {
            case 0:
                result = ResultLoader.load(name, context, session, timeout);
                break;
            default:
                try {
                    result = ResultLoader.load(name, context, session, timeout);
                } catch (Throwable unused) {
                    // Errors are caught as well as exceptions. They become the same -3 code that
                    // ResultDeliverer substitutes for a null result.
                    result = new LoadResult(-3);
                }

                break;
        }

        return result;
    }
}
