// Stand-in for a renamed Google Play services tasks helper (ready-made tasks): only the members this app's folded library code calls.
package app.common;

import tasks.GoogleTask;

public final class TaskHelper {
    public static GoogleTask forValue(Object value) {
        GoogleTask task = new GoogleTask();
        task.result = value;
        task.complete = true;
        return task;
    }
}
