package task.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: one pool for plain work and a cached pool for short tasks.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * At most four run at once; further work waits in an unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Makes threads as needed and reuses idle ones, so short tasks never wait behind the fixed
     * pool.
     */
    private final ExecutorService cached = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void executeCached(Task task) {
        cached.execute(task);
    }
}
