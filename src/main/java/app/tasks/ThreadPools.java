/*
 * Singleton holding a TaskExecutor and pool-size constants computed once from the processor count.
 * Core is CPUs + 1 and max is 2 × CPUs + 1, so 4 processors give 5 and 9.
 */
package app.tasks;

import app.location.TaskExecutor;

public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final TaskExecutor executor = new TaskExecutor();

    static {
        int CPU = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU + 1;
        MAX_POOL_SIZE = CPU * 2 + 1;
    }
}
