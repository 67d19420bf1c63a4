/*
 * Entry point for image loading: a lazy singleton that owns a Handler on its own HandlerThread,
 * together with a static map of in-flight ImageFetchTask objects keyed by URL. Each load request
 * checks the URL and then runs an ImageLoadRunnable on ThreadManager's pool. The runnable and the
 * helpers it posts use getHandler and getTasks to reach this shared state.
 */
package com.vivo.mobilead.util.image.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    /**
     * Static and keyed by URL, so concurrent loads of the same URL can join one download.
     */
    private static ConcurrentHashMap<String, ImageFetchTask> tasks = new ConcurrentHashMap<>();

    private Handler handler;
    private HandlerThread thread;
    private static volatile ImageLoader instance = null;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The handler is bound to the looper of the thread started here, so everything posted through
     * getHandler runs one at a time on that thread.
     */
    private ImageLoader() {
        thread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 57));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 图片加载api
     */
    public void loadImage(String url) {
        loadImageWithListener(url, null);
    }

    /**
     * A null or empty URL posts error 40219 to the listener, when there is one, and submits no
     * work.
     */
    public void loadImageWithListener(final String url, final ImageLoadListener listener) {
        //校验参数
        if (TextUtils.isEmpty(url)) {
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onError(new VivoAdError(XorStringDecoder.decodeXor(new byte[]{}, 142), 40219));
                    }
                }
            });
            return;
        }
//        新建task放到线程池中运行
        ThreadManager.executeInThreadPool(new ImageLoadRunnable(this, url, listener));
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

    /**
     * Returns the raw map type, so callers must cast; ImageLoadRunnable casts get results to
     * ImageFetchTask.
     */
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

}
