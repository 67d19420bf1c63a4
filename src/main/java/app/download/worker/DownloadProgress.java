/*
 * Carries one download status event that DownloadWorker posts on the EventBus: a task id, a
 * numeric state, a percentage and an optional message, read back through getters over public
 * fields.
 */
package app.download.worker;

public class DownloadProgress {
    public long taskId;
    /**
     * State codes as the worker posts them: 0 when streaming starts, 1 on each percent gain, 2 on
     * completion and 3 on failure.
     */
    public int state;
    public int percent;
    public String message;

    public DownloadProgress(long taskId, int state, int percent, long fileSize) {
        this.taskId = taskId;
        this.state = state;
        this.percent = percent;
    }

    public DownloadProgress(long taskId, int state, int percent, String message) {
        this.taskId = taskId;
        this.state = state;
    }

    /**
     * Used for the completed state, where message carries the downloaded file's path.
     */
    public DownloadProgress(long taskId, int state, String message) {
        this.taskId = taskId;
        this.state = state;
        this.message = message;
    }

    public DownloadProgress(long taskId, int state, int percent, int fileSize) {
        this.taskId = taskId;
        this.state = state;
        this.percent = percent;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }

    public int getPercent() {
        return percent;
    }

    public String getMessage() {
        return message;
    }
}
