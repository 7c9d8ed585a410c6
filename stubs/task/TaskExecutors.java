// Stand-in for Huawei's task executors (HMS tasks): listeners added without an executor run on the main thread.
package task;

import app.location.TaskExecutor;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final TaskExecutor executor = new TaskExecutor();
}
