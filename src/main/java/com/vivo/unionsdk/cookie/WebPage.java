/*
 * Shows a web page inside the host activity and lets trusted pages drive account, pay, cookie and
 * anti-addiction actions through a script bridge. onCreate builds the views, configures the
 * WebView, reads the result type and kill-on-close flag from the launch params, and loads the
 * start URL. loadPage attaches JsBridge only for a trusted URL. Every bridge method except close
 * re-checks baseUrl, which shouldOverrideUrlLoading moves to each allowed navigation, so actions
 * run only while the current page is on a trusted host. On destroy, handleExitResult sends a login
 * or pay result according to resultType, and then the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.messages.Message2;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.CookieSync;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity, params and appId used here come from BasePage, which drives onCreate,
 * onBackPressed and onDestroy.
 */
public class WebPage extends BasePage {
    /**
     * Set by JsBridge.clearHistory when mode is not 0. doUpdateVisitedHistory consumes and resets
     * it on the next recorded navigation, so history older than that new page is dropped.
     */
    private boolean clearHistoryPending;

    /**
     * Base URL tracking
     */
    private volatile String baseUrl;
    /**
     * Set only by a trusted onVivoAccountLogin. handleExitResult reads it so that a login page
     * that already reported success does not also dispatch the code 1 event.
     */
    private boolean loggedIn;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 网络错误时响应显示
     */
    private TextView messageView;
    /**
     * 展示页面的WebView
     */
    private WebView webView;
    /**
     * 第一次启动的URL, 通过 appendParams 之后, 用于统计和重载时调用
     */
    private String pageUrl;
    /**
     * 登录结果标志, 默认是-1表示不需要登录结果处理
     */
    private int resultType = -1;

    /**
     * 标识webView被关闭后是否退出游戏进程
     */
    private boolean killProcessOnClose = false;

    /**
     * WebView calls these methods on its own background thread, not the UI thread. That is why UI
     * work is posted with webView.post or ThreadUtils.runOnUiThread, and why most methods catch
     * Throwable and report it instead of letting it escape into the bridge.
     */
    public class JsBridge {

