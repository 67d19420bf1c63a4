/*
 * Builds ad requests from a view and a request source. The source supplies the stored holder and
 * the AdRequest, and the view supplies the context for the callback and params.
 */
package app.ads.sdk.core.internal.bridge.provider;

import app.ads.sdk.core.internal.bridge.render.AdRequestResult;
import app.ads.sdk.core.internal.bridge.render.AdViewCallbackImpl;
import app.ads.sdk.core.internal.bridge.render.AdViewParams;
import app.ads.sdk.core.internal.bridge.render.BaseRequestSource;
import app.ads.sdk.core.internal.bridge.render.ViewRequestSource;
import app.ads.sdk.core.internal.request.AdRequest;

import app.ads.bridge.AdRequestHolder;

import android.view.View;

/**
 * 由 view + 请求来源构造广告请求的桥接器。
 */
public class ViewBridge extends BaseAdBridge {
    public final View view;
    public final BaseRequestSource source;

    public ViewBridge(BaseRequestSource source, View view) {
        this.source = source;
        this.view = view;
    }

    @Override
    public AdRequestHolder getRequest() {
        // A null source yields a null secondary holder for the merge.
        return source != null ? source.getRequestHolder() : null;
    }

    @Override
    public AdRequestHolder createRequest(int adType) {
        // Wraps the view, the source's AdRequest and the ad type into a ViewRequestSource, which
        // the callback and params carry.
        AdRequest adRequest = source.getAdRequest();
        ViewRequestSource viewRequestSource = new ViewRequestSource(view, adRequest, source, adType);
        AdViewCallbackImpl callback = new AdViewCallbackImpl(view.getContext(), viewRequestSource);
        AdViewParams params = new AdViewParams(view.getContext(), callback);
        new AdRequestResult(adRequest.getSource(), params);
        throw null;
    }

    @Override
    public String getMessage(int adType) {
        // Without both a source and a view it returns an empty string and builds no requests.
        if (source == null || view == null) return "";
        return super.getMessage(adType);
    }
}
