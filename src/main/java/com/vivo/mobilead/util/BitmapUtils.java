/*
 * Blurs and crops bitmaps. blurBitmap runs a CPU stack blur on a scaled, private copy of the
 * input. asyncBlur runs that same blur on the thread pool, then posts the result or the failure
 * through HandlerManager to a BlurCallback. renderScriptBlur blurs with the platform RenderScript
 * intrinsic instead and reports any failure as null. centerCrop scales a bitmap so it covers a
 * target size and centers it, cutting off the overflow.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class BitmapUtils {
    public BitmapUtils() {
    }

    public static Bitmap blurBitmap(Bitmap bitmap, float scale, int radius) {
        return fastBlur(bitmap, scale, radius);
    }

    // Stack blur: a horizontal pass into r/g/b, then a vertical pass back into pix
    private static Bitmap fastBlur(Bitmap sentBitmap, float scale, int radius) {
        // Shrinking first cuts the work: with scale 0.25 a 400x200 input becomes 100x50, and the
        // radius then counts in scaled pixels.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round((float) sentBitmap.getWidth() * scale), Math.round((float) sentBitmap.getHeight() * scale), false);
        // The mutable copy is what setPixels later writes into, so the caller's bitmap is not
        // changed.
        bitmap = bitmap.copy(bitmap.getConfig(), true);
        // A radius below 1 gives null, which asyncBlur reports as onFailed.
        if (radius < 1) {
            return null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            // Window width in pixels: radius 3 spans 7 pixels.
            int div = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            // Caches, per column or row, the clamped index of the pixel entering the window; it is
            // filled during the first row or column and reused after, and sized for whichever pass
            // is longer.
            int[] vmin = new int[Math.max(w, h)];
            // divsum becomes (radius + 1) squared, the total of the tent weights; for radius 3 the
            // weights 1,2,3,4,3,2,1 add up to 16. dv then divides a weighted sum by that total
            // with one lookup, and 256 * divsum entries cover the largest sum, 255 * divsum.
            int divsum = div + 1 >> 1;
            divsum *= divsum;
            int[] dv = new int[256 * divsum];

            int stride;
            for (stride = 0; stride < 256 * divsum; ++stride) {
                dv[stride] = stride / divsum;
            }

            stride = 0;
            // Circular buffer holding the RGB of the div pixels currently in the window.
            int[][] stack = new int[div][3];
            int r1 = radius + 1;
            int inputValue = 0;

            int y;
            for (y = 0; y < h; ++y) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;

                int yw;
                // Primes the window for this row: offsets left of 0 or past wm are clamped, so
                // edge pixels repeat, each pixel gets weight radius + 1 - |offset|, and the right
                // half goes into the in sums while the centre and left half go into the out sums.
                for (yw = -radius; yw <= radius; ++yw) {
                    int rbs = pix[inputValue + Math.min(wm, Math.max(yw, 0))];
                    int[] sir = stack[yw + radius];
                    // Masks out the red, green and blue bytes of the packed ARGB pixel; alpha is
                    // not used in the sums.
                    sir[0] = (rbs & 16711680) >> 16;
                    sir[1] = (rbs & '\uff00') >> 8;
                    sir[2] = rbs & 255;
                    int rbs1 = r1 - Math.abs(yw);
                    rsum += sir[0] * rbs1;
                    gsum += sir[1] * rbs1;
                    bsum += sir[2] * rbs1;
                    if (yw > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }

                int stackPointer = radius;

                // Slides the window one pixel right per output: subtracting the out sums lowers
                // every left weight by one, the oldest pixel leaves, the pixel at x + radius + 1
                // enters the in sums, and the new centre moves from the in sums to the out sums,
                // so each step costs the same regardless of radius.
                for (yw = 0; yw < w; ++yw) {
                    r[inputValue] = dv[rsum];
                    g[inputValue] = dv[gsum];
                    b[inputValue] = dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // Slot of the leftmost pixel, the one leaving; adding div keeps the modulo
                    // operand non-negative.
                    int[] sir1 = stack[(stackPointer - radius + div) % div];
                    routsum -= sir1[0];
                    goutsum -= sir1[1];
                    boutsum -= sir1[2];
                    // The entering index depends only on x, so it is computed during the first row
                    // and reused for the rest.
                    if (y == 0) {
                        vmin[yw] = Math.min(yw + radius + 1, wm);
                    }

                    // stride is the offset of the current row's first pixel in pix.
                    int rbs = pix[stride + vmin[yw]];
                    sir1[0] = (rbs & 16711680) >> 16;
                    sir1[1] = (rbs & '\uff00') >> 8;
                    sir1[2] = rbs & 255;
                    rinsum += sir1[0];
                    ginsum += sir1[1];
                    binsum += sir1[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    ++stackPointer;
                    stackPointer = stackPointer % div;
                    sir1 = stack[stackPointer % div];
                    routsum += sir1[0];
                    goutsum += sir1[1];
                    boutsum += sir1[2];
                    rinsum -= sir1[0];
                    ginsum -= sir1[1];
                    binsum -= sir1[2];
                    ++inputValue;
                }

                stride += w;
            }

            // Vertical pass over each column, here indexed by y, reading the horizontal results
            // from r, g and b.
            for (y = 0; y < w; ++y) {
                int boutsum = 0;
                int goutsum = 0;
                int routsum = 0;
                int binsum = 0;
                int ginsum = 0;
                int rinsum = 0;
                int bsum = 0;
                int gsum = 0;
                int rsum = 0;
                // Starts radius rows above the top; Math.max clamps those reads to row 0, and
                // stride stops growing once i reaches hm, so rows past the bottom repeat the last
                // row.
                stride = -radius * w;

                for (int i = -radius; i <= radius; ++i) {
                    inputValue = Math.max(0, stride) + y;
                    int[] sir1 = stack[i + radius];
                    sir1[0] = r[inputValue];
                    sir1[1] = g[inputValue];
                    sir1[2] = b[inputValue];
                    int rbs1 = r1 - Math.abs(i);
                    rsum += r[inputValue] * rbs1;
                    gsum += g[inputValue] * rbs1;
                    bsum += b[inputValue] * rbs1;
                    if (i > 0) {
                        rinsum += sir1[0];
                        ginsum += sir1[1];
                        binsum += sir1[2];
                    } else {
                        routsum += sir1[0];
                        goutsum += sir1[1];
                        boutsum += sir1[2];
                    }

                    if (i < hm) {
                        stride += w;
                    }
                }

                inputValue = y;
                int stackPointer = radius;

                for (int i2 = 0; i2 < h; ++i2) {
                    // Keeps the pixel's own alpha byte and packs the three averaged channels back
                    // in.
                    pix[inputValue] = pix[inputValue] & -16777216 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] stack1 = stack[(stackPointer - radius + div) % div];
                    routsum -= stack1[0];
                    goutsum -= stack1[1];
                    boutsum -= stack1[2];
                    if (y == 0) {
                        // Stores a row offset this time: the entering row i2 + radius + 1, clamped
                        // to hm, times w.
                        vmin[i2] = Math.min(i2 + r1, hm) * w;
                    }

                    int p = y + vmin[i2];
                    stack1[0] = r[p];
                    stack1[1] = g[p];
                    stack1[2] = b[p];
                    rinsum += stack1[0];
                    ginsum += stack1[1];
                    binsum += stack1[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackPointer = (stackPointer + 1) % div;
                    stack1 = stack[stackPointer];
                    routsum += stack1[0];
                    goutsum += stack1[1];
                    boutsum += stack1[2];
                    rinsum -= stack1[0];
                    ginsum -= stack1[1];
                    binsum -= stack1[2];
                    inputValue += w;
                }
            }

            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
            return bitmap;
        }
    }

    /**
     * Each outcome, whether a null or recycled source, a null result or a Throwable, is delivered
     * through HandlerManager rather than on the pool thread, and a null callback is skipped.
     */
    public static void asyncBlur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        ThreadManager.executeInThreadPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (source != null && !source.isRecycled()) {
                        final Bitmap blurred = BitmapUtils.blurBitmap(source, scale, radius);
                        HandlerManager.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (blurred != null && callback != null) {
                                    callback.onSuccess(blurred);
                                } else if (callback != null) {
                                    callback.onFailed();
                                }

                            }
                        });
                    } else {
                        HandlerManager.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (callback != null) {
                                    callback.onFailed();
                                }

                            }
                        });
                    }
                } catch (Throwable e) {
                    // The log line is built from the exception message before onFailed is posted.
                    String msg = XorStringDecoder.decodeXor(new byte[]{}, 236) + e.getMessage();
                    sdklog.core.LogPrinter.print(StringDecryptor.decrypt2(new byte[]{}, 11), msg);
                    HandlerManager.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (callback != null) {
                                callback.onFailed();
                            }

                        }
                    });
                }

            }
        });
    }

    /**
     * When the sizes already match, the source object itself comes back, so result and input are
     * one bitmap.
     */
    public static Bitmap centerCrop(Bitmap source, int viewWidth, int viewHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth != viewWidth || sourceHeight != viewHeight) {
            Bitmap canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, source.getConfig());
            float widthScale;
            float heightScale;
            // Compares aspect ratios by cross-multiplying: a wider source is scaled to the view's
            // height and a taller one to its width, so the image covers the view. For a 200x100
            // source in a 100x100 view the scale is 1, the width stays 200 and offsetX is -50,
            // trimming 50 pixels per side.
            if (sourceWidth * viewHeight > viewWidth * sourceHeight) {
                widthScale = (float) viewHeight / (float) sourceHeight;
                heightScale = widthScale;
            } else {
                widthScale = (float) viewWidth / (float) sourceWidth;
                heightScale = widthScale;
            }

            float scaledWidth = widthScale * (float) sourceWidth;
            float scaledHeight = heightScale * (float) sourceHeight;
            float offsetX = ((float) viewWidth - scaledWidth) * 0.5F;
            float offsetY = ((float) viewHeight - scaledHeight) * 0.5F;
            Matrix transformation = new Matrix();
            transformation.setScale(widthScale, heightScale);
            transformation.postTranslate((float) Math.round(offsetX), (float) Math.round(offsetY));
            Canvas canvas = new Canvas(canvasBitmap);
            canvas.drawBitmap(source, transformation, null);
            // Detaches the canvas so it no longer refers to the returned bitmap.
            canvas.setBitmap((Bitmap) null);
            return canvasBitmap;
        } else {
            return source;
        }
    }

    /**
     * Returns null for a null context or source and for any Throwable, such as a radius the
     * intrinsic rejects.
     */
    @TargetApi(17)
    public static Bitmap renderScriptBlur(Context context, Bitmap source, int radius, int outWidth, int outHeight) {
        if (context != null && source != null) {
            try {
                // Blurs a mutable copy, which is recycled once the result is copied out, leaving
                // the source untouched.
                Bitmap inputBitmap = source.copy(source.getConfig(), true);
                Bitmap outBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                RenderScript rs = RenderScript.create(context.getApplicationContext());
                Allocation overlayAlloc = Allocation.createFromBitmap(rs, inputBitmap);
                Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setRadius((float) radius);
                blur.setInput(overlayAlloc);
                blur.forEach(outAlloc);
                outAlloc.copyTo(outBitmap);
                inputBitmap.recycle();
                rs.destroy();
                return outBitmap;
            } catch (Throwable e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * asyncBlur reports through one of these, calling onSuccess with the blurred bitmap or
     * onFailed.
     */
    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }
}
