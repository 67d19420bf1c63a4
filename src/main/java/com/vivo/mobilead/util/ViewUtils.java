/*
 * Static helpers for ad views. They generate view IDs, read the ad or container attached to a view
 * through tags, and measure how much of a view is on screen. They also build rounded backgrounds,
 * create web and floating ad views, and preload ad materials. Preloading goes through ImageLoader
 * when the ad reports the SDK ready; otherwise it submits a CacheLoadTask from a worker thread and
 * waits up to 800 ms. Results meant for callers, as in downloadAd and loadWithTimeout, are posted
 * through HandlerManager, while preloadResource only logs.
 */
package com.vivo.mobilead.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.sf.hcrdph.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSecondaryInfo;
import com.vivo.ad.model.AdShowInfo;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.http.AdListener;
import com.vivo.mobilead.http.CacheLoadTask;
import com.vivo.mobilead.http.HttpRequest;
import com.vivo.mobilead.http.HttpRequestSender;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.rewardvideo.FloatingAdView;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * 视图id种子
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * 生成一个unique的viewId
     *
     * @return viewId
     */
    public static int generateId() {
        // On API 18 and above the platform generator is used. Below that, the counter hands out
        // its current value and advances, wrapping to 1 after 0x00FFFFFF. Example: when it holds
        // 0x00FFFFFF, that value is returned and the counter becomes 1.
        if (android.os.Build.VERSION.SDK_INT > 17) {
            return View.generateViewId();
        } else {
            for (;;) {
                final int result = idCounter.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
                // If another thread moved the counter between get and compareAndSet, the set fails
                // and the loop retries with the fresh value, so concurrent callers never receive
                // the same ID.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }


    /**
     * Returns the VivoNativeAdContainer stored as the view's tag under R.id.hrr, or null for a
     * null view or a tag of any other type.
     */
    public static ViewGroup getNativeAdContainer(View view) {
        if (view == null) {
            return null;
        }

        Object tag = view.getTag(R.id.hrr);
        if (tag instanceof VivoNativeAdContainer) {
            return (VivoNativeAdContainer) tag;
        } else {
            return null;
        }
    }

    /**
     * Returns the smaller of the rounded visible-width and visible-height percentages. The result
     * is 0 when the view is detached, hidden, fully clipped or zero-sized. Example: a 200x100 view
     * showing 150x100 gives min(75, 100) = 75.
     */
    public static int getVisibleAreaPercent(View target) {
        if (target != null && target.isAttachedToWindow() && target.isShown()) {
            Rect rect = new Rect();
            // 完全不可见时返回0
            if (!target.getLocalVisibleRect(rect)) {
                return 0;
            }
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();

            float width = target.getWidth();
            float height = target.getHeight();
            // Guards the divisions below, since a view not yet laid out has zero size.
            if (width == 0f || height == 0f) {
                return 0;
            }

            // 计算出最小的比例（最小值）
            int radionW = Math.round(visibleWidth / width * 100);
            int radionH = Math.round(visibleHeight / height * 100);

            return Math.min(radionW, radionH);
        }
        return 0;
    }

    /**
     * Returns the global visible area divided by the measured area as a fraction. Example: 100x50
     * visible of a 100x100 view gives 0.5. The result stays 0 when the view is detached, hidden or
     * not on screen.
     */
    public static float getVisibleRatio(View target) {
        float radion = 0f;
        if (target != null && target.isAttachedToWindow() && target.isShown()) {
            Rect globalRect = new Rect();
            // 完全不可见时返回0
            if (target.getGlobalVisibleRect(globalRect)) {
                int globalVisibleWidth = globalRect.width();
                int globalVisibleHeight = globalRect.height();
                // Casting the integer product to float first makes the division fractional instead
                // of truncating to 0 or 1.
                radion = (float) (globalVisibleWidth * globalVisibleHeight) / (target.getMeasuredWidth() * target.getMeasuredHeight());
            }
        }
        return radion;
    }

    /**
     * Fills left, top, right and bottom in that order; -999 in all four slots marks a null view.
     */
    public static int[] getGlobalVisibleBounds(View view) {
        int[] bounds = new int[4];
        Rect rect = new Rect();
        if (view == null) {
            bounds[0] = -999;
            bounds[1] = -999;
            bounds[2] = -999;
            bounds[3] = -999;
        } else {
            view.getGlobalVisibleRect(rect);

            bounds[0] = rect.left;
            bounds[1] = rect.top;
            bounds[2] = rect.right;
            bounds[3] = rect.bottom;
        }

        return bounds;
    }


    /**
     * Rounded 12 dp background whose fill color is parsed from a decoded string; Color.parseColor
     * throws if that string is not a color it accepts.
     */
    public static Drawable createCornerBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 12f));
        gradientDrawable.setColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 96)));
        return gradientDrawable;
    }

    /**
     * Resolves a resource name in the package of AdManager's context, under the type named by the
     * decoded string. Returns 0 when the context or its resources are missing, or when
     * getIdentifier finds nothing.
     */
    public static int getResourceId(String name) {

        if (AdManager.getInstance().getContext() != null && AdManager.getInstance().getContext().getResources() != null) {
            Resources r = AdManager.getInstance().getContext().getResources();
            String packageName = AdManager.getInstance().getContext().getPackageName();
            return r.getIdentifier(name, StringDecryptor.decrypt(new byte[]{}, 199), packageName);
        }
        return 0;
    }


    /**
     * Reads the AdInfo tag stored under a key found by resource name; returns null for a null
     * view, a key of 0 or a tag of another type.
     */
    public static AdInfo getAdFromView(View view) {

        if (view == null) {
            return null;
        }

        int key = getResourceId(StringDecryptor.decrypt(new byte[]{}, 179));

        if (key != 0) {
            Object tag = view.getTag(key);
            if (tag instanceof AdInfo) {
                return (AdInfo) tag;
            }
        }

        return null;
    }


    /**
     * Starts a separate preload for each non-empty URL in order: click URL, download icon,
     * exposure icon, show-info link and video. None waits for another, and adInfo must not be
     * null.
     */
    public static void preloadMaterials(AdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.getClickUrl())) {
            preloadResource(adInfo.getClickUrl(), adInfo);
        }
        AppDetailInfo download = adInfo.getDownloadInfo();
        if (download != null) {
            if (!TextUtils.isEmpty(download.getIconUrl())) {
                preloadResource(download.getIconUrl(), adInfo);
            }
        }

        AppDetailInfo exposure = adInfo.getExposureInfo();
        if (exposure != null) {
            if (!TextUtils.isEmpty(exposure.getIconUrl())) {
                preloadResource(exposure.getIconUrl(), adInfo);
            }
        }
        AdShowInfo showInfo = adInfo.getShowInfo();
        if (showInfo != null) {
            if (!TextUtils.isEmpty(showInfo.getLinkUrl())) {
                preloadResource(showInfo.getLinkUrl(), adInfo);
            }
        }
        if (!TextUtils.isEmpty(adInfo.getVideoUrl())) {
            preloadResource(adInfo.getVideoUrl(), adInfo);
        }
    }

    /**
     * True only when both the rounded width and height percentages against the measured size reach
     * percent. Example: a 100x100 view showing 90x100 passes 90 but fails 95.
     */
    public static boolean isVisibleAtLeast(View view, int percent) {
        boolean isVisible = false;
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();
            float width = view.getMeasuredWidth();
            float height = view.getMeasuredHeight();

            int radionW = Math.round(visibleWidth / width * 100);
            int radionH = Math.round(visibleHeight / height * 100);

            if (radionW >= percent && radionH >= percent) {
                isVisible = true;
            }
        }
        return isVisible;
    }

    /**
     * Like createCornerBackground but with 16 dp corners and a solid white fill.
     */
    public static Drawable createWhiteCornerBackground(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(context, 16f));
        gradientDrawable.setColor(Color.WHITE);
        return gradientDrawable;}
    /**
     * On one worker thread, walks the ads in order. For each non-null ad with a valid secondary
     * info, it sends a blocking HttpRequest built from that info's title, unless DiskCache already
     * reports the title as an image. A RequestException is logged and the loop continues.
     */
    public static void preloadVideos(final List<AdInfo> ads) {
        // Returns at once for a null or empty list, so no worker task is queued.
        if (ads == null || ads.isEmpty()) {
            return;
        }

        ThreadManager.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                for (AdInfo ad : ads) {
                    if (ad == null) {
                        continue;
                    }
                    AdSecondaryInfo secondaryInfo = ad.getSecondaryInfo();
                    if (secondaryInfo != null && secondaryInfo.isValidAd()) {
                        if (!DiskCache.getInstance().hasImage(secondaryInfo.getTitle())) {
                            HttpRequest request = new HttpRequest(secondaryInfo.getTitle(), null);
                            HttpRequestSender sender = new HttpRequestSender(request);
                            try {
                                sender.execute();
                            } catch (RequestException e) {
                                Logger.logThrowable(e);
                            }
                        }

                    }
                }

            }
        });
    }

    /**
     * Preloads only the download info's icon, skipping it when the info or its icon URL is
     * missing.
     */
    public static void preloadFirstImage(AdInfo adInfo) {
        AppDetailInfo download = adInfo.getDownloadInfo();
        if (download != null) {
            if (!TextUtils.isEmpty(download.getIconUrl())) {
                preloadResource(download.getIconUrl(), adInfo);
            }
        }
    }

    /**
     * When isSdkReady is set, hands the URL to ImageLoader. Otherwise a worker thread submits a
     * listener-less CacheLoadTask and waits up to 800 ms, treating a result of 0 as success. Every
     * outcome, a timeout included, is only logged.
     */
    private static void preloadResource(final String url, final AdInfo adInfo) {

        if (adInfo.isSdkReady()) {
            //预加载
            ImageLoader.getInstance().loadImage(url);
        } else {
            ThreadManager.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    CacheLoadTask cacheLoadTask = new CacheLoadTask(XorStringDecoder.decodeXor(new byte[]{}, 38), url, null);
                    Future future = ThreadManager.submitCallable(cacheLoadTask);
                    try {
                        int result = (Integer) future.get(800L, TimeUnit.MILLISECONDS);
                        Logger.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 191), XorStringDecoder.decodeXor(new byte[]{}, 31) + result);
                        if (result == 0) { // 预加载成功

                            Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 64), StringDecryptor.decrypt(new byte[]{}, 22));
                        } else { // 预加载失败
                            Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 252), XorStringDecoder.decodeXor(new byte[]{}, 128));
                        }
                    } catch (Exception e) {
                        Logger.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 79), StringDecryptor.decrypt(new byte[]{}, 11));
                    }
                }
            });
        }
    }

    /**
     * An empty URL or a null listener queues nothing, so no callback ever fires.
     */
    public static void loadWithTimeout(AdInfo adInfo, String url, long timeOut, AdListener listener) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            ThreadManager.runOnWorkerThread(new PreloadTask(adInfo, url, listener, timeOut));
        }
    }


    /**
     * Caches the ad's video URL and reports the result through HandlerManager. A null ad or empty
     * video URL posts failure 402122 at once. Otherwise a worker waits up to 800 ms on a
     * CacheLoadTask and posts onSuccess for a result of 0. Any other result, or any exception
     * including timeout, posts failure 402122.
     */
    public static void downloadAd(final AdInfo adInfo, final AdListener listener) {
        if (adInfo == null ||TextUtils.isEmpty(adInfo.getVideoUrl())) {
            if (listener != null){
                HandlerManager.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailure(new AdError(402122, StringDecryptor.decrypt(new byte[]{}, 180), null, null));
                    }
                });
            }
            return;
        }

        ThreadManager.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                CacheLoadTask cacheLoadTask = new CacheLoadTask(adInfo.getAppName(), adInfo.getVideoUrl(), null);
                Future future = ThreadManager.submitCallable(cacheLoadTask);
                try {
                    int result = (Integer) future.get(800L, TimeUnit.MILLISECONDS);
                    Logger.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 241), XorStringDecoder.decodeXor(new byte[]{}, 42) + result);
                    // With no listener a normal result is only logged above, and nothing is
                    // posted.
                    if (listener != null) {
                        if (result == 0) { // 预加载成功
                            HandlerManager.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onSuccess();
                                }
                            });

                        } else {
                            HandlerManager.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    AdError adError = new AdError(402122, XorStringDecoder.decodeXor(new byte[]{}, 76), adInfo.getLandingUrl(), adInfo.getCardIds());
                                    // The ad's app name, also the token given to CacheLoadTask,
                                    // becomes the error's ADID.
                                    adError.setADID(adInfo.getAppName());
                                    listener.onFailure(adError);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    if (listener != null) {
                        AdError adError = new AdError(402122, StringDecryptor.decrypt(new byte[]{}, 119), adInfo.getLandingUrl(), adInfo.getCardIds());
                        adError.setADID(adInfo.getAppName());
                        HandlerManager.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                listener.onFailure(adError);
                            }
                        });
                    } else {
                        Logger.logWarning(StringDecryptor.decrypt(new byte[]{}, 208), XorStringDecoder.decodeXor(new byte[]{}, 226) + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Binds the ad and entry, starts loading url, then attaches the listener and returns the
     * AdWebView.
     */
    @SuppressLint("JavascriptInterface")
    public static CommonWebView createLightWebView(Context context, AdInfo adInfo, String url, String entry, LightComponentsListener listener) {
        AdWebView webView = new AdWebView(context);
        webView.loadAd(adInfo, entry);
        webView.loadUrl(url);
        webView.setLightComponentsListener(listener);
        return webView;
    }

    /**
     * Binds the scene and ad, then starts a 1200 ms animation from -80 dp to 51 dp on the property
     * named by the decoded string, and finally wires the button click.
     */
    public static FloatingAdView createFloatingView(AdInfo adInfo, Context context, ClickCallback clickCallback, int scene) {
        FloatingAdView floatingAdView = FloatingAdView.create(context);
        floatingAdView.setScene(scene);
        floatingAdView.bindAd(adInfo);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(floatingAdView, StringDecryptor.decrypt(new byte[]{}, 252), new float[]{-DensityUtils.dip2px(context, 80f), DensityUtils.dip2px(context, 51f)});
        translationY.setDuration(1200);
        translationY.start();
        floatingAdView.setBtnClick(clickCallback);
        return floatingAdView;
    }

    /**
     * Finds a view whose tag equals the decoded string and removes it from container; a null
     * container or a missing match changes nothing.
     */
    public static void removeTaggedChild(ViewGroup container) {
        if (container != null) {
            View childContainer = container.findViewWithTag(XorStringDecoder.decodeXor(new byte[]{}, 203));
            if (childContainer != null) {
                container.removeView(childContainer);
            }
        }
    }
}
