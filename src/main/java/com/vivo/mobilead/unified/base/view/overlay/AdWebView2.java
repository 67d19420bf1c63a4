/*
 * Hosts an ad's H5 page inside a WebView that runs in one of two modes, interact or smart H5, and
 * setInteract and setSmartH5 must be called before bindAd because configureWebView reads them.
 * Interact mode loads the ad's play URL, exposes jsCallback, and runs a one-second tick through
 * the main-thread handler while resumed. Smart H5 mode loads the banner URL with an orientation
 * parameter, exposes DownloadJsInterface and the preloader, and runs cached script when the page
 * commits. H5 clicks go through streamDownloadApp into handleDownload or AdActionHelper, store the
 * result in downloadStatus, and then dispatchReport sends the reports. WebCallback receives tick,
 * page-finished, load-error and download results, and the IView methods forward to the normal
 * layout and measure calls.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.AppDetailInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.http.RequestParamBuilder;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.unified.base.view.jsbridge.JsCallback;
import com.vivo.mobilead.util.AdActionHelper;
import com.vivo.mobilead.util.AdActionResult;
import com.vivo.mobilead.util.AdCacheFiles;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdReportUtil2;
import com.vivo.mobilead.util.AdShowUtils;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.ActivityLauncher;
import com.vivo.mobilead.util.broadcast.ClickListener;
import com.vivo.mobilead.util.broadcast.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告H5承载WebView
 */
public class AdWebView2 extends CommonWebView implements S5View, IView {

    /**
     * Kept from the constructor and returned by getContext2, which the inner JS interface uses
     * instead of the view's own getContext().
     */
    private Context context;
    private AdInfo adInfo;
    private String positionId;
    private int adPosition;
    private int adIndex;
    /**
     * Result of the last H5 click: streamDownloadApp resets it to -1, then stores 1 (app or
     * landing page opened), 2 (handed to AppJumpUtils.handleClick), -1 (nothing matched) or the
     * value from handleActionByType.
     */
    private int downloadStatus;
    private BackUrlInfo backUrlInfo;

    /**
     * 来源 view 是哪种类型的广告
     */
    private int from = 1;

    /**
     * Interact mode is tested before smartH5 everywhere, so when both flags are true only the
     * interact branch runs.
     */
    private boolean interactMode = false;

    private boolean smartH5 = true;

    /**
     * Starts from the visibility at construction time and afterwards tracks window focus through
     * focusListener, so isViewable needs both the view to be VISIBLE and the window to have focus.
     */
    private boolean visible = getVisibility() == VISIBLE;

    /**
     * Every use checks for null first, so the view works without a callback and its events are
     * simply dropped.
     */
    private WebCallback webCallback;

    /**
     * 用于定时执行 reloadTask。
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registered as a JS object only in smart H5 mode, and setPreloadFlag forwards to it only in
     * that mode.
     */
    private Preloader preloader = new Preloader();

    private String firstReservedText = StringDecryptor.decrypt2(new byte[]{}, 29);
    private String secondReservedText = StringDecryptor.decrypt2(new byte[]{}, 11);
    private String thirdReservedText = XorStringDecoder.decodeXor(new byte[]{}, 142);

    private WebCallback getWebCallback() {
        return webCallback;
    }

    private Context getContext2() {
        return context;
    }

    private int getFrom() {
        return from;
    }

    private BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    private boolean isVisible() {
        return visible;
    }