        /**
         * Ends the whole app process, not just this page, when the current page is trusted.
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    Helpers.killCurrentProcess();
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        /**
         * Trusted pages get the SDK user id. An untrusted page, or any error, gets an empty
         * string.
         */
        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    return SdkManager.getInstance().getUserId();
                }
                return "";
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
                return "";
            }
        }

        /**
         * Hands the script's parameter string unchanged to CookieHelper.refreshCookies with the
         * activity as context. Nothing is returned to the page.
         */
        @JavascriptInterface
        public void addAccountSecretParam(String param) {
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    CookieHelper.refreshCookies(WebPage.this.activity, param);
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // The log runs before the trust check, so it is written for untrusted pages too;
                // only the clearing itself is guarded.
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 125), XorStringDecoder.decodeXor(new byte[]{}, 189));
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    CookieHelper.clearAllCookies();
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        /**
         * Forwards the page's pay code, message and data to PayManager unchanged.
         */
        @JavascriptInterface
        public void onPayResult(int code, String message, String data) {
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    PayManager.getInstance().setPayResult(code, message, data);
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        /**
         * The order matters. loggedIn is set first, so that handleExitResult does not also
         * dispatch the code 1 event. The account info is stored and registered synchronously on
         * the bridge thread. The UI thread then dispatches event 0, sets the pay channel and
         * finishes the page, while a worker thread syncs the cookies.
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String param) {
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    WebPage.this.loggedIn = true;
                    // Both values are parsed once from the same param string and captured by the
                    // queued tasks, so the UI task and the worker task use the same account
                    // message.
                    final String cookie2 = CookieHelper.getCookie2(param);
                    final Message2 createAccountMessage = CookieHelper.parseOrderInfo(param);
                    AccountManager.getInstance().setAccountInfo(createAccountMessage);
                    MessageManager.getInstance().register(WebPage.this.appId, createAccountMessage, null);
                    ThreadUtils.runOnUiThread(new SafetyTask() {
                        @Override
                        public void doTask() {
                            AccountManager.getInstance().dispatchAccountEvent(0, createAccountMessage, -1);
                            PayManager.getInstance().setChannelFromString(param);
                            WebPage.this.finish();
                        }
                    });
                    // Cookie sync runs independently of finish and may complete after the page has
                    // closed. It reads WebPage.this.activity when it runs.
                    ThreadUtils.runOnWorkerThread(new SafetyTask() {
                        @Override
                        public void doTask() {
                            CookieSync.getInstance(WebPage.this.activity).syncCookie(createAccountMessage, cookie2);
                        }
                    });
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int logoutType) {
            try {
                // Only logoutType 1 has an effect. clearAllCookie repeats its own trust check, and
                // stats for pageUrl are re-reported only while the WebView still exists. Any other
                // value is ignored.
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl) && logoutType == 1) {
                    clearAllCookie();
                    if (WebPage.this.webView != null) {
                        CookieHelper.reportStats(WebPage.this.activity, WebPage.this.pageUrl);
                    }
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String payInfo, String extraInfo) {
            try {
                if (!WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    return;
                }
                // The inner catch reports failures of the log or the PayManager call. The outer
                // catch covers the trust check. The two arguments are used only in the log
                // message.
                try {
                    LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 104), StringDecryptor.decrypt2(new byte[]{}, 185) + payInfo + StringDecryptor.decrypt2(new byte[]{}, 184) + extraInfo);
                    PayManager.getInstance().onPayFinished(WebPage.this.activity);
                } catch (Throwable t) {
                    StabilityReporter.getInstance().reportException(t, true);
                }
            } catch (Throwable t2) {
                StabilityReporter.getInstance().reportException(t2, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(final String isAdult, final boolean isExpand) {
            // This info log is written before the trust check, even for untrusted pages.
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 12), StringDecryptor.decrypt2(new byte[]{}, 161));
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    // The application context, not the activity, is passed along with the page's
                    // isAdult string and isExpand flag.
                    AntiAddictionManager.getInstance().handleAntiAddiction(WebPage.this.activity.getApplicationContext(), isAdult, isExpand);
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // Unlike the other bridge methods, this runs without a baseUrl check or try/catch and
            // finishes the page directly.
            WebPage.this.finish();
        }

        @JavascriptInterface
        public void clearHistory(final int mode) {
            try {
                if (WebPage.this.isTrustedHost(WebPage.this.baseUrl)) {
                    // Mode 0 clears history now, posted to the UI thread because WebView methods
                    // must run there. Any other mode defers the clear until after the next
                    // navigation is recorded.
                    if (mode == 0) {
                        if (WebPage.this.webView != null) {
                            WebPage.this.webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    WebPage.this.webView.clearHistory();
                                }
                            });
                        }
                    } else {
                        // cleared on the next history update
                        WebPage.this.clearHistoryPending = true;
                    }
                }
            } catch (Throwable t) {
                StabilityReporter.getInstance().reportException(t, true);
            }
        }
    }

    public WebPage(Activity activity, Map<String, String> params) {
        // Only stores the activity and params through BasePage; the views are built later in
        // onCreate.
        super(activity, params);
    }

    /**
     * Stacks three children in a RelativeLayout: the full-size WebView, a full-size, centred,
     * white message view that starts GONE (8) and covers the page after a load error, and a 2dp
     * progress bar on top. Mode 16 is SOFT_INPUT_ADJUST_RESIZE.
     */
    private void initView() {
        getWindow().setSoftInputMode(16);
        RelativeLayout layout = new RelativeLayout(this.activity);
        this.webView = new WebView(this.activity);
        layout.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
        this.messageView = new TextView(this.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        layout.addView(this.messageView, params);
        this.messageView.setText(StringDecryptor.decrypt2(new byte[]{}, 139));
        this.messageView.setBackgroundColor(-1);
        this.messageView.setGravity(17);
        this.messageView.setVisibility(8);
        // While the error message is VISIBLE (0), every touch is consumed, and ACTION_UP (1) hides
        // the message and reloads, so a tap retries. Otherwise the listener returns false and the
        // WebView handles the touch normally.
        this.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (WebPage.this.messageView.getVisibility() != 0) {
                    return false;
                }
                if (event.getAction() == 1) {
                    WebPage.this.messageView.setVisibility(8);
                    if (WebPage.this.webView != null) {
                        WebPage.this.webView.reload();
                    }
                }
                return true;
            }
        });
        // 16842872 is android.R.attr.progressBarStyleHorizontal. Its height is 2dp converted to
        // pixels, for example 4 px at density 2.
        this.progressBar = new ProgressBar(this.activity, null, 16842872);
        layout.addView(this.progressBar, new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(this.activity, 2.0f)));
        this.activity.setContentView(layout);
    }

    /**
     * Must run after initView, because it dereferences webView. It enables JavaScript and DOM
     * storage, and installs a client that routes every navigation, a chrome client that feeds the
     * progress bar, and a download listener.
     */
    private void configureWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(-1);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecryptor.decrypt2(new byte[]{}, 215));
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This replaces the -1 (LOAD_DEFAULT) set above with 2 (LOAD_NO_CACHE); only this later
        // value takes effect.
        settings.setCacheMode(2);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        // These interface names are removed before any page loads, so scripts cannot reach objects
        // registered under them.
        this.webView.removeJavascriptInterface(XorStringDecoder.decodeXor(new byte[]{}, 168));
        this.webView.removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 132));
        this.webView.removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 93));
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // This runs after the new URL has been recorded, so clearing here keeps the new
                // page and drops the older entries.
                super.doUpdateVisitedHistory(view, url, isReload);
                if (WebPage.this.clearHistoryPending && WebPage.this.webView != null) {
                    WebPage.this.clearHistoryPending = false;
                    WebPage.this.webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                String msg = XorStringDecoder.decodeXor(new byte[]{}, 142) + s;
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 146), msg);
                // Hides the bar once loading ends; onPageStarted shows it again for each new load.
                WebPage.this.progressBar.setVisibility(8);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebPage.this.progressBar.setVisibility(0);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
                // Replaces the view's content with a fixed URL and shows the message overlay,
                // whose touch listener then reloads the page on tap. This overload is also called
                // for subresource failures, not only for the main page.
                super.onReceivedError(view, request, webResourceError);
                view.loadUrl(StringDecryptor.decrypt2(new byte[]{}, 176));
                WebPage.this.messageView.setVisibility(0);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                String msg = StringDecryptor.decrypt2(new byte[]{}, 180) + url;
                LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 245), msg);
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlWhitelist.isAllowedUrl(url)) {
                        LOG.e(StringDecryptor.decrypt2(new byte[]{}, 206), StringDecryptor.decrypt2(new byte[]{}, 218));
                        return true;
                    }
                    // baseUrl changes before the load starts, so from here on the bridge's trust
                    // checks judge this URL, even while the old page is still shown.
                    WebPage.this.baseUrl = url;
                    String oldUrl = view.getUrl();
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}, 67), StringDecryptor.decrypt2(new byte[]{}, 238) + oldUrl);
                    // With no current URL there is no header value to send, so a plain load is
                    // used. Otherwise the current URL, reduced by UrlHelpers.getPureUrl, goes in a
                    // request header.
                    if (TextUtils.isEmpty(oldUrl)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> headers = new HashMap<>();
                        try {
                            headers.put(StringDecryptor.decrypt2(new byte[]{}, 143), UrlHelpers.getPureUrl(view.getUrl()));
                            view.loadUrl(url, headers);
                        } catch (Exception e) {
                            LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 97), XorStringDecoder.decodeXor(new byte[]{}, 239), e);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                }
                // Other schemes are wrapped in an Intent with this action and the parsed URI. If
                // no activity handles it, the exception is logged and the URL is still consumed.
                String action = XorStringDecoder.decodeXor(new byte[]{}, 249);
                try {
                    Intent intent = new Intent(action, Uri.parse(url));
                    WebPage.this.activity.startActivity(intent);
                    return true;
                } catch (Exception e2) {
                    LOG.d(StringDecryptor.decrypt2(new byte[]{}, 209), e2.getMessage());
                    return true;
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and maps directly onto the bar's default maximum of
                // 100.
                WebPage.this.progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentSize) {
                // Downloads open in the external browser. If the download URL is the page
                // currently shown, the WebView steps back to the previous entry.
                Helpers.openByBrowser(WebPage.this.activity, url);
                if (TextUtils.equals(url, WebPage.this.webView.getUrl())) {
                    WebPage.this.webView.goBack();
                }
            }
        });
    }

    /**
     * resultType 0 means login: if no login was reported, dispatchAccountEvent sends code 1.
     * resultType 1 means pay: onPayFinished is called only while PayManager still reports a
     * payment in progress. The default -1, and any other value, does nothing.
     */
    private void handleExitResult() {
        int i = this.resultType;
        if (i != 0) {
            if (i == 1 && PayManager.getInstance().isPaying()) {
                PayManager.getInstance().onPayFinished((Context) this.activity);
            }
        } else if (!this.loggedIn) {
            AccountManager.getInstance().dispatchAccountEvent(1, null, -1);
        }
    }

    /**
     * An empty or null value keeps the default -1. A non-numeric or out-of-range value such as
     * "abc" throws NumberFormatException, which is logged and also keeps -1. The value "1" gives
     * 1.
     */
    private void parseResultType(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                this.resultType = Integer.valueOf(value);
            }
        } catch (NumberFormatException e) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 42), e.toString());
        }
    }

    /**
     * Rejects empty URLs, URLs that are not http(s), and any URL carrying user info. It then
     * requires the host not to contain the excluded substring and to end with one of the HOSTS
     * suffixes. Because this is suffix matching, subdomains of a listed host also pass.
     */
    private boolean isTrustedHost(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] HOSTS = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 30), StringDecryptor.decrypt2(new byte[]{}, 160) + host);
        if (host.contains(XorStringDecoder.decodeXor(new byte[]{}, 199))) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(HOSTS[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty URL does nothing. An untrusted URL only removes an interface name and loads
     * nothing. A trusted URL gets the bridge and an extra query parameter; the result is stored as
     * pageUrl, reported, and made baseUrl before loading, so bridge checks pass on the first page.
     */
    public void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!isTrustedHost(url)) {
                WebView view = this.webView;
                if (view != null) {
                    view.removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 45));
                    return;
                }
                return;
            }
            WebView view = this.webView;
            if (view != null) {
                view.addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt2(new byte[]{}, 58));
                Map<String, String> extra = new HashMap<>();
                extra.put(StringDecryptor.decrypt2(new byte[]{}, 138), XorStringDecoder.decodeXor(new byte[]{}, 174));
                this.pageUrl = UrlHelpers.appendParams(url, extra);
                CookieHelper.reportStats(this.activity, this.pageUrl);
                this.baseUrl = this.pageUrl;
                this.webView.loadUrl(this.pageUrl);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FEATURE_NO_TITLE (1) must be requested before setContentView in initView.
        // configureWebView and loadPage both need the WebView that initView creates, so this order
        // is required.
        this.activity.requestWindowFeature(1);
        initView();
        configureWebView();
        parseResultType(this.params.get(XorStringDecoder.decodeXor(new byte[]{}, 173)));
        loadPage(this.params.get(StringDecryptor.decrypt2(new byte[]{}, 97)));
        // The flag is parsed only when the param is present. Boolean.parseBoolean turns anything
        // but "true" (in any case) into false.
        if (!TextUtils.isEmpty(this.params.get(StringDecryptor.decrypt2(new byte[]{}, 64)))) {
            this.killProcessOnClose = Boolean.parseBoolean(this.params.get(StringDecryptor.decrypt2(new byte[]{}, 196)));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back walks the WebView history first. Only when there is no earlier entry does it
        // optionally kill the process and then defer to BasePage.
        WebView view = this.webView;
        if (view == null || !view.canGoBack()) {
            if (this.killProcessOnClose) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public void onDestroy() {
        // handleExitResult runs before teardown. The WebView is detached from its parent before
        // destroy(), and the field is nulled so that later code checking webView for null skips
        // it.
        handleExitResult();
        WebView view = this.webView;
        if (view != null) {
            view.clearHistory();
            this.webView.removeAllViews();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void lockPortrait() {
        try {
            if (this.activity.getRequestedOrientation() != 1) {
                this.activity.setRequestedOrientation(1);
            }
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 124), StringDecryptor.decrypt2(new byte[]{}, 39) + e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }
}
