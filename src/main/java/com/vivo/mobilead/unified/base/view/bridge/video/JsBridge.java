/*
 * Receives calls from page JavaScript through @JavascriptInterface methods; WebView runs these on
 * its own background thread. Each method parses its JSON string argument into an ActionInfo and
 * forwards it to the matching listener method. The JSON is parsed only when a listener is set, so
 * calls made with no listener are dropped. Parse errors are logged at debug level and never reach
 * the page.
 */
package com.vivo.mobilead.unified.base.view.bridge.video;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Set to null by AdWebView.releaseResources, after which all page calls are ignored.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    public interface JsBridgeListener {
        void onSetVideoState(ActionInfo actionInfo);

        void onSendTrack(ActionInfo actionInfo);

        void onCloseWebview(ActionInfo actionInfo);

        void onRequestVideoCallback(ActionInfo actionInfo);

        void onRegisterVisibilityStateChange(ActionInfo actionInfo);

        void onGetAdsData(ActionInfo actionInfo);

        void onAdsConvert(ActionInfo actionInfo);

        void onRegisterVideoStateChange(ActionInfo actionInfo);
    }

    /**
     * The page requests a conversion; the listener decides whether it counts as a click.
     */
    @JavascriptInterface
    public void adsConvert(String json) {
        //点击转化
        try {
            if (null != listener) {
                listener.onAdsConvert(new ActionInfo(new JSONObject(json)));
            }
        } catch (JSONException e) {
            Logger.logDebugWithThrowable(StringDecryptor.decrypt(new byte[]{}, 183), XorStringDecoder.decode(new byte[]{}, 6), e);
        }

    }

    @JavascriptInterface
    public void closeWebview(String json) {
        //关闭webview
        try {
            if (null != listener) {
                listener.onCloseWebview(new ActionInfo(new JSONObject(json)));
            }
        } catch (JSONException e) {
            Logger.logDebugWithThrowable(StringDecryptor.decrypt(new byte[]{}, 228), StringDecryptor.decrypt(new byte[]{}, 17), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String json) {

        //获取广告数据
        try {
            if (null != listener) {
                listener.onGetAdsData(new ActionInfo(new JSONObject(json)));
            }
        } catch (Exception e) {
            Logger.logDebugWithThrowable(XorStringDecoder.decode(new byte[]{}, 153), StringDecryptor.decrypt(new byte[]{}, 137), e);
        }

    }

    @JavascriptInterface
    public void reduceTime(String json) {

    }

    @JavascriptInterface
    public void registerVideoStateChange(String json) {

        //注册视频播放状态变化回调
        try {
            if (null != listener) {
                listener.onRegisterVideoStateChange(new ActionInfo(new JSONObject(json)));
            }
        } catch (JSONException e) {
            Logger.logDebugWithThrowable(XorStringDecoder.decode(new byte[]{}, 219), XorStringDecoder.decode(new byte[]{}, 28), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {

        //前端广告监听 广告容器在屏幕的显示状态
        try {
            if (null != listener) {
                listener.onRegisterVisibilityStateChange(new ActionInfo(new JSONObject(json)));
            }
        } catch (JSONException e) {
            Logger.logDebugWithThrowable(XorStringDecoder.decode(new byte[]{}, 96), XorStringDecoder.decode(new byte[]{}, 250), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String json) {
        //视频进度回调
        try {
            if (null != listener) {
                listener.onRequestVideoCallback(new ActionInfo(new JSONObject(json)));
            }


        } catch (JSONException e) {
            Logger.logDebugWithThrowable(StringDecryptor.decrypt(new byte[]{}, 165), StringDecryptor.decrypt(new byte[]{}, 196), e);
        }
    }


    @JavascriptInterface
    public void sendTrack(String json) {
        //前端广告容器事件上报
        try {
            if (null != listener) {
                listener.onSendTrack(new ActionInfo(new JSONObject(json)));
            }

        } catch (JSONException e) {
            Logger.logDebugWithThrowable(StringDecryptor.decrypt(new byte[]{}, 246), StringDecryptor.decrypt(new byte[]{}, 138), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String json) {
        //视频播放状态变化通知
        try {
            if (null != listener) {
                listener.onSetVideoState(new ActionInfo(new JSONObject(json)));
            }

        } catch (JSONException e) {
            Logger.logDebugWithThrowable(XorStringDecoder.decode(new byte[]{}, 183), XorStringDecoder.decode(new byte[]{}, 201), e);
        }
    }
}
