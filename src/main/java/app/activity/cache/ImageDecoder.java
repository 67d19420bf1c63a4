/*
 * Decodes a cached image file into a Bitmap or Movie sized for an ImageView. decodeFile sends AVIF
 * files, or any file when the animation flag is set, to decodeAvif and all other files to
 * decodeSampledFile. Both paths ask computeTargetSize for the view's target box, derive a
 * whole-number subsampling factor with calculateInSampleSize, and rescale exactly with scaleBitmap
 * when one side of the box came from the image's aspect ratio. isGif and isAvif check file
 * headers, and decodeGifMovie reads a whole GIF into memory for Movie. Decode outcomes are
 * reported to the shared ConfigManager singleton, whose state also decides whether AVIF decoding
 * runs.
 */
package app.activity.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.main.core.storage.files.cached.CachedFile;
import app.main.core.storage.files.cached.util.FileUtil;
import app.main.core.activity.media.holder.ActivityHolder;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes images for display in an {@link ImageView}: sampled bitmaps, AVIF images and GIF movies.
 */
public class ImageDecoder {



    /**
     * Box the decoded bitmap should fill. adjusted is set when one side was derived from the image
     * aspect ratio and the image is larger than the view along the measured side, so the
     * subsampled result still needs an exact rescale.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean adjusted;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }

    }

    /**
     * Overload for the dimensions filled by a bounds-only decode, so outWidth and outHeight must
     * already be set in options.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Returns the larger of the rounded width and height ratios, or 1 when the image fits both
     * limits. Example: 4000x3000 into 1080x1920 gives ratios 3.70 and 1.56, rounded to 4 and 2, so
     * 4. Because of rounding, 1500 wide into 1080 (ratio 1.39) rounds to 1, so nothing is
     * subsampled.
     */
    public static int calculateInSampleSize(int width, int height,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            float ratioRunLength = 1f * width / reqWidth;
            float ratioHeight = 1f * height / reqHeight;

            int step = Math.max(Math.round(ratioRunLength), Math.round(ratioHeight));
            inSampleSize = step;
        }

