/*
 * Renders ad-label decorations onto Android views from the ReportConfig entries in an AdInfo
 * slot's priority map. Type 1 puts an icon span before a TextView's text, type 2 paints a composed
 * bitmap as a View's background, and type 3 sets an icon on an AdIconView. When a config has
 * content, it is fetched through ImageLoader; the listener uses the loaded bitmap, or on failure
 * falls back to a bitmap from BitmapLoader, which is also used directly when content is empty.
 * Passed-in and intermediate bitmaps are recycled once replaced or drawn, so callers should not
 * reuse a bitmap they hand in.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ReportConfig;
import com.vivo.ad.card.BackgroundDrawables;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdIconView;
import com.vivo.mobilead.unified.base.view.IconSpan;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdViewHelper {

    /**
     * Public entry so the async image listener in showBackground can reach the private drawing
     * path; the passed bitmap may be recycled by it.
     */
    public static void applyBackgroundBitmap(Context context, ReportConfig config, View view, Bitmap bitmap, float corner, BackgroundDrawables.CornerType type, int sizeType) {
        drawBackgroundBitmap(context, config, view, bitmap, corner, type, sizeType);
    }

    /**
     * Returns null unless the context, text and bitmap are usable and both sizes are positive.
     * Width and height are dp and are turned into pixels before scaling. The source bitmap is
     * recycled when scaling made a new one. The IconSpan covers only index 0 to 1 of the decoded
     * prefix plus text, with flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE), so text typed at either edge does
     * not join the span.
     */
    private static SpannableStringBuilder buildIconText(Context context, String text, Bitmap bitmap, float width, float height, float maxWidth, float maxHeight) {
        if (context != null && !TextUtils.isEmpty(text) && bitmap != null && !bitmap.isRecycled() && !(width <= 0.0F) && !(height <= 0.0F)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(XorStringDecoder.decode(new byte[]{}, 208) + text);
            Bitmap bmp = scaleBitmap(bitmap, DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, height));
            recycleIfDifferent(bmp, bitmap);
            IconSpan span = new IconSpan(context, bmp, DensityUtils.dp2px(context, maxWidth), DensityUtils.dp2px(context, maxHeight));
            spannableStringBuilder.setSpan(span, 0, 1, 33);
            return spannableStringBuilder;
        } else {
            return null;
        }
    }

    /**
     * Background path with no downloaded image: renderAdBitmap loads the local icon itself. Only
     * CornerType.ALL passes 16 as the drawable corner. Other types, except NONE, draw square and
     * then round the chosen corners by 16dp, recycling the square bitmap.
     */
    private static void renderBackground(Context context, ReportConfig config, View view, BackgroundDrawables.CornerType type, int sizeType) {
        if (context != null && config != null && view != null) {
            ensureIds(config);
            BackgroundDrawables.CornerType type1 = BackgroundDrawables.CornerType.ALL;
            Bitmap bmp = createAdBitmap(context, view, type == type1 ? 16.0F : 0.0F, config, sizeType);
            if (bmp == null) {
                return;
            }
            if (type != type1 && type != BackgroundDrawables.CornerType.NONE) {
                Bitmap bmp1 = BackgroundDrawables.roundCorners(bmp, DensityUtils.dip2px(context, 16.0F), type);
                recycleBitmap(bmp);
                bmp = bmp1;
            }
            view.setBackground(new BitmapDrawable(bmp));
        }
    }

    public static void applyBackground(Context context, ReportConfig config, View view, BackgroundDrawables.CornerType type, int sizeType) {
        renderBackground(context, config, view, type, sizeType);
    }

    public static void applyIconToView(Context context, ReportConfig config, AdIconView icon) {
        drawIconOnView(context, config, icon);
    }

    public static SpannableStringBuilder createIconText(Context context, String text, Bitmap bitmap, float width, float height, float maxWidth, float maxHeight) {
        return buildIconText(context, text, bitmap, width, height, maxWidth, maxHeight);
    }

    public static void setTextView(TextView textView, CharSequence text) {
        setTextIfNotEmpty(textView, text);
    }

    public static void applyIconText(Context context, ReportConfig config, TextView textView, String bitmap, float width) {
        drawIconText(context, config, textView, bitmap, width);
    }

    /**
     * Returns the same instance when the size already matches, otherwise a filtered scaled copy.
     * For example, a 100x50 bitmap scaled to 206x90 uses factors 2.06 and 1.8. Callers pair this
     * with recycleIfDifferent so only the unused original is freed.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        int width1 = bitmap.getWidth();
        int height1 = bitmap.getHeight();
        if ((float) width1 == width && height1 == height) {
            return bitmap;
        } else {
            float w = width / (float) width1;
            float h = height / (float) height1;
            Matrix matrix = new Matrix();
            matrix.postScale(w, h);
            return Bitmap.createBitmap(bitmap, 0, 0, width1, height1, matrix, true);
        }
    }

    /**
     * A negative corner rejects the call. The downloaded image is scaled to the raw pixel size
     * from getIconSize, with no dp conversion, and is then drawn over the background. The corner
     * value reaches the drawable only for CornerType.ALL; other types are rounded afterwards by a
     * fixed 16dp.
     */
    private static void drawBackgroundBitmap(Context context, ReportConfig config, View view, Bitmap bitmap, float corner, BackgroundDrawables.CornerType type, int sizeType) {
        if (context != null && view != null && bitmap != null && !bitmap.isRecycled() && !(corner < 0.0F)) {
            int[] iconSize = getIconSize(config, sizeType);
            Bitmap bmp = scaleBitmap(bitmap, (float) iconSize[0], (float) iconSize[1]);
            recycleIfDifferent(bmp, bitmap);
            ensureIds(config);
            BackgroundDrawables.CornerType type1 = BackgroundDrawables.CornerType.ALL;
            Bitmap bitmap1 = renderAdBitmap(context, view, type == type1 ? corner : 0.0F, config, bmp, sizeType);
            // A null result means renderAdBitmap failed, so the view keeps its current background.
            if (bitmap1 != null) {
                if (type != type1 && type != BackgroundDrawables.CornerType.NONE) {
                    Bitmap bmp1 = BackgroundDrawables.roundCorners(bitmap1, DensityUtils.dip2px(context, 16.0F), type);
                    recycleBitmap(bitmap1);
                    bitmap1 = bmp1;
                }
                view.setBackground(new BitmapDrawable(bitmap1));
            }
        }
    }

    /**
     * Only counts 1 and 2 have local icon keys; any other count leaves the icon view untouched.
     */
    private static void drawIconOnView(Context context, ReportConfig config, AdIconView icon) {
        if (config != null && icon != null) {
            if (config.getCount() == 1 || config.getCount() == 2) {
                Bitmap bitmap = BitmapLoader.loadBitmap(context, config.getCount() == 1 ? StringDecoder.decode(new byte[]{}, 107) : XorStringDecoder.decode(new byte[]{}, 38));
                icon.setIcon(config.getCount(), bitmap);
                icon.invalidate();
            }
        }
    }

    /**
     * The String parameter named bitmap is the label text. Width is a scale factor on dp sizes:
     * count 2 gives 31 x width, others 27.34 x width, and height is 15 x width. For example, width
     * 1.5 with count 2 gives 46.5 by 22.5 dp.
     */
    private static void drawIconText(Context context, ReportConfig config, TextView textView, String bitmap, float width) {
        if (config != null) {
            if (config.getCount() == 1 || config.getCount() == 2) {
                Bitmap bitmap1 = BitmapLoader.loadBitmap(context, config.getCount() == 1 ? StringDecoder.decode(new byte[]{}, 147) : XorStringDecoder.decode(new byte[]{}, 124));
                float textWidth = (config.getCount() == 2 ? 31 : 27.34f) * width;
                float textHeight = 15.0f * width;
                setTextIfNotEmpty(textView, buildIconText(context, bitmap, bitmap1, textWidth, textHeight, 0.0f, 4.0f));
            }
        }
    }

    /**
     * Dispatches on the config's own getType, not on the map key it came from. Types other than 1,
     * 2 and 3 do nothing.
     */
    private static void applyAdByType(Context context, ReportConfig config, TextView textView, String bitmap, AdIconView icon, View view, BackgroundDrawables.CornerType type, int sizeType) {
        if (config != null) {
            if (config.getType() == 1) {
                applyIconTextDefault(context, config, textView, bitmap);
            } else if (config.getType() == 2) {
                showBackground(context, config, view, type, sizeType);
            } else if (config.getType() == 3) {
                showIconOnView(context, config, icon);
            }

        }
    }

    /**
     * True only when the priority map exists and has zero entries. A null model, slot or map gives
     * false, so callers still need their own null checks.
     */
    private static boolean isAdListEmpty(AdInfo model) {
        return model != null && model.getSlotInfo() != null ? model.getSlotInfo().getPriorityMap() != null && model.getSlotInfo().getPriorityMap().size() == 0 : false;
    }

    private static HashMap<Integer, ReportConfig> getAdModelMap(AdInfo model) {
        if (model != null && model.getSlotInfo() != null) {
            AdConfigModel config = model.getSlotInfo();
            return config.getPriorityMap();
        }
        return null;
    }

    /**
     * Non-empty content is treated as an image URL. On success the image becomes the icon with
     * corner 16; on failure the view falls back to the local-icon background.
     */
    public static void showBackground(Context context, ReportConfig config, View view, BackgroundDrawables.CornerType type, int sizeType) {
        if (config != null && context != null && view != null) {
            if (TextUtils.isEmpty(config.getContent())) {
                renderBackground(context, config, view, type, sizeType);
            } else {
                loadImageAsync(config.getContent(), new ImageLoadListener2() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        AdViewHelper.applyBackgroundBitmap(context, config, view, bitmap, 16.0F, type, sizeType);
                    }

                    @Override
                    public void onImageFailed(VivoAdError error) {
                        AdViewHelper.applyBackground(context, config, view, type, sizeType);
                    }
                });
            }

        }
    }

    /**
     * Map keys are the type numbers. A null or empty map, or a missing key, yields null, and every
     * public caller tolerates a null config.
     */
    private static ReportConfig getAdConfigByType(AdInfo model, int type) {
        HashMap<Integer, ReportConfig> map = getAdModelMap(model);
        return (map != null && map.size() != 0) ? (ReportConfig) map.get(type) : null;
    }

    /**
     * A downloaded icon is handed to the view at its loaded size, without the scaling used for
     * backgrounds; on failure the local resource is used.
     */
    public static void showIconOnView(Context context, ReportConfig config, AdIconView icon) {
        if (config != null && icon != null) {
            if (TextUtils.isEmpty(config.getContent())) {
                drawIconOnView(context, config, icon);
            } else {
                loadImageAsync(config.getContent(), new ImageLoadListener2() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        icon.setIcon(config.getCount(), bitmap);
                        icon.invalidate();
                    }

                    @Override
                    public void onImageFailed(VivoAdError error) {
                        AdViewHelper.applyIconToView(context, config, icon);
                    }
                });
            }

        }
    }

    /**
     * Defaults to rounding all corners and size type 1.
     */
    public static void applyBackgroundDefault(Context context, ReportConfig config, View view) {
        showBackground(context, config, view, BackgroundDrawables.CornerType.ALL, 1);
    }

    // Falls back to an empty id array when the config has none.
    private static void ensureIds(ReportConfig config) {
        int[] ids = config.getIds();
        if (ids == null || ids.length == 0) {
            // Because both background paths call this before renderAdBitmap, createDrawable
            // receives a non-null id array.
            config.setIds(new int[]{});
        }
    }

    /**
     * The plain text is set first, so the label shows while the image loads and stays if no icon
     * text can be built. setTextIfNotEmpty skips a null result from buildIconText.
     */
    public static void showIconText(Context context, ReportConfig config, TextView textView, String bitmap, float width) {
        if (textView != null && !TextUtils.isEmpty(bitmap)) {
            textView.setText(bitmap);
            if (config == null) {
                return;
            }

            if (TextUtils.isEmpty(config.getContent())) {
                drawIconText(context, config, textView, bitmap, width);
            } else {
                loadImageAsync(config.getContent(), new ImageLoadListener2() {
                    @Override
                    public void onImageLoaded(String url, Bitmap loaded) {
                        // Uses the same sizes as drawIconText, so the downloaded and local icons
                        // occupy the same space.
                        AdViewHelper.setTextView(textView, AdViewHelper.createIconText(context, bitmap, loaded, (float) (config.getCount() == 2 ? 31 : 27.34) * width, 15.0F * width, 0.0F, 4.0F));
                    }

                    @Override
                    public void onImageFailed(VivoAdError error) {
                        AdViewHelper.applyIconText(context, config, textView, bitmap, width);
                    }
                });
            }

        }
    }

    public static void applyIconTextDefault(Context context, ReportConfig config, TextView textView, String bitmap) {
        showIconText(context, config, textView, bitmap, 1.0F);
    }

    /**
     * ImageLoadListener2 instances are passed here as the ImageLoadListener type the loader
     * accepts.
     */
    private static void loadImageAsync(String url, ImageLoadListener listener) {
        ImageLoader.getInstance().loadImageWithListener(url, listener);
    }

    /**
     * Null or empty text is ignored, so any text already shown is kept.
     */
    private static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        }
    }

    public static void applyIconTextForAd(Context context, AdInfo model, TextView textView, String bitmap) {
        applyIconTextDefault(context, getAdConfigByType(model, 1), textView, bitmap);
    }

    /**
     * Same as applyIconTextForAd, but with a caller-chosen scale instead of 1.
     */
    public static void applyIconTextForAdScaled(Context context, AdInfo model, TextView textView, String bitmap, float width) {
        showIconText(context, getAdConfigByType(model, 1), textView, bitmap, width);
    }

    /**
     * Raw pixel sizes for a downloaded background icon. For example, count 1 with size type 0
     * gives 207x90. Any other count or size type leaves both entries at 0.
     */
    private static int[] getIconSize(ReportConfig config, int sizeType) {
        int[] size = new int[2];
        if (config.getCount() == 2) {
            if (2 == sizeType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == sizeType || sizeType == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (config.getCount() == 1) {
            if (2 == sizeType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == sizeType || sizeType == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }
        return size;
    }

    public static void applyBackgroundForAd(Context context, AdInfo model, View view) {
        applyBackgroundDefault(context, getAdConfigByType(model, 2), view);
    }

    public static void applyIconToViewForAd(Context context, AdInfo model, AdIconView icon) {
        showIconOnView(context, getAdConfigByType(model, 3), icon);
    }

    /**
     * Joins the type of each non-null entry, appending the decoded separator after each one, then
     * drops the final character left by the last append. The count comes from the first non-null
     * entry in HashMap iteration order. Returns null when there is no such entry, and the array is
     * {types, count}.
     */
    private static String[] collectAdInfo(AdInfo model) {
        StringBuilder builder = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        if (model != null && model.getSlotInfo() != null && model.getSlotInfo().getPriorityMap() != null) {
            Iterator iterator = model.getSlotInfo().getPriorityMap().values().iterator();

            while (iterator.hasNext()) {
                ReportConfig entry = (ReportConfig) iterator.next();
                if (entry != null) {
                    builder.append(entry.getType()).append(StringDecoder.decode(new byte[]{}, 154));
                    if (builder1.length() == 0) {
                        builder1.append(entry.getCount());
                    }
                }
            }

            if (builder.length() != 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        return builder.length() != 0 ? new String[]{builder.toString(), builder1.toString()} : null;
    }

    public static void applyAdViews(Context context, AdInfo model, TextView textView, String bitmap, AdIconView icon, View view) {
        applyAdViewsWithStyle(context, model, textView, bitmap, icon, view, BackgroundDrawables.CornerType.ALL, 1);
    }

    /**
     * Applies the configs under keys 1, 2 and 3 in that order. Only the key 2 call receives the
     * caller's corner type and size type; the others get null and 0.
     */
    public static void applyAdViewsWithStyle(Context context, AdInfo model, TextView textView, String bitmap, AdIconView icon, View view, BackgroundDrawables.CornerType type, int sizeType) {
        if (context != null && !isAdListEmpty(model)) {
            HashMap<Integer, ReportConfig> map = getAdModelMap(model);
            if (map != null && map.size() != 0) {
                applyAdByType(context, (ReportConfig) map.get(1), textView, bitmap, icon, view, null, 0);
                applyAdByType(context, (ReportConfig) map.get(2), textView, bitmap, icon, view, type, sizeType);
                applyAdByType(context, (ReportConfig) map.get(3), textView, bitmap, icon, view, null, 0);
            }
        }
    }

    /**
     * A null icon makes renderAdBitmap load the local resource chosen by count and size type.
     */
    private static Bitmap createAdBitmap(Context context, View view, float corner, ReportConfig config, int sizeType) {
        return renderAdBitmap(context, view, corner, config, null, sizeType);
    }

    // Draws the background drawable at the view's size and places the icon near the top-right corner.
    private static Bitmap renderAdBitmap(Context context, View view, float corner, ReportConfig config, Bitmap bitmap, int sizeType) {
        if (context != null && config != null && view != null) {
            Canvas canvas = null;
            Drawable drawable = null;
            Bitmap bitmap1 = null;

            try {
                // Uses the view's current laid-out size, so the bitmap matches what the view shows
                // now.
                int width = view.getWidth();
                int height = view.getHeight();
                drawable = BackgroundDrawables.createDrawable(context, corner, config.getIds(), width, height);
                bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap1);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                // Downloaded icons arrive here already scaled. Otherwise the local icon for this
                // count and size type is loaded.
                if (bitmap == null) {
                    bitmap = BitmapLoader.loadBitmap(context, getIconKey(config, sizeType));
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    int[] padding = getIconDimens(context, config, sizeType);
                    // The icon's right edge sits padding[0] pixels from the view's right edge, and
                    // its top sits padding[1] pixels down. For example, width 600, icon 207 and
                    // padding 30 give x = 363.
                    canvas.drawBitmap(bitmap, (float) (width - bitmap.getWidth() - padding[0]), (float) padding[1], null);
                }
                return bitmap1;
            } catch (OutOfMemoryError error) {
                releaseResources(drawable, canvas, bitmap1, bitmap);
                System.gc();
                return null;
            } finally {
                // Runs on both paths: the icon is always recycled after drawing, while the canvas
                // bitmap survives a successful return because it becomes the background.
                // recycleBitmap's guard makes the second recycle after an error harmless.
                releaseResources(drawable, canvas, null, bitmap);
            }
        } else {
            return null;
        }
    }

    /**
     * Detaches the drawable's callback so it no longer refers back to a view. Both recycles skip
     * null or already recycled bitmaps.
     */
    private static void releaseResources(Drawable drawable, Canvas canvas, Bitmap bitmap, Bitmap icon) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(bitmap);
        recycleBitmap(icon);
    }

    /**
     * Picks a decoded local-resource key by count and size type, where size types 0 and 1 share a
     * key. Other combinations return an empty string.
     */
    private static String getIconKey(ReportConfig config, int sizeType) {
        if (config.getCount() == 2) {
            if (2 == sizeType) {
                return XorStringDecoder.decode(new byte[]{}, 253);
            }

            if (1 == sizeType || sizeType == 0) {
                return StringDecoder.decode(new byte[]{}, 7);
            }
        } else if (config.getCount() == 1) {
            if (2 == sizeType) {
                return StringDecoder.decode(new byte[]{}, 27);
            }

            if (1 == sizeType || sizeType == 0) {
                return XorStringDecoder.decode(new byte[]{}, 181);
            }
        }

        return "";
    }

    /**
     * Pixel insets, converted from dp, from the right and top edges for placing the icon in
     * renderAdBitmap. Other count and size combinations give 0 and 0.
     */
    private static int[] getIconDimens(Context context, ReportConfig config, int sizeType) {
        int[] dimens = new int[2];
        if (config.getCount() == 2) {
            if (2 == sizeType) {
                dimens[0] = DensityUtils.dip2px(context, 30.0F);
                dimens[1] = DensityUtils.dip2px(context, 23.0F);
            } else if (1 == sizeType || sizeType == 0) {
                dimens[0] = DensityUtils.dip2px(context, 20.79F);
                dimens[1] = DensityUtils.dip2px(context, 11.04F);
            }
        } else if (config.getCount() == 1) {
            if (2 == sizeType) {
                dimens[0] = DensityUtils.dip2px(context, 25.0F);
                dimens[1] = DensityUtils.dip2px(context, 24.0F);
            } else if (1 == sizeType || sizeType == 0) {
                dimens[0] = DensityUtils.dip2px(context, 20.77F);
                dimens[1] = DensityUtils.dip2px(context, 11.0F);
            }
        }

        return dimens;
    }

    /**
     * Adds nothing when collectAdInfo finds no entries. Otherwise it writes the joined types and
     * the count under two decoded keys, so params must be non-null and writable.
     */
    public static void fillAdParams(AdInfo model, Map<String, String> params) {
        String[] collected = collectAdInfo(model);
        if (collected != null) {
            String types = collected[0];
            params.put(StringDecoder.decode(new byte[]{}, 19), types);
            String count = collected[1];
            params.put(StringDecoder.decode(new byte[]{}, 114), count);
        }
    }

    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Recycles the second bitmap only when it is a different object from the first. After
     * scaleBitmap this frees the replaced original but keeps a bitmap that needed no scaling.
     */
    public static void recycleIfDifferent(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 != bitmap2 && bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
    }
}
