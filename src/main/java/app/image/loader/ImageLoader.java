/*
 * Downloads images with OkHttp, stores their bytes as files in an app-private directory, and
 * delivers decoded bitmaps to Listener callbacks on the main thread. memoryCache maps each key to
 * the path of its stored file, and pendingCallbacks groups the listeners waiting on an in-flight
 * download. loadImage serves keys with a decodable stored file through FileLoadTask. Otherwise it
 * adds the listener to an existing request or starts a new one. Large downloads are decoded
 * downsampled and recompressed by compressBitmap before writeToDisk stores them. notifySuccess or
 * notifyFailure then answers every waiting listener on the main handler and removes the key.
 */
package app.image.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.HashUtil;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.singleton.SingletonBase;
import task.executor.TaskExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class ImageLoader extends SingletonBase {
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Holds file paths, not bitmaps, for at most 500 keys; an evicted key loses its path, but its
     * file stays on disk until cleanDir next finds the cache empty.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * An entry exists from the moment a download is enqueued until notifySuccess or notifyFailure
     * removes it, so its presence means a request for the key is in flight.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<Listener>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Casts the shared instance obtained from SingletonBase.getInstance for this class.
     */
    public static ImageLoader getInstance6() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    /**
     * 计算初始采样率
     * minSideLength 目标宽高, -1 表示不限制
     * maxNumOfPixels 最大像素数, -1 表示不限制
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double ratio, wr, hr;
        int sampleSize, sideLength, numOfPixels, w, h;

        w = options.outWidth;
        h = options.outHeight;
        numOfPixels = maxNumOfPixels;
        sideLength = minSideLength;
        hr = (double) h / sideLength;
        wr = (double) w / sideLength;

        // ratio is the smallest whole factor that brings w*h under the pixel budget; for 2048x1536
        // with a budget of 262144 this is ceil(sqrt(12)) = 4.
        ratio = (numOfPixels == -1) ? 1 : Math.ceil(Math.sqrt((double) w * h / numOfPixels));
        // With no side length given, 128 is a sentinel larger than any realistic ratio, so the
        // side-length limit never decides the result.
        sampleSize = (sideLength == -1) ? 128 : (int) Math.min(Math.floor(wr), Math.floor(hr));

        // The larger requirement wins: when the pixel budget needs more shrinking than the side
        // length allows, ratio is returned.
        if (sampleSize < ratio) {
            //压缩了
            return (int) ratio;
        }

        if ((numOfPixels == -1) && (minSideLength == -1)) {
            //可以不需要压缩
            return 1;
        }

        // Reached with only the pixel budget set; in the 2048x1536 example above this returns 4.
        if (sideLength == -1) {
            return (int) ratio;
        }

        return sampleSize;
    }


    /**
     * 计算采样率, 不超过8时取2的幂, 否则取8的倍数
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Small sizes are rounded up to a power of two, so 3 becomes 4 and 5 becomes 8.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Larger sizes are rounded up to a multiple of 8, so 10 becomes 16 and 17 becomes 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * The main-thread paths call onLoaded or onError on the main handler; FileLoadTask and
     * loadFromMemory can call onError on other threads.
     */
    public interface Listener {
        void onLoaded(String key, Bitmap bitmap);

        void onError(String key, String message);
    }

    /**
     * Decodes the whole byte array at full size; the result is null when the bytes are not a
     * decodable image.
     */
    public static Bitmap decodeBitmap(byte[] body) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1; // 缩放比例

        InputStream stream = new ByteArrayInputStream(body);
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        bitmap = new SoftReference<Bitmap>(bitmap).get();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Chooses the unit by powers of 1024 and scales the value into it, so 1536 is formatted as
     * 1536 / 1024.0 = 1.5 with the kilobyte suffix.
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat(StringDecryptor.decrypt2(new byte[]{},19));
        String text = XorStringDecoder.decodeXor(new byte[]{},56);

        // A size of zero returns the initial fixed text without applying the number format.
        if (size == 0) {
            return text;
        } else if (size<1024){
            text = new StringBuilder()
                    .append(format.format((double)size))
                    .append(XorStringDecoder.decodeXor(new byte[]{},139)).toString();
        }else if (size>=1024 && size <1024 * 1024){
            text = new StringBuilder()
                    .append(format.format(size / 1024.0))
                    .append(XorStringDecoder.decodeXor(new byte[]{},154)).toString();
        }else if (size >=1024*1024 && size < 1024*1024*1024){
            text = new StringBuilder()
                    .append(format.format(size / (1024.0 * 1024)))
                    .append(StringDecryptor.decrypt2(new byte[]{},145)).toString();
        }else if (size>=1024*1024*1024){
            text = new StringBuilder()
                    .append(format.format(size / (1024.0 * 1024 * 1024)))
                    .append(XorStringDecoder.decodeXor(new byte[]{},103)).toString();
        }
        return text;
    }

    public static String formatBytes(long size) {
        return formatSize(size);
    }


    /**
     * Removing the key ends the in-flight state, so the next loadImage for it starts a new
     * download.
     */
    public final void clearPending(final String key) {
        pendingCallbacks.remove(key);
    }


    /**
     * Entry point for callers; the mode value passed on is not used by the download path.
     */
    public void load(Context context, String key, Listener listener) {
        this.loadInternal(context, key, 2, listener);
    }

    /**
     * The containsKey check runs on the calling thread; a key with no pending request is ignored.
     */
    public final void notifyFailure(final String key, final String message) {
        if (!this.pendingCallbacks.containsKey(key)) {
            return;
        }

        // Delivery is posted to the main handler, so listeners run on the main thread even though
        // OkHttp callbacks arrive on its own threads.
        ThreadUtils3.getMainHandler().post(new Runnable() {
            public void run() {
                CopyOnWriteArraySet<Listener> callbacks = pendingCallbacks.get(key);

                if (null != callbacks && callbacks.size() > 0) {
                    Iterator iterator = callbacks.iterator();

                    while (iterator.hasNext()) {
                        Listener callback = (Listener) iterator.next();

                        callback.onError(key, message);
                    }

                    // Clearing the set and then removing the key keeps each listener from being
                    // answered twice.
                    callbacks.clear();
                }

                clearPending(key);
            }
        });
    }

    public void loadInternal(Context context, String path, int mode, Listener listener) {
        loadImage(context, path, listener);
    }

    /**
     * A recorded path sends decoding to the cached executor pool; without one the listener gets
     * onError at once on the caller's thread.
     */
    public final void loadFromMemory(String key, Listener listener) {
        if (memoryCache != null && memoryCache.get(key) != null) {
            TaskExecutor.getInstance().executeCached(new FileLoadTask(this,key,listener));
        } else {
            listener.onError(key, XorStringDecoder.decodeXor(new byte[]{}, 254));
        }
    }

    /**
     * Answers every waiting listener on the main thread and then recycles the given bitmap, so
     * callers must not keep using that instance afterwards.
     */
    public final void notifySuccess(final String key, final Bitmap bitmap) {
        if (!this.pendingCallbacks.containsKey(key)) {
            return;
        }

        ThreadUtils3.getMainHandler().post(new Runnable() {
            public void run() {
                CopyOnWriteArraySet<Listener> callbacks = pendingCallbacks.get(key);

                if (null != callbacks && callbacks.size() > 0) {
                    Iterator iterator = callbacks.iterator();

                    while (iterator.hasNext()) {
                        Listener next = (Listener) iterator.next();

                        try {
                            // Each listener gets its own mutable RGB_565 copy, so recycling the
                            // source bitmap below does not invalidate what the listeners received.
                            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);

                            if (copy != null) {
                                next.onLoaded(key, copy);
                            } else {
                                next.onError(key, XorStringDecoder.decodeXor(new byte[]{}, 119));
                            }
                        } catch (Exception e) {
                            next.onError(key, XorStringDecoder.decodeXor(new byte[]{}, 223));
                        }
                    }

                    callbacks.clear();
                    // Recycling happens only after every copy is made; an exception from copy is
                    // reported as onError for that listener alone.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                clearPending(key);
            }
        });
    }

    /**
     * Encodes the bitmap, writes the bytes to disk under the key, and returns the bitmap. An
     * opaque image is saved as JPEG with falling quality. An image with alpha is saved as PNG, and
     * is decoded downsampled first when it exceeds 80 KiB.
     */
    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap bitmap) {
        String msg;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Bitmap.CompressFormat format;
            if (!bitmap.hasAlpha()) {
                //没有Alpha 通道,图片是不透明的
                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},198), XorStringDecoder.decodeXor(new byte[]{},209));
                format = Bitmap.CompressFormat.JPEG;

                // Starting from quality 90, the loop always runs once because output is empty. It
                // then keeps lowering quality by 5 while the JPEG exceeds 80 KiB and quality is
                // above 5, for example 90, 85, 80 and so on until the size fits.
                while ((output.toByteArray().length > 80 * 1024 && quality > 5) || (quality == 90)) {
                    output.reset();
                    bitmap.compress(format, quality, output);
                    quality -= 5;
                }

            } else {
                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},231), XorStringDecoder.decodeXor(new byte[]{},10));
                format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, output);
                // 81920 bytes is 80 KiB. A small PNG is written as-is, and the original bitmap is
                // returned.
                if (output.toByteArray().length <= 81920) {
                    writeToDisk(context, key, output.toByteArray());
                    output.close();
                    return bitmap;
                }

                msg = StringDecryptor.decrypt2(new byte[]{},64);
                LogUtils.logDebug(msg, XorStringDecoder.decodeXor(new byte[]{},71) + formatSize(output.toByteArray().length));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                // PNG is lossless, so the size is cut by downsampling to at most 65536 pixels; a
                // 1024x1024 image gets ceil(sqrt(16)) = 4 and is decoded at 256x256.
                options.inSampleSize = computePowerOfTwoSampleSize(options, -1, 1024 * 64);
                options.inJustDecodeBounds = false;
                // RGB_565 has no alpha channel, so the re-decoded image loses its transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                output.reset();
                bitmap.compress(format, quality, output);
            }

            writeToDisk(context, key, output.toByteArray());
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Creates the directory when it is missing. When memoryCache is empty, no stored file has a
     * recorded path, so all existing files are deleted. After the first writeToDisk adds an entry,
     * this clearing stops.
     */
    public final void cleanDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (this.memoryCache.size() == 0) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                int index = 0;

                for (int len = files.length; index < len; ++index) {
                    files[index].delete();
                }

            }
        }
    }

    /**
     * Serves a key from its stored file when one decodes, and otherwise downloads it. Concurrent
     * requests for the same key share a single download.
     */
    public void loadImage(Context context, String key, final Listener callback) {
        if (this.hasCachedBitmap(key)) {//已有缓存文件
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},63), StringDecryptor.decrypt2(new byte[]{},95) + key);
            this.loadFromMemory(key, callback);
            return;
        }

        // A download is already running, so the listener joins the pending set and is answered by
        // that download's notifySuccess or notifyFailure.
        if (this.pendingCallbacks.containsKey(key)) {
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},7), StringDecryptor.decrypt2(new byte[]{},29) + key);
            CopyOnWriteArraySet<Listener> callbacks = this.pendingCallbacks.get(key);

            if (null == callbacks) {
                callbacks = new CopyOnWriteArraySet();
            }

            callbacks.add(callback);
        } else {

            try {
                String url = key;
                // When the key contains the delimiter, the part after its last occurrence is
                // URL-encoded if isUrl's pattern finds a match in it. Without the delimiter,
                // lastIndexOf gives -1, index is 0 and the key is used unchanged.
                int index = key.lastIndexOf(StringDecryptor.decrypt2(new byte[]{},218)) + 1;
                if (index > 0) {
                    String subUrl = key.substring(index);
                    if (isUrl(subUrl)) {
                        subUrl = URLEncoder.encode(subUrl, XorStringDecoder.decodeXor(new byte[]{},160));
                    }
                    url = key.substring(0, index) + subUrl;
                }

                Request request = (new Request.Builder()).get().url(url).build();
                LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},117), StringDecryptor.decrypt2(new byte[]{},40) + key);
                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},75), XorStringDecoder.decodeXor(new byte[]{},28) + url);
                CopyOnWriteArraySet<Listener> callbacks = new CopyOnWriteArraySet();
                callbacks.add(callback);
                // The set must be registered before enqueueing, because notifySuccess and
                // notifyFailure ignore keys missing from pendingCallbacks.
                this.pendingCallbacks.put(key, callbacks);
                // Both callbacks run on an OkHttp thread, so the decoding and disk writes below
                // happen off the main thread.
                this.httpClient.newCall(request).enqueue(new Callback() {
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        ImageLoader.this.notifyFailure(key, XorStringDecoder.decodeXor(new byte[]{},132) + e.getMessage());
                    }

                    public void onResponse(@NotNull Call call, @NotNull Response response) {
                        try {
                            byte[] body = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            InputStream is = new ByteArrayInputStream(body);
                            BitmapFactory.decodeStream(is, null, options);

                            is.close();
                            int bz;
                            // bz is the number of whole 80 KiB blocks minus one, so it is negative
                            // only when the body is under 81920 bytes; a 1,000,000-byte body gives
                            // 12 - 1 = 11.
                            bz = body.length/ 80 / 1024 - 1;
                            // The budget is 262144 pixels; a 2048x1536 image gets a sample size of
                            // 4.
                            int ee = computePowerOfTwoSampleSize(options, -1, 1024 * 256);
                            options.inSampleSize = ee;


                            // Downsampling divides the pixel count by the square of the sample
                            // size, so bz is re-estimated on body/(ee*ee); with 1,000,000 bytes
                            // and ee = 4 this gives 0 - 1 = -1.
                            if (options.inSampleSize > 1) {
                                double d = (double)ee * (double)ee;

                                bz = (int)(((double)body.length / d) / 80 / 1024) - 1;
                            }
                            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},205), StringDecryptor.decrypt2(new byte[]{},183) + ImageLoader.formatBytes((long)body.length));
                            if (bz > 1) {
                                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},176), StringDecryptor.decrypt2(new byte[]{},252) + options.inSampleSize);
                            }

                            Bitmap bitmap;
                            Future future;

                            // A small, full-resolution image keeps its downloaded bytes on disk
                            // unchanged and is decoded at full size.
                            if (options.inSampleSize < 2 && bz < 0) {
                                LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},78), XorStringDecoder.decodeXor(new byte[]{},61));
                                // Writing first records the key's path in memoryCache, so later
                                // loads go through hasCachedBitmap and loadFromMemory.
                                writeToDisk(context, key, body);
                                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},103), StringDecryptor.decrypt2(new byte[]{},149) + memoryCache.get(key));
                                File file = new File((String)memoryCache.get(key));
                                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},208), file.exists() + XorStringDecoder.decodeXor(new byte[]{},122) + memoryCache.get(key) + StringDecryptor.decrypt2(new byte[]{},246) + file.getTotalSpace());
                                bitmap = BitmapFactory.decodeFile(memoryCache.get(key));
                                if (bitmap == null) {
                                    LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},15), StringDecryptor.decrypt2(new byte[]{},193));
                                    bitmap = decodeBitmap(body);
                                }


                                is = new ByteArrayInputStream(body);
                                bitmap = BitmapFactory.decodeStream(is);
                                is.close();

                                if (null != bitmap) {
                                    notifySuccess(key, bitmap);
                                    return;
                                }

                                //解码失败时交给 Glide 加载
                                future = Glide.with(context).asBitmap().load(key).submit();
                                bitmap = null;

                                try {
                                    // future.get blocks this OkHttp thread until Glide finishes;
                                    // any failure leaves bitmap null and leads to notifyFailure.
                                    bitmap = (Bitmap) future.get();
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }

                                if (null != bitmap) {
                                    notifySuccess(key, bitmap);
                                    return;
                                }

                                notifyFailure(key, StringDecryptor.decrypt2(new byte[]{},249));
                                return;
                            }

                            // A large or downsampled image is decoded at the computed sample size
                            // and then recompressed to disk.
                            options.inJustDecodeBounds = false;
                            is = new ByteArrayInputStream(body);
                            bitmap = BitmapFactory.decodeStream(is, null, options);
                            is.close();
                            if (bitmap != null) {
                                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},18), StringDecryptor.decrypt2(new byte[]{},179));
                                // The bitmap returned by compressBitmap is discarded; listeners
                                // receive copies of the bitmap decoded here, which notifySuccess
                                // later recycles.
                                compressBitmap(context, 90, key, bitmap);
                                if (bitmap != null) {
                                    notifySuccess(key, bitmap);
                                    return;
                                }
                            }

                            notifyFailure(key, StringDecryptor.decrypt2(new byte[]{},249));
                            return;
                        } catch (Throwable t) {
                            t.printStackTrace();
                            // Any exception while reading or decoding the response is reported to
                            // every waiting listener.
                            ImageLoader.this.notifyFailure(key, StringDecryptor.decrypt2(new byte[]{},255) + t.getMessage());
                        }
                    }
                });


            } catch (Throwable t) {
                // Failures before enqueueing, such as a URL that OkHttp cannot parse, also go to
                // notifyFailure.
                ImageLoader.this.notifyFailure(key, StringDecryptor.decrypt2(new byte[]{},205) + t.getMessage());
            }
        }
    }


    /**
     * True only when a path is recorded and its file still decodes; a deleted or corrupt file
     * makes loadImage download again. The bitmap decoded for this check is not returned.
     */
    public final boolean hasCachedBitmap(String key) {
        return this.memoryCache.get(key) != null && BitmapFactory.decodeFile((String) this.memoryCache.get(key)) != null;
    }


    /**
     * Reports whether the compiled pattern occurs anywhere in the string, not whether the whole
     * string matches it.
     */
    public boolean isUrl(String url) {
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt2(new byte[]{},16));
        return pattern.matcher(url).find();
    }

    public final void writeToDisk(Context context, String key, byte[] data) {
        File dir = context.getDir(StringDecryptor.decrypt2(new byte[]{},121), Context.MODE_PRIVATE);

        // Runs before the memoryCache entry is added, so the first write in an empty cache clears
        // files left from earlier runs.
        cleanDir(dir);
        try {
            // The file name is HashUtil.md5 of the key, so repeated writes for one key overwrite
            // the same file.
            String hMd5 = HashUtil.md5(key);
            File dirFile = new File(dir.getAbsolutePath(), hMd5);
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},244), StringDecryptor.decrypt2(new byte[]{},115) + dirFile.getAbsolutePath());
            FileOutputStream outputStream = new FileOutputStream(dirFile);
            outputStream.write(data);
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{},238), StringDecryptor.decrypt2(new byte[]{},9)
                    + formatSize(dirFile.length()));
            outputStream.flush();
            outputStream.close();
            // The path is recorded only after the write and close succeed; after an IOException
            // the key gets no entry and is not treated as cached.
            this.memoryCache.put(key, dirFile.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{},52), StringDecryptor.decrypt2(new byte[]{},129) + e.getMessage());
        }
    }
}
