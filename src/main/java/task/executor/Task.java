package task.executor;

/**
 * A piece of work for the {@link TaskExecutor}.
 */
public abstract class Task implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        // run only calls doWork, so a Task can go to any executor.
        doWork();
    }
}
