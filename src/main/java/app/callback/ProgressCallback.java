/*
 * Callback reporting progress as a single int through onProgress.
 */
package app.callback;

public interface ProgressCallback
{
    void onProgress(int progressValue);
}
