/*
 * Builds ad requests from a string key and the context held by ActivityHolder.
 */
package app.ads.sdk.core.internal.bridge.provider;

import app.ads.sdk.core.internal.runtime.ActivityHolder;
import app.ads.sdk.core.internal.bridge.render.AdRequestResult;
import app.ads.sdk.core.internal.bridge.render.AdViewCallbackImpl;
import app.ads.sdk.core.internal.bridge.render.AdViewParams;

import app.ads.bridge.AdRequestHolder;

import android.content.Context;

/**
 * 以字符串 key 构造广告请求的桥接器。
 */
public class NamedBridge extends BaseAdBridge {
    public final String key;

    public NamedBridge(String key) {
        this.key = key;
    }

    @Override
    public AdRequestHolder getRequest() {
        // Returns a new empty holder on each call, so the merge gets no shared state from it.
        return new AdRequestHolder();
    }

    @Override
    public AdRequestHolder createRequest(int adType) {
        // Builds the callback and params from the global ActivityHolder context rather than from a
        // view.
        Context context = ActivityHolder.getInstance().getContext();
        AdViewCallbackImpl callback = new AdViewCallbackImpl(context);
        AdViewParams params = new AdViewParams(context, callback);
        new AdRequestResult(key, params);
        throw null;
    }
}
