/*
 * Background job for one URL. It first reads DiskCache and, on any hit, posts a Deliver to
 * HandlerManager. On a miss it either attaches its listener to an in-flight ImageFetchTask for the
 * same URL by posting Attach to the loader's handler, or it builds a new task, stores it in
 * ImageLoader's shared map, submits it, waits up to 10 seconds, notifies the task's listeners by
 * outcome, and finally posts Cleanup to the loader's handler.
 */
package com.vivo.mobilead.util.image.loader;

import app.codec.xor.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.FetchResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImageLoadRunnable extends SafeRunnable {
    public final ImageLoader loader;
    public final ImageLoadListener listener;
    public final String url;

    public ImageLoadRunnable(ImageLoader loader, String url, ImageLoadListener listener) {
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        File file = null;
        byte[] bytes = null;
        boolean isGIF = url.endsWith(StringDecryptor.decrypt(new byte[]{}, 251));
//        如果是动图
        if (isGIF) {
            if (Build.VERSION.SDK_INT >= 28) {
                file = DiskCache.getInstance().getFile(url);
            }
            bytes = DiskCache.getInstance().readBytes(url);
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }
        // Any single non-null value counts as a cache hit.
        if (bitmap != null || bytes != null || file != null) {
            HandlerManager.getInstance().post(new Deliver(this, bytes, file, bitmap));
        } else {
//            从网络获取图片，构建下载任务
            ImageFetchTask task = (ImageFetchTask) ImageLoader.getTasks().get(url);
            // With no listener to attach, this falls through to starting a new task, and its put
            // replaces any existing map entry for the URL.
            if (task != null && listener != null) {
//                添加图片加载监听
                ImageLoader.getHandler(loader).post(new Attach(this));
            } else {
//                调用异步方法获得结果
                task = new ImageFetchTask.Builder(url).setListener(listener).build();
                ImageLoader.getTasks().put(url, task);
                Future<FetchResult> future = ThreadManager.submitCallable(task);
                try {
//                    获取图片，回调结果
                    FetchResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // The same kind of suffix check as in ImageFetchTask selects file delivery
                        // or bitmap delivery.
                        if (!url.endsWith(StringDecryptor.decrypt(new byte[]{}, 118))) {
//                          传递图片
                            task.notifyBitmap(result.bitmap);
                        } else {
                            task.notifyFile(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(result.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(StringDecryptor.decrypt(new byte[]{}, 41), 402110));
                    }
                } finally {
//                    清除任务
                    ImageLoader.getHandler(loader).post(new Cleanup(this));
                }
            }
        }
    }
}
