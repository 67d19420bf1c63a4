/*
 * Answers message lookups by building two requests, merging them through the request handler and
 * resolving the merged result into a string for the asked type. Subclasses supply both requests.
 * Type 2 requests in mode "1" also emit an event carrying the resolved string.
 */
package app.ads.sdk.core.internal.bridge.provider;

import app.ads.sdk.core.internal.event.EventCallback;
import app.ads.sdk.core.internal.event.EventDispatcher;

import app.ads.bridge.AdRequestBuilder;
import app.ads.bridge.AdRequestHolder;

/**
 * 广告桥接基类：持有 {@link #requestHandler}，合并两路请求，按类型解析返回值。
 */
public abstract class BaseAdBridge implements MessageProvider {

    public final AdRequestHandler requestHandler = new AdRequestBuilder();

    public abstract AdRequestHolder getRequest();

    public abstract AdRequestHolder createRequest(int adType);

    public final String resolveString(AdRequestHolder request, int adType) {
        if (requestHandler == null || request == null) return "";
        return requestHandler.resolve(request, adType);
    }

    @Override
    public String getMessage(int adType) {
        // createRequest supplies the primary holder and getRequest the secondary one, merged with
        // "-999" as the default version.
        AdRequestHolder request = mergeRequests(createRequest(adType), getRequest());
        String result = resolveString(request, adType);
        // The extra event fires only for type 2 when the merged request's mode is "1".
        if (adType == 2 && request != null && "1".equals(request.mode)) {
            EventCallback callback = new EventCallback();
            callback.put("msg", result);
            EventDispatcher.dispatchValue(9300004, null, 0, callback);
        }
        return result;
    }

    public final AdRequestHolder mergeRequests(AdRequestHolder primary, AdRequestHolder secondary) {
        if (requestHandler != null) {
            return requestHandler.combine(primary, secondary, String.valueOf(-999));
        }
        return null;
    }
}