    /**
     * Reposts itself every 1000 ms, giving WebCallback.onTick a once-per-second beat; the loop
     * stops when pause or destroy clears the handler's queue, and because destroy also nulls the
     * handler, a run already in progress cannot repost.
     */
    private SafeRunnable reloadTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (getWebCallback() != null) {
                getWebCallback().onTick();
            }
            if (handler != null) {
                handler.postDelayed(getReloadTask(), 1000);
            }
        }
    };

    private String getPositionId() {
        return positionId;
    }

    private boolean isSmartH5() {
        return smartH5;
    }

    private AdInfo getAdInfo() {
        return adInfo;
    }

    private ClickListener getClickListener() {
        return clickListener;
    }

    private int getDownloadStatus() {
        return downloadStatus;
    }

    private int getAdIndex() {
        return adIndex;
    }

    private int getAdPosition() {
        return adPosition;
    }

    private SafeRunnable getReloadTask() {
        return reloadTask;
    }

    /**
     * 点击监听器
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(EventMessage eventMessage) {
            // The event is launched only when the view was built with an Activity context; with
            // any other context the click is silently dropped.
            Context context2 = getContext();
            if (context2 instanceof Activity) {
                ActivityLauncher.launch(eventMessage, getAdInfo(), (Activity) context2);
            }
        }
    };

    /**
     * 广告H5页面回调接口
     */
    private JsCallback jsCallback = new JsCallback() {

        @JavascriptInterface
        public void downloadApp() {
            // canShow is read before refreshRenderMode and handleAction run, so the callback gets
            // the pre-action state together with the action result.
            boolean canShow = AdShowUtils.canShowWithSlot5(getAdInfo());
            AdConfig adConfig = new AdConfig()
                    .setAutoStart(false)
                    .setPositionId(getPositionId())
                    .setTemplateName(getAdInfo().getTemplateName())
                    .setBackUrlInfo(getBackUrlInfo())
                    .setAdIndex(getAdIndex())
                    .setAdPosition(getAdPosition())
                    .setSourceView(AdWebView2.this);

            getAdInfo().refreshRenderMode();

            int result = AdActionHelper.handleAction(getContext(), getAdInfo(), adConfig);
            if (getWebCallback() != null) {
                getWebCallback().onDownloadAction(result, canShow, AdConfig2.AdReportListener.DEFAULT_LISTENER);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Reports viewable only when the view is VISIBLE and its window currently has focus,
            // as tracked by the visible field.
            return getVisibility() == VISIBLE && AdWebView2.this.isVisible();
        }

        @JavascriptInterface
        public void reportAdEvent(String eventAction, String eventId) {
            // Passes the page's two strings straight through to the reporter without checking
            // them.
            AdReportUtil2.reportAdWithExtra(getAdInfo(), eventAction, eventId);
        }
    };

    /**
     * Added in onAttachedToWindow and removed both on detach and in destroy, so each attach adds
     * exactly one registration.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            AdWebView2.this.visible = hasFocus;
        }
    };

    public AdWebView2(Context context) {
        // Both shorter constructors chain here, so the context field is always set.
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 绑定 H5 广告
     *
     * @param adInfo      广告对象
     * @param positionId  广告位 id
     * @param backUrlInfo 参数
     */
    public void bindAd(AdInfo adInfo, String positionId, BackUrlInfo backUrlInfo, int adIndex, int adPosition) {
        // The fields are stored before configureWebView runs because the JS interfaces, download
        // listener and client read them later through getters.
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.positionId = positionId;
        this.adPosition = adPosition;
        this.adIndex = adIndex;
        configureWebView(getContext(), adInfo);
        // In interact mode the play URL is loaded, then pause() stops any tick and tells the page
        // it is hidden, and setMute(false) sends the unmute message; nothing happens when play
        // info or its URL is missing.
        if (interactMode) {
            if (adInfo.getPlayInfo() != null && !TextUtils.isEmpty(adInfo.getPlayInfo().getUrl())) {
                loadUrl(adInfo.getPlayInfo().getUrl());
                pause();
                setMute(false);
            }
        } else if (smartH5) {
            String bannerUrl = adInfo.getBannerUrl();
            if (!TextUtils.isEmpty(bannerUrl)) {
                HashMap<String, String> params = new HashMap<>();
                // Portrait orientation appends one key/value pair and any other orientation
                // appends a different pair, so the page learns which layout to use.
                int orientation = DensityUtils.getOrientation(context);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(XorStringDecoder.decodeXor(new byte[]{}, 59), StringDecryptor.decrypt2(new byte[]{}, 189));
                } else {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 55), XorStringDecoder.decodeXor(new byte[]{}, 44));
                }

                bannerUrl = RequestParamBuilder.appendParams(bannerUrl, params);
            }
            // Checked again so that an empty banner URL skips the preload and load steps entirely.
            if (!TextUtils.isEmpty(bannerUrl)) {
                // The preload flag is set and the preload URL is loaded before the banner URL, so
                // the preloader is ready when the banner page starts.
                setPreloadFlag(1);
                preload();
                loadUrl(bannerUrl);
            }
        }
    }

    private void configureWebView(Context context, final AdInfo adInfo) {
        // 在 API 11~18 上移除指定的 JS 对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // On API levels 11 to 18 (HONEYCOMB up to but not including KITKAT) three named JS
            // objects are removed before this view adds its own.
            removeJavascriptInterface(XorStringDecoder.decodeXor(new byte[]{}, 145));
            removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 193));
            removeJavascriptInterface(XorStringDecoder.decodeXor(new byte[]{}, 253));
        }
        // 添加 JS 对象
        int level = 1;
        // The interact level defaults to 1 when slot info is missing and is handed to
        // DownloadJsInterface, where InteractGuard uses it to gate H5 clicks.
        if (adInfo != null && adInfo.getSlotInfo() != null) {
            level = adInfo.getSlotInfo().getInteractLevel();
        }
        if (interactMode) {
            // Only one set of JS objects is added: jsCallback in interact mode, or the download
            // interface plus preloader in smart H5 mode, and none when both flags are false.
            addJavascriptInterface(jsCallback, XorStringDecoder.decodeXor(new byte[]{}, 234));
        } else if (smartH5) {
            addJavascriptInterface(new DownloadJsInterface(this, level), StringDecryptor.decrypt2(new byte[]{}, 43));
            addJavascriptInterface(preloader, XorStringDecoder.decodeXor(new byte[]{}, 168));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Every download the page starts is reported with 1 when the view has not been
                // clicked and 0 when it has.
                AdReportUtil2.reportAdCode(adInfo, getPositionId(), !isClick() ? 1 : 0);
            }
        });

        // The client subclass keeps AdWebViewClient's behaviour and adds forwarding to WebCallback
        // for page finish and load errors.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (getWebCallback() != null) {
                    getWebCallback().onPageFinished(url);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // In smart H5 mode, once the page is first drawn, cached script content for the
                // slot is read and run in the page; super is not called in this override.
                if (isSmartH5() && adInfo != null && adInfo.getSlotInfo() != null) {
                    view.evaluateJavascript(AdCacheFiles.readCachedContent(context, adInfo.getSlotInfo().getCacheUrl(), adInfo.getSlotInfo().getCacheName()), null);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (getWebCallback() != null) {
                    getWebCallback().onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The super call runs before the callback, so the base client has handled the SSL
                // error before WebCallback.onLoadError is told.
                super.onReceivedSslError(view, handler, error);
                if (getWebCallback() != null) {
                    getWebCallback().onLoadError();
                }
            }
        });
    }

    /**
     * Builds a two-entry JSON message whose second entry is the mute flag, wraps it between a
     * decoded prefix and suffix and loads the result as a URL; outside interact mode nothing is
     * sent.
     */
    public void setMute(boolean mute) {
        if (interactMode) {
            JSONObject message = new JSONObject();
            try {
                message.put(StringDecryptor.decrypt2(new byte[]{}, 131), StringDecryptor.decrypt2(new byte[]{}, 64));
                message.put(StringDecryptor.decrypt2(new byte[]{}, 143), mute);
            } catch (JSONException ex) {
                // A JSONException is only printed, and whatever entries were already put are still
                // sent.
                ex.printStackTrace();
            }

            String query = message.toString();
            loadUrl(XorStringDecoder.decodeXor(new byte[]{}, 229) + query + XorStringDecoder.decodeXor(new byte[]{}, 74));
        }
    }

    /**
     * Uses the same message pattern as setMute, carrying the visibility flag to the page, and is a
     * no-op outside interact mode.
     */
    public void notifyVisibility(boolean visibility) {
        if (interactMode) {
            JSONObject message = new JSONObject();
            try {
                message.put(StringDecryptor.decrypt2(new byte[]{}, 232), StringDecryptor.decrypt2(new byte[]{}, 154));
                message.put(StringDecryptor.decrypt2(new byte[]{}, 40), visibility);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            String query = message.toString();
            loadUrl(StringDecryptor.decrypt2(new byte[]{}, 36) + query + XorStringDecoder.decodeXor(new byte[]{}, 0));
        }
    }


    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * 暂停：停止定时任务并通知 H5 不可见
     */
    public void pause() {
        if (interactMode) {
            if (handler != null) {
                // Clearing every pending message also removes the queued reloadTask, which ends
                // the tick loop.
                handler.removeCallbacksAndMessages(null);
            }
            notifyVisibility(false);
        }
    }

    /**
     * 恢复：重新开始定时任务并通知 H5 可见
     */
    public void resume() {
        if (interactMode) {
            if (handler != null) {
                // Queued callbacks are removed before posting, so calling resume twice still
                // leaves only one tick loop running.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(reloadTask, 1000);
            }
            notifyVisibility(true);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setInteract(boolean interactMode) {
        this.interactMode = interactMode;
    }

    /**
     * Ignored outside smart H5 mode, so the flag only reaches the preloader that was actually
     * registered.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloader.setFlag(flag);
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void preload() {
        if (smartH5) {
            // Loads a fixed decoded URL only in smart H5 mode; bindAd calls this just before
            // loading the banner.
            loadUrl(XorStringDecoder.decodeXor(new byte[]{}, 203));
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void destroy() {
        // Destroy removes three named JS objects, detaches the view from its parent and the focus
        // listener, and stops and nulls the handler before the WebView itself is destroyed last.
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 178));
        removeJavascriptInterface(XorStringDecoder.decodeXor(new byte[]{}, 46));
        removeJavascriptInterface(XorStringDecoder.decodeXor(new byte[]{}, 224));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // Checked for null before registering focusListener.
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // The IView methods below forward straight to the standard View layout and measure calls.
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Returns the stored value so callers can set and read the status in a single expression.
     */
    private int setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
        return downloadStatus;
    }

    private int handleDownload(AdConfig adConfig) {
        // Stays -1 when the report info is not 1 and no download info exists, so no action is
        // taken and -1 becomes the download status.
        int result = -1;
        AppDetailInfo appDetailInfo = adInfo.getDownloadInfo();
        AdTarget target = adInfo.getReportInfo();
        String templateName = adInfo.getTemplateName();
        // The position id and ad index are written into the caller's config, so handleClick and
        // later reporting see them.
        adConfig.setPositionId(positionId)
                .setAdIndex(adIndex);
        // A report info value of 1 opens the H5 landing page directly; on success the result is 1
        // and a success event is reported, and on failure the click handler runs, the result is 2
        // and the failure code and message are reported.
        if (target != null && 1 == target.getValue()) {
            //直达h5落地页。
            AdActionResult openResult = AppJumpUtils.openLandingPage(context, adInfo, backUrlInfo, adIndex);
            if (openResult.success) {
                result = 1;
                AdReportUtil2.reportAdEvent(adInfo, 0, 0, "", positionId, -1, -1, templateName);
            } else {
                AppJumpUtils.handleClick(getContext(), adInfo, adConfig);
                result = 2;
                AdReportUtil2.reportAdEvent(adInfo, 1, openResult.code, openResult.message, positionId, -1, -1, templateName);
            }
        } else if (appDetailInfo != null) {
            // 已安装则直接拉起应用
            if (AppJumpUtils.isPackageInstalled(getContext(), appDetailInfo.getTitle())) {
                // When the package named by the download info's title is installed, a show report
                // is sent and that app is launched, giving a result of 1.
                AdReportUtil.reportAdShow(adInfo, XorStringDecoder.decodeXor(new byte[]{}, 219), String.valueOf(adIndex));
                AppJumpUtils.launchApp(getContext(), appDetailInfo.getTitle(), adInfo, positionId, String.valueOf(adPosition), String.valueOf(adIndex));
                result = 1;
            } else {
                // 否则交给点击处理
                AppJumpUtils.handleClick(getContext(), adInfo, adConfig);
                // When the app is not installed, AppJumpUtils.handleClick takes over and the
                // result is 2.
                result = 2;
            }
        }
        return result;
    }

    /**
     * 注入给 H5 的下载相关 JS 接口
     */
    public final class DownloadJsInterface {

        /**
         * The page's WebView and the slot's interact level are both passed to InteractGuard, which
         * decides whether an H5 click is acted on.
         */
        private CommonWebView webView;
        private int interactLevel;


        public DownloadJsInterface(CommonWebView webView, int interactLevel) {
            this.webView = webView;
            this.interactLevel = interactLevel;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // Returns the button text for the bound ad; on any exception a warning is logged
                // and an empty string is returned.
                return AdInfoHelper.getActionText(getContext2(), getAdInfo());
            } catch (Exception e) {
                String msg = StringDecryptor.decrypt2(new byte[]{}, 110) + e.getMessage();
                VOpenLog.w(StringDecryptor.decrypt2(new byte[]{}, 229), msg);
            }
            return "";
        }

        /**
         * H5 触发的下载/跳转操作。
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            // When the guard refuses, nothing is launched, stored or reported.
            if (!InteractGuard.isAllowed(interactLevel, webView)) {
                return;
            }
            // The event is launched through clickListener before the download handling, and the
            // previous click's status is cleared.
            ActivityLauncher.launch(getAdInfo(), getClickListener());
            setDownloadStatus(-1);
            AdConfig adConfig;
            boolean canShow = AdShowUtils.canShowWithSlot5(getAdInfo());
            adConfig = new AdConfig()
                    .setPositionId(getPositionId())
                    .setAdPosition(getAdPosition())
                    .setAdIndex(getAdIndex())
                    .setSourceView(AdWebView2.this);
            // Ads that AdActionHelper marks to skip are handled by type using the from value; the
            // rest go through handleDownload with allowed set from canShow.
            if (AdActionHelper.shouldSkipAd(getAdInfo())) {
                setDownloadStatus(AdActionHelper.handleActionByType(getContext2(), getAdInfo(), getFrom(), adConfig));
            } else {
                adConfig.setAllowed(canShow);
                setDownloadStatus(handleDownload(adConfig));
            }
            // This no-argument variant always reports interact type 2 and result code -1, together
            // with the status just stored.
            adConfig.setDownloadStatus(getDownloadStatus())
                    .setResultCode(-1)
                    .setInteractType(2)
                    .setReportListener(AdConfig2.AdReportListener.DEFAULT_LISTENER);
            dispatchReport(adConfig, StringDecryptor.decrypt2(new byte[]{}, 128));
        }

        @JavascriptInterface
        public void streamDownloadApp(int interactType, boolean allowed) {
            // This overload behaves like the one above, except that the page supplies the interact
            // type and the allowed flag instead of canShow.
            if (!InteractGuard.isAllowed(interactLevel, webView)) {
                return;
            }
            ActivityLauncher.launch(getAdInfo(), getClickListener());
            setDownloadStatus(-1);
            AdConfig adConfig;
            adConfig = new AdConfig()
                    .setPositionId(getPositionId())
                    .setAdPosition(getAdPosition())
                    .setAdIndex(getAdIndex())
                    .setSourceView(AdWebView2.this);
            if (AdActionHelper.shouldSkipAd(getAdInfo())) {
                setDownloadStatus(AdActionHelper.handleActionByType(getContext2(), getAdInfo(), getFrom(), adConfig));
            } else {
                adConfig.setAllowed(allowed);
                setDownloadStatus(handleDownload(adConfig));
            }
            adConfig.setDownloadStatus(getDownloadStatus())
                    .setReportListener(AdConfig2.AdReportListener.DEFAULT_LISTENER)
                    .setResultCode(-1)
                    .setInteractType(interactType);
            dispatchReport(adConfig, XorStringDecoder.decodeXor(new byte[]{}, 194));
        }
    }

    private void dispatchReport(AdConfig adConfig, String event) {
        // Without a bound ad nothing is reported.
        AdInfo adInfo = getAdInfo();
        if (adInfo == null) {
            return;
        }
        // The exit event carries -999 for each of its eight numeric fields, because no touch data
        // exists for clicks that come from H5.
        AdEventReporter.reportAdEvent(adInfo,
                AdConfig2.AdEventType.EXIT,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                -999,
                getPositionId(),
                adConfig.reportListener,
                null);

        // The config is overwritten with -999 coordinates, the current status, position and
        // template name, and an ad index of 1 before the second report is sent.
        adConfig.setDownX(-999)
                .setDownY(-999)
                .setUpX(-999)
                .setUpY(-999)
                .setDownloadStatus(getDownloadStatus())
                .setPositionId(getPositionId())
                .setTemplateName(adInfo.getTemplateName())
                .setAdIndex(1);
        // The second report adds the ad's current button status and the event name chosen by the
        // calling streamDownloadApp variant.
        AdReportUtil2.reportAdEvent(adInfo,
                AdInfoHelper.getButtonStatus(context, adInfo),
                adConfig,
                String.valueOf(AdConstants.AdDefaults.DEFAULT_VALUE),
                false,
                event);
    }
}
