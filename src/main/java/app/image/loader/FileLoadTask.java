/*
 * Reads an image file whose path ImageLoader recorded for a key, decodes it into a Bitmap on an
 * executor thread, and posts the result to the main thread through BitmapDeliveryTask.
 * ImageLoader.loadFromMemory creates and submits it, and only once memoryCache already holds a
 * path for the key. Success reaches the listener on the main thread. Errors are reported by
 * calling listener.onError directly on the worker thread.
 */
package app.image.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import task.executor.Task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileLoadTask extends Task {

    public final String key;
    public final ImageLoader imageLoader;
    public final ImageLoader.Listener listener;

    public FileLoadTask(ImageLoader imageLoader, String key, ImageLoader.Listener listener) {
        this.imageLoader = imageLoader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void doWork() {
        // The path comes from the shared memoryCache, so an entry can point at a file that has
        // since been deleted; that case is reported as an error without decoding.
        if (!new File(imageLoader.memoryCache.get(key)).exists()) {
            listener.onError(key, StringDecryptor.decrypt2(new byte[]{},25));
            return;
        }
        try {
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},27), XorStringDecoder.decodeXor(new byte[]{},8) + imageLoader.memoryCache.get(key));
            // BitmapFactory.decodeFile returns null rather than throwing when the file is not a
            // decodable image.
            Bitmap b = BitmapFactory.decodeFile(imageLoader.memoryCache.get(key));
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},58), StringDecryptor.decrypt2(new byte[]{},139) + (b == null));
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},30), XorStringDecoder.decodeXor(new byte[]{},214) + b.getByteCount() + StringDecryptor.decrypt2(new byte[]{},236) + ImageLoader.formatBytes(b.getByteCount()));
            // Only a non-null bitmap is posted; a null result produces neither onLoaded nor
            // onError.
            if (b != null) {
                ThreadUtils3.getMainHandler().post(new BitmapDeliveryTask(this, b));//切回主线程回调
            }
        } catch (Throwable t) {
            listener.onError(key, XorStringDecoder.decodeXor(new byte[]{},136));
            t.printStackTrace();
        }
    }
}
