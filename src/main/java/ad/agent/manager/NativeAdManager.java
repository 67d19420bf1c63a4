/*
 * Loads vivo native ads for ad items, and on the very first request it holds loading back until
 * three seconds after SDK init. It wraps the caller's ad views in a VivoNativeAdContainer so the
 * SDK can track them, and it tracks at most one video player at a time. Data flows from loadAD to
 * loadNativeAD, which creates an NativeAdLoadListener that fills mNativeBeans, and then through
 * AdRegistrar into registerView. Per-item state is kept in three SparseArrays keyed by item id.
 * Activity lifecycle callbacks resume video only for the activity that was current when a view was
 * registered.
 */
package ad.agent.manager;

import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.ad.scan.AdInitializer;
import app.ads.model.NativeAdData;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;
import ui.toast.DeviceInfo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.sf.hcrdph.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NativeAdManager {

    private static final String TAG = null;
/**
 * Maps each item id to its loaded ad data. The load listener writes it, and the close callback and
 * clearTimeOutAd remove entries.
 */
SparseArray<NativeAdData> mNativeBeans = new SparseArray<>();
    /**
     * 原生广告views
     */
SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * msgParams
     * 按广告id缓存广告参数
     */
    private SparseArray<AdItem> msgParams = new SparseArray<>();
    /* 视频播放View */
    private NativeVideoView tVideoView;
    /**
     * Decides how onResume restarts video. It is set by the layout check in registerView and
     * cleared whenever video is closed or released.
     */
    public boolean isQQVideo;

    /**
     * Lifecycle callbacks are registered on construction, so every new manager adds another set of
     * callbacks to the application.
     */
    public NativeAdManager() {
        bindApplication();
    }

    /**
     * The activity that was current at the last registerView. Only its resume restarts the tracked
     * video.
     */
    private Activity currentActivity;
    /**
     * Becomes false on the first loadAD call, so the three-second start delay applies at most once
     * per manager.
     */
    private boolean isFirstTime = true;

    /**
     * Wraps the caller's views in a new VivoNativeAdContainer and registers it with the SDK
     * response, also passing the video view when the ad is a video.
     */
    final void registerView(ViewGroup container, List<View> clickViewList, AdItem msgParam, ViewGroup.LayoutParams params, NativeAdData nativeAdData) {

        NativeResponse response = (NativeResponse) nativeAdData.getData();
        // Without a stored response there is nothing to register, so an error is reported and no
        // views are changed.
        if (response == null) {
            msgParam.reportError(XorStringDecoder.decodeXor(new byte[]{}, 201), StringDecryptor.decrypt2(new byte[]{}, 135), "", "");
            return;
        }
        VivoNativeAdContainer vivoNativeAdContainer = null;
        currentActivity = AdManager2.getInstance5().getCurrentActivity();
        vivoNativeAdContainer = new VivoNativeAdContainer(SdkManager.getInstance().getApplication());
        ViewGroup contentView = (ViewGroup) container.getParent();
        // If the container has a parent, the vivo container takes its place in that parent, using
        // the passed params or otherwise the container's own, and the container is nested inside
        // at wrap_content.
        if (contentView != null) {
            if (params == null) params = container.getLayoutParams();
            contentView.removeView(container);
            contentView.addView(vivoNativeAdContainer, params);
            vivoNativeAdContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // If there is no parent, the container's children are first copied into lists together
            // with their params, because removing children while walking indices would shift them.
            List<View> mAdViewList = new ArrayList<>();
            List<ViewGroup.LayoutParams> mAdViewListParams = new ArrayList<>();
            for (int i = 0; i < container.getChildCount(); i++) {
                mAdViewList.add(container.getChildAt(i));
                mAdViewListParams.add(container.getChildAt(i).getLayoutParams());
            }

            for (int i = 0; i < mAdViewList.size(); i++) {
                try {
                    View view = mAdViewList.get(i);
                    container.removeView(view);
                    // A child that fails to move is logged and skipped, and the remaining children
                    // still move.
                    vivoNativeAdContainer.addView(view, mAdViewListParams.get(i));
                } catch (Exception e) {
                    LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 134), XorStringDecoder.decodeXor(new byte[]{}, 56) + e.getMessage());
                }
            }
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER;
            // The vivo container then becomes the container's only child, full width and centred.
            container.addView(vivoNativeAdContainer, param);
        }
        //视频播放监听
        if (nativeAdData.getRenderType() == XorStringDecoder.decodeXor(new byte[]{}, 20)) {
            // A null media view falls back to registering the container without video.
            NativeVideoView videoView = (NativeVideoView) nativeAdData.getMediaView();
            if (videoView != null) {
                // Only one player is tracked, so registering another video replaces this
                // reference.
                tVideoView = videoView;
                ViewTreeObserver vto = videoView.getViewTreeObserver();

                VivoNativeAdContainer finalVivoNativeAdContainer = vivoNativeAdContainer;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the check runs only on the first layout
                        // pass.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View mLogo = finalVivoNativeAdContainer.findViewById(R.id.aut);
                        if (finalVivoNativeAdContainer.getChildCount() > 0 && mLogo != null) {
                            ViewGroup viewGroup = ((ViewGroup) finalVivoNativeAdContainer.getChildAt(0));
                            // isQQVideo is set only when the logo view exists and the container
                            // has a child, and it depends on whether the first child's class name
                            // contains a given text. Otherwise the flag keeps its previous value.
                            if (viewGroup.getClass().getName().contains(XorStringDecoder.decodeXor(new byte[]{}, 88))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }

                    }
                });

                // Items are remembered in msgParams only on this video path, and clearTimeOutAd
                // removes them again.
                msgParams.put(msgParam.getId(), msgParam);
                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer, videoView);
            } else {
                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        } else {
            response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }
    }

    /**
     * Drops all three cached entries for the item's id and hands its cached view, which may be
     * null, to DeviceInfo.removeView.
     */
    public void clearTimeOutAd(AdItem msgParam) {
        int adId = msgParam.getId();
        mNativeBeans.remove(adId);
        msgParams.remove(adId);
        DeviceInfo.removeView(mNativeViews.get(adId));
        mNativeViews.remove(msgParam.getId());
    }

    /**
     * Stops and releases the tracked player no matter which item is passed, because only one
     * player is tracked.
     */
    public void closeMsg(AdItem msgParam) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 55), StringDecryptor.decrypt2(new byte[]{}, 235));
        }
        isQQVideo = false;
    }

    public void loadAD(AdItem msgParam) {
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 32), XorStringDecoder.decodeXor(new byte[]{}, 10) + msgParam.getId() + XorStringDecoder.decodeXor(new byte[]{}, 189) + msgParam.getAdType());
        if (isFirstTime) {
            LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 99), XorStringDecoder.decodeXor(new byte[]{}, 197));
            isFirstTime = false;
            // The delay is measured from the SDK init time. For example, an init 1200 ms ago gives
            // a delay of 3000 − 1200 = 1800 ms, while a difference of 0 or less, or of 3000 or
            // more, loads at once.
            long timeDiff = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // 距初始化不足3秒时，延迟到初始化3秒后再请求原生广告。
            if (timeDiff < 3 * 1000 && timeDiff > 0) {
                // The flag is already false at this point, so a second call made during the delay
                // loads immediately and may finish before this one.
                ThreadUtils3.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 27), StringDecryptor.decrypt2(new byte[]{}, 90));
                        loadNativeAD(msgParam);
                    }
                }, 3 * 1000 - timeDiff);
            } else {
                loadNativeAD(msgParam);
            }
        } else {
            loadNativeAD(msgParam);

        }

    }

    /**
     * 加载原生广告
     */
    public void loadNativeAD(final AdItem msgParam) {

        // An item whose parameter under one key equals a given value is skipped without any
        // report.
        if (TextUtils.equals(msgParam.getParam(StringDecryptor.decrypt2(new byte[]{}, 100)), StringDecryptor.decrypt2(new byte[]{}, 3)))
            return;

        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 150), XorStringDecoder.decodeXor(new byte[]{}, 78) + msgParam.getId() + StringDecryptor.decrypt2(new byte[]{}, 124) + msgParam.getAdType());
        NativeAdParams.Builder builder = new NativeAdParams.Builder(msgParam.getPosId());
        // Each request gets its own listener bound to this manager and item, and the SDK is given
        // an activity from SdkManager.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(SdkManager.getInstance().getActivityOrCurrent(), builder.build(),new NativeAdLoadListener(this,msgParam));
        vivoNativeAd.loadAd();

    }

    private void bindApplication() {

        SdkManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Only a resume of the activity recorded in registerView restarts video, and the
                // other lifecycle events do nothing.
                if (currentActivity != null) {
                    if (currentActivity == activity) {
                        onResume();
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    private int plaqueWidth = -1;

    /**
     * 请在activity或fragment  onDestroy方法中调用
     */
    public void onDestroy() {
        // Releases the tracked player and clears isQQVideo, while the reference itself is kept.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    /**
     * onPause 调用
     */
    public void onPause() {
        // Pausing is skipped when no video view has been registered or after closeMsg has cleared
        // it.
        if (tVideoView != null) {
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 113), XorStringDecoder.decodeXor(new byte[]{}, 176));
            tVideoView.pause();

        }

    }

    /**
     * onResume 调用
     */
    public void onResume() {
        if (tVideoView != null) {

            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 58), XorStringDecoder.decodeXor(new byte[]{}, 158) + isQQVideo);
            try {
                // When isQQVideo is false the player is paused before start is called; when it is
                // true start is called directly. Any error is printed and swallowed.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

}
