/*
 * Runs on the main thread after FileLoadTask posts it, and hands the decoded bitmap to the task's
 * listener under that task's key.
 */
package app.image.loader;

import android.graphics.Bitmap;

public class BitmapDeliveryTask implements Runnable {
    public final Bitmap bitmap;
    public final FileLoadTask fileLoadTask;

    public BitmapDeliveryTask(FileLoadTask fileLoadTask, Bitmap bitmap) {
        this.fileLoadTask = fileLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Any Throwable from the listener is printed rather than rethrown, so a failing callback
        // does not escape run().
        try {
            fileLoadTask.listener.onLoaded(fileLoadTask.key, bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
