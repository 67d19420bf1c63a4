/*
 * Reports ad events to EventDispatcher under fixed numeric event ids: display mode and status,
 * request parameters, callback payloads, AdView starts from background, and mismatches between the
 * "as" and "cas" values of a JSON string. Each method is static and stateless, and dispatches at
 * most one event per call.
 */
package app.ads.bridge;

import app.ads.sdk.core.internal.event.EventCallback;
import app.ads.sdk.core.internal.event.EventDispatcher;
import app.ads.sdk.core.internal.event.EventParamsFactory;
import app.ads.sdk.core.internal.request.AdRequest;

import app.activity.cache.ActivityStateTracker;
import app.activity.cache.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import org.json.JSONObject;

/**
 * 广告事件上报：AdView 后台启动检测、请求上报、as/cas 不一致时的安装路径上报。
 */
public class AdEventReporter {

    public static void reportEvent(int mode, int status) {
        EventDispatcher.dispatch(11300010, null, mode, status, null);
    }

    public static void reportRequest(AdRequest request) {
        EventDispatcher.dispatchParams(1130008, EventParamsFactory.create(request));
    }

    /**
     * Dispatches only when the view's context hash matches the hash the ActivityStateTracker
     * currently holds; a null context sends nothing.
     */
    public static void checkBackgroundStart(View view, AdRequest request) {
        Context context = view.getContext();
        if (context == null) return;
        if (context.hashCode() == ActivityStateTracker.getInstance().getCurrentHash()) {
            Logger.logDebug("AdView attached activity is start from background " + context);
            EventDispatcher.dispatchParams(9120010, EventParamsFactory.create(request));
        }
    }

    public static void reportCallback(EventCallback callback) {
        EventDispatcher.dispatch(1130016, null, 0, 0, callback);
    }

    /**
     * Null context or empty JSON sends nothing; equal "as" and "cas" values also send nothing.
     */
    public static void reportApkChange(Context context, String jsonString) {
        if (context == null || TextUtils.isEmpty(jsonString)) return;
        String as = "";
        String dir = "";
        String cas = "";
        File file = null;
        // as 与 cas 相同则不上报；否则附带 apk 所在路径
        try {
            JSONObject obj = new JSONObject(jsonString);
            as = obj.optString("as");
            cas = obj.optString("cas");
            if (as.equals(cas)) return;
            dir = context.getApplicationContext().getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0).sourceDir;
            file = new File(dir);
        } catch (Exception ignored) {
        }
        EventCallback callback = new EventCallback();
        callback.put("as", as);
        callback.put("cas", cas);
        callback.put("dir", dir);
        // isDir is "null" only when the File was never built, meaning the lookup failed before the
        // path was read.
        callback.put("isDir", file == null ? "null" : String.valueOf(file.isDirectory()));
        EventDispatcher.dispatch(11300011, null, 0, 0, callback);
    }
}