        return inSampleSize;
    }

    /**
     * Two-pass decode: the first pass reads only the dimensions, and the second decodes pixels
     * with the sample size chosen for the view. RGB_565 stores two bytes per pixel.
     */
    public static Bitmap decodeSampledFile(String pathName, ImageView view) {
        Bitmap retval = null;
        System.currentTimeMillis();
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and returns null; only
        // outWidth and outHeight are filled.
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathName, opt);
        int actualWidth = opt.outWidth;
        int actualHeight = opt.outHeight;
        TargetSize targetSize = computeTargetSize(view, actualWidth, actualHeight);
        opt.inSampleSize = calculateInSampleSize(opt, targetSize.getWidth(), targetSize.getHeight());
        // Must be cleared before the second pass, or that pass would again return no bitmap.
        opt.inJustDecodeBounds = false;
        retval = BitmapFactory.decodeFile(pathName, opt);
        // Sampling only shrinks by whole factors, so in the adjusted case the bitmap is scaled to
        // exactly the target box.
        if (targetSize.adjusted) {
            retval = scaleBitmap(retval, targetSize.getWidth(), targetSize.getHeight());
        }

        // Only a non-null bitmap is reported to ConfigManager.
        if (retval != null) {
            ConfigManager.getInstance().onImageDecoded();
        }

        return retval;
    }

    /**
     * Returns the input unchanged when it is null, when either target side is zero, or when it
     * already matches the target. Otherwise it builds a filtered copy scaled separately on each
     * axis, so the aspect ratio is kept only if the target has the same ratio. Example: 1000x500
     * to 500x500 uses scales 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }

        final int actualWidth = bitmap.getWidth();
        final int actualHeight = bitmap.getHeight();

        if (actualWidth == targetWidth && targetHeight == actualHeight) {
            return bitmap;
        }

        final Matrix matrix = new Matrix();
        final float scaleWidth = ((float) targetWidth / actualWidth);
        final float scaleHeight = ((float) targetHeight / actualHeight);

        matrix.postScale(scaleWidth, scaleHeight);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, actualWidth, actualHeight, matrix, true);
        return bitmap;
    }

    /**
     * Proceeds only when ConfigManager reports paused and its threshold is not reached; otherwise
     * it returns null without reading the file. The whole file is read into memory, the first
     * image is decoded, sampled down to the target and converted to a Bitmap. A failed first image
     * or an exception calls increment, a null bitmap calls reset, and success calls checkLoaded.
     */
    public static Bitmap decodeAvif(File avifFile, ImageView view) {
        if (ConfigManager.getInstance().isPaused()) {
            if (!ConfigManager.getInstance().hasReachedThreshold()) {
                Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 245),
                        XorStringDecoder.decode(new byte[]{}, 196));
                System.currentTimeMillis();
                AvifDecoder decoder = null;
                AvifImage avifImage = null;
                Bitmap result = null;
                try {
                    decoder = AvifDecoder.fromByteArray(readBytes(avifFile));
                    // A nonzero result from nextImage counts as a failure, and the decoder's
                    // diagnostic text is appended to the log message.
                    if (decoder.nextImage() != 0) {
                        final String exceptionText = StringDecryptor.decrypt(new byte[]{}, 251) +
                                decoder.getDiag();
                        Logger.logDebug(XorStringDecoder.decode(new byte[]{}, 12), exceptionText);
                        ConfigManager.getInstance().increment();
                        return null;
                    }

                    int actualWidth = decoder.getWidth();
                    int actualHeight = decoder.getHeight();
                    TargetSize targetSize = computeTargetSize(view, actualWidth, actualHeight);
                    int inSampleSize = calculateInSampleSize(actualWidth, actualHeight,
                            targetSize.getWidth(), targetSize.getHeight());
                    // Keeps the divisor at least 1 before the dimensions are divided.
                    if (inSampleSize < 1) {
                        inSampleSize = 1;
                    }
                    // Integer division: 4000x3000 with a sample size of 4 asks the decoder for
                    // 1000x750.
                    actualWidth = actualWidth / inSampleSize;
                    actualHeight = actualHeight / inSampleSize;
                    avifImage = decoder.getScaledImage(actualWidth, actualHeight);
                    result = avifImage.getBitmap(true);

                    if (targetSize.adjusted) {
                        result = scaleBitmap(result, targetSize.getWidth(), targetSize.getHeight());
                    }

                    if (result == null) {
                        Logger.logDebug(XorStringDecoder.decode(new byte[]{}, 248),
                                StringDecryptor.decrypt(new byte[]{}, 21));
                        ConfigManager.getInstance().reset();
                        return null;
                    }
                    ConfigManager.getInstance().checkLoaded();
                } catch (Exception exception) {
                    final String exceptionText = XorStringDecoder.decode(new byte[]{}, 110) +
                            String.valueOf(exception);
                    Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 176), exceptionText);
                    ConfigManager.getInstance().increment();
                    return null;
                } finally {
                    // Runs on every path, including the returns inside try and catch, so the
                    // native decoder and image are released after each attempt.
                    if (decoder != null) {
                        decoder.reset();
                        decoder.destroy();
                    }
                    if (avifImage != null) {
                        avifImage.destroy();
                    }
                }

                return result;
            }
        }

        return null;
    }

    /**
     * The isAnimation flag sends the file down the AVIF path even if its header check would fail.
     * On API 31 and above, a null AVIF result records an event with value 0 through
     * ActivityHolder's tracker. A failed AVIF decode does not fall back to BitmapFactory.
     */
    public static Bitmap decodeFile(final File avifFile, final ImageView view, final boolean isAnimation) {
        Bitmap retval = null;

        if (isAnimation || isAvif(avifFile)) {
            Logger.logDebug(XorStringDecoder.decode(new byte[]{}, 60),
                    XorStringDecoder.decode(new byte[]{}, 6));
            retval = decodeAvif(avifFile, view);
            if (retval == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityHolder.getInstance().getTracker().record(
                            StringDecryptor.decrypt(new byte[]{}, 207), 0
                    );
                }
            }
        }
        else {
            retval = decodeSampledFile(avifFile.getAbsolutePath(),view);
        }
        return retval;
    }



    /**
     * Returns null for a null or missing file, or one that FileUtil.isUsable rejects; otherwise it
     * wraps the file with the given suffix.
     */
    public static CachedFile resolveFile(File file, final String suffix) {
        return (file != null && file.exists()) ? (FileUtil.isUsable(file) ? CachedFile.forFile(file, suffix) : null)
                : null;
    }


    /**
     * Each side is chosen independently: the measured view size first, then a fixed pixel size
     * from the layout params, then the screen size. When one side is fixed and the other is
     * WRAP_CONTENT, the wrapped side is derived from the image aspect ratio. Example: a 2000x1000
     * image with view width 500 and WRAP_CONTENT height gives round(1000*500/2000) = 250, and
     * adjusted is true because 2000 > 500.
     */
    public static TargetSize computeTargetSize(final ImageView view, final int imageWidth, final int imageHeight) {
        TargetSize result = new TargetSize();
        int measuredWidth = 0;
        int measuredHeight = 0;

        if (view != null) {
            measuredWidth = view.getWidth();
            measuredHeight = view.getHeight();

            final ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only exact pixel sizes in params are positive; MATCH_PARENT and WRAP_CONTENT are
                // negative constants, so they are skipped here.
                if (!(measuredWidth > 0)) {
                    if (params.width > 0) {
                        measuredWidth = params.width;
                    }
                }

                if (!(measuredHeight > 0)) {
                    if (params.height > 0) {
                        measuredHeight = params.height;
                    }
                }

                // Aspect-ratio derivation is skipped when the image dimensions are unknown (zero
                // or negative).
                if (imageWidth > 0 && imageHeight > 0) {
                    if (measuredWidth > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        measuredHeight = Math.round((float) (imageHeight * measuredWidth) / imageWidth);
                        result.adjusted = imageWidth > measuredWidth;
                    } else if (measuredHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        measuredWidth = Math.round((float) (imageWidth * measuredHeight) / imageHeight);
                        result.adjusted = imageHeight > measuredHeight;
                    }
                }
            }
        }

        // Screen dimensions from ActivityHolder's context fill any side still unmeasured,
        // including both sides when view is null.
        final Context context = ActivityHolder.getInstance().getContext();
        final int finalWidth = measuredWidth > 0 ? measuredWidth : BitOps.getScreenWidth(context);
        final int finalHeight = measuredHeight > 0 ? measuredHeight : BitOps.getScreenHeight(context);
        result.width = finalWidth;
        result.height = finalHeight;
        return result;
    }

    /**
     * True only when the first six bytes read GIF87a or GIF89a. A null or missing file, fewer than
     * six bytes, a short read or any exception gives false.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            Logger.logVerbose(XorStringDecoder.decode(new byte[]{}, 133));
            return false;
        }
        
        if (!file.exists()) {
            Logger.logVerbose(file.getAbsolutePath() + XorStringDecoder.decode(new byte[]{}, 93));
            return false;
        }
        
        if (file.length() < 6) {
            Logger.logVerbose(file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 19) + file.length());
            return false;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[6];
            // One read call may return fewer bytes than asked for. Such a short read is logged and
            // treated as not a GIF rather than retried.
            int readLen = fis.read(header);

            if (readLen < 6) {
                Logger.logVerbose(file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 68) + readLen
                        + StringDecryptor.decrypt(new byte[]{}, 228));
                return false;
            }
            
            final boolean isGif = header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && 
                header[3] == '8' && (header[4] == '7' || header[4] == '9') && header[5] == 'a';
            
            return isGif;

        }
        catch (Exception e) {
            Logger.logThrowable(e.getMessage(), e);
            return false;
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (Exception e) {
                    Logger.logThrowable(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * After the header check, copies the whole file into a byte array in 1 KiB chunks and decodes
     * it with Movie.decodeByteArray. Returns null when the file is not a GIF, when any Throwable
     * is caught, or when the movie has zero width or height. On success it logs the size in KiB,
     * the dimensions, the duration and the elapsed milliseconds.
     */
    public static Movie decodeGifMovie(File file) {
        final long start = System.currentTimeMillis();

        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        Movie movie = null;
        
        if (isGif(file)) {
            try {
                fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream(1024);
                
                byte[] buffer = new byte[1024];
                int len;
                // The loop ends when read returns 0 or -1.
                while ((len = fis.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                
                byte[] data = bos.toByteArray();
                movie = Movie.decodeByteArray(data, 0, data.length);
            }
            catch (Throwable t) {
                Logger.logThrowable(StringDecryptor.decrypt(new byte[]{}, 194) + t.getMessage(), t);
            }
            finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e.getMessage(), e);
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        Logger.logThrowable(e.getMessage(), e);
                    }
                }
            }
        }
        
        if (movie == null) {
            return movie;
        }

        final long end = System.currentTimeMillis();
        // Size in KiB for the log, for example 51200 bytes gives 50.0.
        final float fSize = file.length() / 1024f;

        final int width = movie.width();
        final int height = movie.height();
        
        Logger.logFormatted(
                String.format(XorStringDecoder.decode(new byte[]{}, 103), fSize, 
                        width, height, movie.duration(), (end - start), file.getAbsoluteFile())
        );

        // A movie with a zero dimension is logged and rejected after the timing log.
        if (width == 0 || height == 0) {
            Logger.logVerbose(StringDecryptor.decrypt(new byte[]{}, 125) + width
                            + StringDecryptor.decrypt(new byte[]{}, 143) + height);
            return null;
        }

        return movie;
    }

    /**
     * Needs at least 12 bytes. The first four bytes, the box size of the file's leading box, are
     * ignored; bytes 4 to 7 must spell ftyp, and bytes 8 to 11 are checked by the brand condition
     * below. A null or missing file, a short file or read, or any exception gives false.
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            Logger.logVerbose(XorStringDecoder.decode(new byte[]{}, 201));
            return false;
        }
        if (!file.exists()) {
            Logger.logVerbose(file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 252));
            return false;
        }
        if (file.length() < 12) {
            Logger.logVerbose(file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 133) + file.length());
            return false;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[12];
            int readLen = fis.read(header);

            // As in isGif, a short single read is treated as not AVIF rather than retried.
            if (readLen < 12) {
                Logger.logVerbose(file.getAbsolutePath() + StringDecryptor.decrypt(new byte[]{}, 155) + readLen
                        + XorStringDecoder.decode(new byte[]{}, 247));
                return false;
            }

            return (header[4] == 'f') && (header[5] == 't') && (header[6] == 'y') &&
                    (header[7] == 'p') && (header[8] == 'a' || header[9] == 'v') &&
                    (header[10] == 'i') && (header[11] == 'f');

        }
        catch (Exception e) {
            Logger.logThrowable(e.getMessage(), e);
            return false;
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (Exception e) {
                    Logger.logThrowable(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Reads the whole file into memory in 16 KiB chunks. The input stream is closed in finally
     * even when a read throws, and IOException propagates to the caller, including the one the
     * FileInputStream constructor throws before the try.
     */
    public static byte[] readBytes(File file) throws IOException {
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bsize = 16384;
            byte[] buffer = new byte[bsize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            byteBuffer.close();
            return byteBuffer.toByteArray();
        } finally {
            inputStream.close();
        }
    }

}
