/*
 * Base for a native ad template view: a FrameLayout that takes its ad item from the native ad data
 * passed to the constructor. Subclasses build their UI in initView and draw in render. bindAd
 * calls render only when an ad item exists and the view has no parent. Showing and closing both
 * end in release, and a click schedules the native ad's close half a second later; the listener
 * from setCloseListener is told when the ad closes.
 */
package ad.view.base;

import ad.manager.AdItem;
import ad.manager.AdHost;
import ad.embedded.view.EmbeddedAdController;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import ui.toast.DeviceInfo;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdView extends FrameLayout implements AdViewCallback {

    /**
     * Taken from adParam.getADParam() in the constructor; it stays null when either is missing,
     * and bindAd then returns early.
     */
    public AdItem adItem;
    public NativeAdData adParam;
    public Animator animator;
    /**
     * Called once from release(1), then set to null there.
     */
    public CloseListener callback;
    public boolean closed;

    public List<AdItem> items;
    public List<View> childViews = new ArrayList<>();

    public Bitmap cachedBitmap;
    public NativeViewHolder.Builder adapter;
    public List< NativeAdData > adParams ;

    @Override
    public void onShow() {
        // onShow does a full release with reason 1, so the close listener fires and the ad data is
        // freed here, not only the views.
        release(1);
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        this.callback = listener;
    }

    /**
     * 释放广告视图；closeReason 为 1 时同时通知关闭并释放广告数据
     **/
    public void release(final int closeReason) {
        // Each teardown stage has its own try, so a failure in one still lets the later stages
        // run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogUtils.logThrowable( StringDecryptor.decrypt2(new byte[]{}, 8) ,  StringDecryptor.decrypt2(new byte[]{}, 188),e);
        }

        // remove all child views
        try {
            removeAllViews();

            DeviceInfo.removeView(this);
            childViews.clear();
        } catch (Exception e) {
            LogUtils.logThrowable( StringDecryptor.decrypt2(new byte[]{}, 135) ,  StringDecryptor.decrypt2(new byte[]{}, 8),e);
        }

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap = null;
        }

        // Any other reason only clears the animator, the child views and the bitmap reference, and
        // leaves the listener, adItem and adParam in place.
        if (closeReason == 1) {
            try {
                if (callback != null) {
                    callback.onClose();
                }

                if (adItem != null) {
                    // When the id is -1, the close is reported as three events (close, hide,
                    // complete), each keyed through eventKey with the item's event params;
                    // otherwise reportNativeClose reports it.
                    if (adItem.getNativeAdId() != -1) {
                        adItem.reportNativeClose();
                    } else {
                        AdItem.reportEvent(adItem.eventKey(StringDecryptor.decrypt2(new byte[]{}, 63)),
                                AdItem.AdEventNames.CLOSE, adItem.getEventParams());
                        AdItem.reportEvent(adItem.eventKey(XorStringDecoder.decodeXor(new byte[]{}, 117)),
                                AdItem.AdEventNames.HIDE, adItem.getEventParams());
                        AdItem.reportEvent(adItem.eventKey(StringDecryptor.decrypt2(new byte[]{}, 23)),
                                AdItem.AdEventNames.COMPLETE, adItem.getEventParams());
                    }
                    adItem.release();
                }
            } catch (Exception e) {
                LogUtils.logThrowable(XorStringDecoder.decodeXor(new byte[]{}, 1) ,  StringDecryptor.decrypt2(new byte[]{}, 26),e);
            }

            // This runs after the listener and the event reports, so those still see adItem;
            // afterwards the view holds no ad references.
            try {
                if (adParam != null) {
                    adParam.destory();
                    adParam = null;
                }
                // 释放变量
                callback = null;
                adapter = null;
                adItem = null;
            } catch (Exception e) {
                LogUtils.logThrowable(XorStringDecoder.decodeXor(new byte[]{}, 25) ,  XorStringDecoder.decodeXor(new byte[]{}, 61),e);
            }

        }
    }

    @Override
    public void onClick() {
        // adItem is read only when the runnable fires 500 ms later, so a release(1) in between
        // turns the close into a no-op.
        ThreadUtils3.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // 点击后延迟半秒关闭该原生广告
                try {
                    if (adItem != null) {
                        EmbeddedAdController.getInstance().closeNativeAdById(adItem.getNativeAdId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 124) ,
                            StringDecryptor.decrypt2(new byte[]{}, 193) + e);
                }
            }

        }, 500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 渲染广告
     */
    public abstract void render(AdHost manager);

    @Override
    public void bindAd(AdHost host) {
        // A view built without ad data has no adItem, so there is nothing to render.
        if (adItem == null) {
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 121) , XorStringDecoder.decodeXor(new byte[]{}, 88));
            return;
        }

        // A view that already has a parent is not rendered again; instead the item reports an
        // error with two empty trailing fields.
        if (getParent() != null) {
            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 51),
                    XorStringDecoder.decodeXor(new byte[]{}, 216) + this);
            adItem.reportError(XorStringDecoder.decodeXor(new byte[]{}, 166),
                    StringDecryptor.decrypt2(new byte[]{}, 218),
                    "",
                    "");
            return;
        }
        render(host);
    }

    public abstract String getAdId();


    /**
     * Constructors chain to the four-argument form with null attrs and default style 0.
     */
    public AbstractAdView(@NonNull Context context, NativeAdData nativeAdParam) {
        this(context, null , nativeAdParam);
    }

    public AbstractAdView(@NonNull Context context, @Nullable AttributeSet attrs , NativeAdData nativeAdParam) {
        this(context, attrs, 0, nativeAdParam);
    }

    public AbstractAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr , NativeAdData nativeAdParam) {
        super(context ,attrs, defStyleAttr);

        // adParam is kept even when it carries no ad item, so release can still destroy it;
        // initView runs only when both are present, so subclasses can rely on adItem being set
        // there.
        adParam = nativeAdParam;

        if(nativeAdParam == null || nativeAdParam.getADParam() == null){
            return;
        }

        adParam = nativeAdParam;
        adItem = nativeAdParam.getADParam();

        initView();
    }

    /**
     * 初始化模板 ui
     */
    public abstract void initView();

    public abstract void addChildView(View view) ;

    /**
     * Unlike bindAd(AdHost), this overload gets no null or parent checks from the base class.
     */
    public abstract void bindAd(AdHost mgr , String des);

    public abstract void onAdLoaded( AdHost manager );

    public abstract boolean isReady();

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void onAdClick( NativeViewHolder ad );
}
