/*
 * A Callable that makes sure an image URL is in DiskCache, downloading it when absent, then reads
 * it back as a Bitmap or, for URLs with one particular suffix, as raw bytes plus a File on API 28
 * and above. The task keeps a list of listeners: the first comes from its Builder, and later
 * callers for the same URL can attach more. After call returns, the caller picks one notify
 * method, which posts each listener callback through HandlerManager and then clears the list, so
 * each listener hears about the result once.
 */
package com.vivo.mobilead.util.image.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.http.HttpRequestSender;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.http.RequestPayload;
import com.vivo.mobilead.model.FetchResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageFetchTask implements Callable<FetchResult> {
    /**
     * Vector synchronizes single adds, but an add during a notify loop can make the iterator throw
     * ConcurrentModificationException, which notifyBitmap and notifyFile catch and log.
     */
    public List<ImageLoadListener> listeners;
    public Builder builder;

    public ImageFetchTask(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        if (Builder.getListener(builder) != null) {
            listeners.add(Builder.getListener(builder));
        }
    }

    public void addListener(ImageLoadListener listener) {
        listeners.add(listener);
    }

    @Override
    public FetchResult call() {
        String u = Builder.getUrl(builder);
        // True only for a non-empty URL ending in the decoded suffix; this choice decides whether
        // bytes and file or a bitmap are read below.
        boolean isGif = !TextUtils.isEmpty(u) && u.endsWith(StringDecryptor.decrypt(new byte[]{}, 94));
        // When the disk cache already reports the URL, the network request is skipped entirely.
        boolean hasDefault = DiskCache.getInstance().hasDefault(u);
        FetchResult fetchResult = new FetchResult();
        if (!hasDefault) {
            RequestPayload params = new RequestPayload(u, null);
            HttpRequestSender requestSender = new HttpRequestSender(params);
            try {
                // A response with success false yields error 40214 and returns without reading the
                // cache.
                Object result = requestSender.executeWithRetry(1);
                if (result instanceof RequestPayload.Response && !((RequestPayload.Response) result).success) {
                    fetchResult.error = new VivoAdError(XorStringDecoder.decodeXor(new byte[]{}, 127), 40214);
                    return fetchResult;
                }
            } catch (RequestException e) {
                String msg = XorStringDecoder.decodeXor(new byte[]{}, 132) + e.getMessage();
                Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 151), msg);
                String error = StringDecryptor.decrypt(new byte[]{}, 58);
                fetchResult.error = new VivoAdError(error, 40214);
                return fetchResult;
            }
        }
        if (isGif) {
            // The File is filled only from API 28 on; earlier versions get bytes alone.
            if (Build.VERSION.SDK_INT >= 28) {
                fetchResult.file = DiskCache.getInstance().getFile(u);
            }
            fetchResult.bytes = DiskCache.getInstance().readBytes(u);
        }
        else {
            fetchResult.bitmap = DiskCache.getInstance().getBitmap(u);
        }
        return fetchResult;
    }

    /**
     * Callbacks are posted rather than run on the calling thread, and the list is cleared after
     * posting, so a second notify reaches no one.
     */
    public void notifyBitmap(final Bitmap bitmap) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onImageLoaded(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            Logger.logWarning(StringDecryptor.decrypt(new byte[]{}, 58), e.getMessage());
        }
    }

    public void notifyFile(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadListener listener : listeners) {
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(Builder.getUrl(builder), bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            Logger.logWarning(StringDecryptor.decrypt(new byte[]{}, 221), e.getMessage());
        }
    }

    /**
     * Same post-then-clear pattern as the other notify methods, but with no surrounding try.
     */
    public void notifyError(final VivoAdError error) {
        for (final ImageLoadListener listener : listeners) {
            if (listener != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        listeners.clear();
    }



    private void post(SafeRunnable runnable) {
        HandlerManager.getInstance().post(runnable);
    }

    /**
     * The URL is required by the constructor, while the listener is optional; the static accessors
     * let ImageFetchTask read the private fields.
     */
    public static class Builder {
        private ImageLoadListener listener;
        @NonNull
        private String url;

        public static ImageLoadListener getListener(Builder builder) {
            return builder.listener;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageFetchTask build() {
            return new ImageFetchTask(this);
        }
    }
}
