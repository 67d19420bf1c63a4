/*
 * Hosts an ad page in a web view and links it to native video playback through a JavaScript
 * bridge. loadAd resets page state and installs a web client that records page finish and load
 * errors. It then registers a JsBridge whose listener stores callback targets sent by the page,
 * for visibility, video state and a progress threshold, answers the page's requests, and finally
 * loads the style URL. Native video and visibility callbacks become VideoEventBuilder messages
 * addressed to those stored targets and go out through dispatchEvent. Page requests to play,
 * pause, release or convert are forwarded to the PlaybackCallback and AdsConvertListener set by
 * the host, and releaseResources detaches the view and drops both.
 */
package com.vivo.mobilead.unified.base.view.bridge.video;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReportUtil2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:广告交互主页
 */
public class AdWebView extends CommonWebView implements S2View, VideoPlayerListener {

    /**
     * Receives play, pause and release requests from the page. It is set by setJSVideoBridge,
     * cleared by releaseResources, and checked for null at each use because the page can call in
     * after release.
     */
    private PlaybackCallback jsVideoBridge;

    /**
     * pageLoaded is set when the page finishes loading, and loadAd resets it; isReady needs both
     * this flag and ready.
     */
    private boolean pageLoaded;
    /**
     * Set only after ad data has been sent to the page successfully in onGetAdsData.
     */
    private boolean ready;
    /**
     * Last visibility state computed by the view callbacks; a message goes to the page only when a
     * new computation differs from this value, so repeated callbacks with the same state send
     * nothing.
     */
    private boolean visible;
    /**
     * Makes the end callback fire at most once per onRequestVideoCallback registration, which
     * re-arms it by resetting this flag.
     */
    private boolean thresholdReached;
    /**
     * Raised by a page load error or by a failed ad-data reply; loadAd does not change it.
     */
    private boolean loadError;

    /**
     * Callback target the page registered for visibility changes; while null, notifyVisibility
     * sends nothing. loadAd clears it.
     */
    private String eventTarget;
    /**
     * Callback target for video state messages; while null, every prepared, start, progress,
     * pause, resume, completion and error callback is dropped.
     */
    private String trackPayload;
    /**
     * endPayload is the callback target and progressThreshold the position set by
     * onRequestVideoCallback; a threshold of zero or less never triggers the end callback.
     */
    private String endPayload;
    private long progressThreshold;

    private AdsConvertListener adsConvertListener;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so
     * dispatchEvent runs evaluateJavascript on that thread.
     */
    private Handler handler = new Handler();
    private JsBridge jsBridge;
    /**
     * Last position seen in onVideoProgress, starting at -1; pause, resume, completion and error
     * report it, so a pause before any progress reports -1.
     */
    private long currentPosition = -1;
    private String funcName = XorStringDecoder.decode(new byte[]{}, 165);
    private String jsObjectName = StringDecryptor.decrypt(new byte[]{}, 93);
    private String jsInvokeName = StringDecryptor.decrypt(new byte[]{}, 54);

    public AdWebView(Context context, boolean landscape) {
        super(context, landscape);
    }

    public boolean hasLoadError() {
        return loadError;
    }

    /**
     * Both orders of arrival work: page finish may come before or after the page asks for ad data.
     */
    public boolean isReady() {
        return pageLoaded && ready;
    }

