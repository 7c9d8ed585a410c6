// Stand-in for a renamed Google Play services tasks helper (completes a task source from a call status): only the members this app's folded library code calls.
package app.common;

import tasks.TaskSource;

public final class TaskResults {
    /** Nothing waits on a TaskSource in this stand-in, so there is nothing to complete. */
    public static void complete(int status, Object result, TaskSource source) {
    }
}
