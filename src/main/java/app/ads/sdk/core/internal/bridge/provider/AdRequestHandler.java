/*
 * Defines how bridges collect, resolve and combine AdRequestHolder values.
 */
package app.ads.sdk.core.internal.bridge.provider;

import app.ads.bridge.AdRequestHolder;

import java.util.List;

public interface AdRequestHandler {
    void collect(String source, AdRequestHolder request, List<String> keys);

    String resolve(AdRequestHolder request, int type);

    /**
     * Merges two holders; defaultVersion is the fallback value passed by callers.
     */
    AdRequestHolder combine(AdRequestHolder primary, AdRequestHolder secondary, String defaultVersion);
}