    /**
     * Removes the view from a ViewGroup parent and detaches the bridge listener so later page
     * calls reach no handler. It also drops both host callbacks.
     */
    public void releaseResources() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            container.removeView(this);
        }

        // jsBridge stays null when loadAd returned early or was never called.
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsVideoBridge = null;
        adsConvertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The page counts as visible only when this view is VISIBLE, its window has focus and is
        // VISIBLE, and the view is attached; each lifecycle override repeats this test.
        boolean visibleNow =
                getVisibility() == View.VISIBLE
                        && hasWindowFocus()
                        && getWindowVisibility() == View.VISIBLE
                        && isAttachedToWindow();
        // Assigning before notifying keeps visible accurate even when no visibility target is
        // registered yet. Changes before registration are therefore not replayed later.
        if (visibleNow != visible) {
            visible = visibleNow;
            notifyVisibility(visibleNow);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Called while the view is leaving the window, so the attachment check in the test decides
        // the result here.
        super.onDetachedFromWindow();

        boolean visibleNow =
                getVisibility() == View.VISIBLE
                        && hasWindowFocus()
                        && getWindowVisibility() == View.VISIBLE
                        && isAttachedToWindow();
        if (visibleNow != visible) {
            visible = visibleNow;
            notifyVisibility(visibleNow);
        }
    }

    @Override
    public void onVideoCompletion() {
        // Reports COMPLETED with the last progress position rather than the duration.
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(VideoEventBuilder.PlayState.COMPLETED, currentPosition).toJson()))
                    .setCallback(trackPayload));
        }
    }

    @Override
    public void onVideoPause() {
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.PlayState.PAUSED, currentPosition).toJson()))
                    .setCallback(trackPayload));
        }
    }

    @Override
    public void onVideoResume() {
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.PlayState.PLAYING, currentPosition).toJson()))
                    .setCallback(trackPayload));
        }
    }

    @Override
    public void onVideoStart() {
        // Start always reports position 0, not currentPosition.
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.PlayState.PLAYING, 0).toJson()))
                    .setCallback(trackPayload));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // The visibility argument belongs to changedView, which may be this view or an ancestor,
        // so it replaces getVisibility() in the first term.
        super.onVisibilityChanged(changedView, visibility);

        boolean visibleNow =
                visibility == View.VISIBLE
                        && hasWindowFocus()
                        && getWindowVisibility() == View.VISIBLE
                        && isAttachedToWindow();
        if (visibleNow != visible) {
            visible = visibleNow;
            notifyVisibility(visibleNow);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Re-reads focus through hasWindowFocus() rather than using the parameter; both give the
        // same result once the super call has run.
        super.onWindowFocusChanged(hasWindowFocus);

        boolean visibleNow =
                getVisibility() == View.VISIBLE
                        && hasWindowFocus()
                        && getWindowVisibility() == View.VISIBLE
                        && isAttachedToWindow();
        if (visibleNow != visible) {
            visible = visibleNow;
            notifyVisibility(visibleNow);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // The parameter is not used; getWindowVisibility() is read instead.
        boolean visibleNow =
                getVisibility() == View.VISIBLE
                        && hasWindowFocus()
                        && getWindowVisibility() == View.VISIBLE
                        && isAttachedToWindow();
        if (visibleNow != visible) {
            visible = visibleNow;
            notifyVisibility(visibleNow);
        }
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
        // The what, extra and msg values are not sent; the page gets only an ERROR state, with
        // result code SUCCESS, and the last position.
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.PlayState.ERROR, currentPosition).toJson()))
                    .setCallback(trackPayload));
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // Stored before anything is sent so later pause or completion messages carry this
        // position.
        currentPosition = position;

        //进度回调
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.PlayState.PLAYING, position).toJson()))
                    .setCallback(trackPayload));
        }

        // With a threshold of 5000, progress 4800 does nothing, 5100 fires the end callback and
        // raises thresholdReached, and 6000 fires nothing more until the page registers again.
        if (!thresholdReached && endPayload != null && progressThreshold > 0 && position >= progressThreshold) {

            thresholdReached = true;
            // The end message carries no result data, only a SUCCESS code addressed to endPayload.
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, null))
                    .setCallback(endPayload)
                    .setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK));

        }
    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoPosition(int position) {

    }

    /**
     * Must be set before the page asks to play, pause or close, or those requests do nothing.
     */
    public void setJSVideoBridge(PlaybackCallback bridge) {
        jsVideoBridge = bridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        adsConvertListener = listener;
    }

    @Override
    public void onVideoPrepared() {
        // Prepared also reports position 0.
        if (trackPayload != null) {
            dispatchEvent(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder().setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK)
                    .setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VideoState(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.PlayState.PREPARED, 0).toJson()))
                    .setCallback(trackPayload));
        }
    }

    /**
     * Sends VISIBLE or INVISIBLE to the page's registered visibility target and returns without
     * sending when none is registered.
     */
    private void notifyVisibility(boolean visible) {
        if (eventTarget == null) {
            return;
        }

        com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder visibilityEvent = new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder();
        visibilityEvent.setCallback(eventTarget);
        visibilityEvent.setResult(new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Result(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.ResultCode.SUCCESS, new com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.VisibilityState(visible ? com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Visibility.VISIBLE : com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.Visibility.INVISIBLE)
                .toJson()));
        visibilityEvent.setType(com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder.MessageType.CALLBACK);
        dispatchEvent(visibilityEvent);
    }

    @SuppressWarnings("deprecation")
    public void loadAd(final AdInfo adInfo, final String category) {
        // Returns with nothing loaded and no listeners installed when the ad or its style info is
        // missing.
        if (adInfo == null || adInfo.getStyleInfo() == null) {
            return;
        }
        // Copies the slot's cookie access flag into the inherited field before any page loads.
        isCookieAccess = adInfo.getSlotInfo().isCookieAccess();

        // Resetting these means a reload is not ready until the new page finishes, and it sends no
        // visibility messages until the page registers again.
        pageLoaded = false;
        eventTarget = null;
        setBackgroundColor(Color.TRANSPARENT);

        // On finish the client marks the page loaded; on error it raises loadError and reports a
        // load failure for this ad and category.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adInfo.isVideoDetail(), false) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                AdReportUtil2.reportAdLoadFailure(adInfo, category, 4, 2);
            }
        });


        // A new bridge is built for each load, so its listener captures the adInfo and category of
        // this call.
        jsBridge = new JsBridge();

        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void onSetVideoState(final ActionInfo actionInfo) {
                // Posted through TaskExecutor rather than run on the bridge thread. State 0 pauses
                // and 1 plays; any other value, including the default -1 for a missing key, is
                // ignored.
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = actionInfo.getExtraObject();
                        int state = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 162), obj, -1);
                        if (state == 0) {//pause
                            if (jsVideoBridge != null) {
                                jsVideoBridge.onPause();
                            }
                        } else if (state == 1) {//play
                            if (jsVideoBridge != null) {
                                jsVideoBridge.onPlay();
                            }
                        }
                    }
                });

            }

            @Override
            public void onSendTrack(final ActionInfo actionInfo) {
                // Runs directly on the calling thread without posting; it reads a track type and
                // an optional nested object from the same extra data.
                JSONObject jsonObject = actionInfo.getExtraObject();
                String trackType = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 180), jsonObject);

                JSONObject eventBizData = actionInfo.getExtraObject();
                JSONObject extraJson = JsonParserUtil.getObject(StringDecryptor.decrypt(new byte[]{}, 250), eventBizData);
                // Stays an empty string when the page sent no nested object.
                String extraInfo = "";
                if (extraJson != null) {
                    extraInfo = extraJson.toString();
                }
                AdEventReporter.reportWithExtras(adInfo, AdEventType.JS_TRACK,
                        category, trackType, extraInfo, null, null);
            }

            // Only releases the playback callback; the web view itself is not removed here.
            @Override
            public void onCloseWebview(final ActionInfo actionInfo) {
                //通知native关闭webview
                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // 销毁页面数据
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onRequestVideoCallback(final ActionInfo actionInfo) {
                //通知native广告视频播放回调
                thresholdReached = false;


                JSONObject obj = actionInfo.getExtraObject();
                progressThreshold = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 50), obj);

                // The callback target comes from the action's URL, not from its extra data.
                endPayload = actionInfo.getUrl();

            }

            @Override
            public void onRegisterVisibilityStateChange(ActionInfo actionInfo) {
                //通知native广告在屏幕的显示状态
                eventTarget = actionInfo.getUrl();
            }

            @Override
            public void onGetAdsData(final ActionInfo actionInfo) {
                //前端获取广告数据
                try {
                    String data = "";
                    // Style data is parsed as JSON and wrapped under a single key in the reply;
                    // data that is not valid JSON goes to the failure branch.
                    if (adInfo.getStyleInfo() != null) {
                        data = adInfo.getStyleInfo().getData();
                    }


                    JSONObject adData = new JSONObject();
                    adData.put(XorStringDecoder.decode(new byte[]{}, 32), new JSONObject(data));

                    VideoEventBuilder loadAds = new VideoEventBuilder()
                            .setResult(new VideoEventBuilder.Result(VideoEventBuilder.ResultCode.SUCCESS, adData))
                            .setType(VideoEventBuilder.MessageType.CALLBACK)
                            .setCallback(actionInfo.getUrl());
                    dispatchEvent(loadAds);

                    // Set only after the reply is queued, so isReady stays false whenever the data
                    // fails to parse.
                    ready = true;


                } catch (JSONException e) {
                    // The failure reply goes to the same callback target with no data, and
                    // loadError is raised.
                    VideoEventBuilder loadAds = new VideoEventBuilder()
                            .setResult(new VideoEventBuilder.Result(VideoEventBuilder.ResultCode.FAILURE, null))
                            .setType(VideoEventBuilder.MessageType.CALLBACK)
                            .setCallback(actionInfo.getUrl());
                    dispatchEvent(loadAds);

                    loadError = true;

                }
            }

            @Override
            public void onRegisterVideoStateChange(ActionInfo actionInfo) {
                //通知native 前端视频播放阶段状态变化
                trackPayload = actionInfo.getUrl();
            }

            @Override
            public void onAdsConvert(final ActionInfo actionInfo) {
                //通知native 转化

                TaskExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject obj = actionInfo.getExtraObject();
                        int convertType = JsonParserUtil.getInt(XorStringDecoder.decode(new byte[]{}, 96), obj);

                        if (adsConvertListener != null) {
                            AdConfig adconfig = new com.vivo.mobilead.model.AdConfig().setView(AdWebView.this);
                            adsConvertListener.onAdsConvert(convertType == 0, adconfig);
                        }
                    }
                });
            }

        });

        // The interface is registered before loadUrl because WebView exposes added objects to
        // pages loaded after the call.
        addJavascriptInterface(jsBridge, StringDecryptor.decrypt(new byte[]{}, 222));
        loadUrl(adInfo.getStyleInfo().getUrl());
    }

    /**
     * Ignores null. The event is built inside the posted task, so it must be complete when posted;
     * the script wraps event.build() between a fixed prefix and suffix, and its result is
     * discarded.
     */
    public void dispatchEvent(final com.vivo.mobilead.unified.base.view.bridge.video.VideoEventBuilder event) {
        if (event == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String lastJSFunc = StringDecryptor.decrypt(new byte[]{}, 22) + event.build() + XorStringDecoder.decode(new byte[]{}, 157);
                evaluateJavascript(lastJSFunc, null);
            }
        });
    }

    /**
     * Receives isClick as true when the page's convert type is 0, together with a config holding
     * the web view.
     */
    public interface AdsConvertListener {
        void onAdsConvert(boolean isClick, AdConfig config);
    }


    /**
     * Called from tasks posted through TaskExecutor, not from the JavaScript bridge thread.
     */
    public interface PlaybackCallback {
        void onPlay();

        void onPause();

        void release();
    }

}
