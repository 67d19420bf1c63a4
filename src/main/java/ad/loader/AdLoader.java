/*
 * Builds and starts an ad request. Builder collects options around an AdRequest, and build() hands
 * them to the AdLoader constructor, which drives that request through a fixed sequence of steps.
 * The request is prepared and configured, and a fallback URL is chosen from the item at index
 * adType or from the request itself. Material is then prepared, the result URL and the request are
 * cached, and loading begins and finishes. Afterwards the activity holder is registered, event
 * params are bound and a request id is fetched.
 */
package ad.loader;

import ad.core.ActivityHolder;
import ad.event.EventParamsFactory;
import ad.common.CacheManager;
import ad.model.AdItem;
import ad.model.AdMaterial;
import ad.model.AdRequest;
import ad.model.AdResult;
import ad.data.AdData;
import app.activity.cache.AdUtils;
import app.activity.cache.UrlUtils;
import rewardvideo.controller.AdDisplayMode;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class AdLoader {
    public final AdRequest adRequest;

    /**
     * Every step runs synchronously here, so the order of calls on adRequest is the load order; an
     * exception from any step, including a non-positive request id, aborts construction.
     */
    public AdLoader(Builder builder) {
        System.currentTimeMillis();
        this.adRequest = Builder.getListener(builder);
        this.adRequest.prepare();
        this.adRequest.loadConfig();
        String fallbackUrl = "";
        // adType is an index into the request's ad items; the default of -1 skips item lookup and
        // uses the request's own fallback URL.
        if (Builder.getAdType(builder) > -1) {
            List<AdItem> ads = this.adRequest.getAdItems();
            // An out-of-range index also falls back, e.g. adType 2 with two items satisfies size
            // <= 2; a null list is treated the same way.
            if (ads == null || ads.size() <= Builder.getAdType(builder)) {
                this.adRequest.useFallback();
                fallbackUrl = this.adRequest.getFallbackUrl();
            } else {
                AdItem ad = ads.get(Builder.getAdType(builder));
                // An item with an empty source switches the request to fallback, yet its target is
                // still taken as the URL below.
                if (TextUtils.isEmpty(ad.getSource())) {
                    this.adRequest.useFallback();
                }
                fallbackUrl = ad.getTarget();
                // When the target is empty, the request's fallback URL is used instead.
                if (TextUtils.isEmpty(fallbackUrl)) {
                    fallbackUrl = this.adRequest.getFallbackUrl();
                }
            }
        } else {
            this.adRequest.useFallback();
            fallbackUrl = this.adRequest.getFallbackUrl();
        }
        this.adRequest.checkUrl();
        UrlUtils.isNonHttpUrl(fallbackUrl);
        this.adRequest.prepareMaterial();
        AdResult result = this.adRequest.getResult();
        // Stores the result URL only when a result exists and its URL is non-empty.
        if (!(result == null || TextUtils.isEmpty(result.getUrl()))) {
            CacheManager.getInstance().store(result.getUrl());
        }
        // Caches the request only when AdUtils does not already report it as cached.
        if (!AdUtils.isCached(this.adRequest)) {
            AdUtils.cache(this.adRequest);
        }
        // beginLoad, notifyLoading and finishLoad bracket the material start, which runs only for
        // AdMaterial requests.
        this.adRequest.beginLoad();
        this.adRequest.notifyLoading();
        if (this.adRequest instanceof AdMaterial) {
            ((AdMaterial) this.adRequest).startMaterial();
            AdDisplayMode mode = AdDisplayMode.PAGE;
        }
        this.adRequest.finishLoad();
        String adId = Builder.getAdId(builder);
        int sourceType = Builder.getSourceType(builder);
        AdData adData = Builder.getAd(builder);
        boolean useSdk = Builder.isUseSdk(builder);
        boolean allowSkip = Builder.isAllowSkip(builder);
        Integer retryCount = Builder.getRetryCount(builder);
        long startTime = Builder.getStartTime(builder);
        boolean fromCache = Builder.isFromCache(builder);
        boolean autoPlay = Builder.isAutoPlay(builder);
        boolean showClose = Builder.isShowClose(builder);
        // These run after finishLoad, so registration and event binding follow the completed load
        // steps.
        ActivityHolder.getInstance().register();
        EventParamsFactory.bind(this.adRequest);
        // Throws when RequestIdHolder.requestId is zero or negative, so it must be set beforehand
        // for construction to succeed.
        int requestId = RequestIdHolder.nextRequestId();
        int maxCount = Builder.getMaxCount(builder);
        boolean muted = Builder.isMuted(builder);
        JSONObject extras = Builder.getExtras(builder);
        int position = Builder.getPosition(builder);
    }

    /**
     * Mutable options holder whose setters return this for chaining; the static getters read
     * fields of the builder they are given.
     */
    public static class Builder {
        public AdData ad;
        public String adId;
        public boolean allowSkip = false;
        public boolean autoPlay = true;
        public JSONObject extras;
        public boolean fromCache;
        public AdRequest listener;
        public int maxCount;
        public boolean isMuted = false;
        public int position;
        public Integer retryCount = 0;
        public boolean showClose = true;
        public int sourceType = -999;
        public long startTime;
        /**
         * Public field; any value above -1 makes the constructor look up the item at that index.
         */
        public int adType = -1;
        public boolean useSdk = false;

        /**
         * The start time comes from the request when the builder is created, not when build() is
         * called.
         */
        public Builder(AdRequest listener) {
            this.listener = listener;
            this.startTime = listener.getTime();
        }

        public static int getAdType(Builder builder) {
            return builder.adType;
        }

        public static Integer getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static boolean isMuted(Builder builder) {
            return builder.isMuted;
        }

        public static int getMaxCount(Builder builder) {
            return builder.maxCount;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static int getPosition(Builder builder) {
            return builder.position;
        }

        public static boolean isUseSdk(Builder builder) {
            return builder.useSdk;
        }

        public static int getSourceType(Builder builder) {
            return builder.sourceType;
        }

        public static boolean isFromCache(Builder builder) {
            return builder.fromCache;
        }

        public static AdRequest getListener(Builder builder) {
            return builder.listener;
        }

        public static AdData getAd(Builder builder) {
            return builder.ad;
        }

        public static String getAdId(Builder builder) {
            return builder.adId;
        }

        public static boolean isAllowSkip(Builder builder) {
            return builder.allowSkip;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static boolean isAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static boolean isShowClose(Builder builder) {
            return builder.showClose;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /**
         * Each call creates a new AdLoader and reruns the whole load sequence on the same request.
         */
        public AdLoader build() {
            return new AdLoader(this);
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Boxes the int into the Integer field, which starts at 0.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = Integer.valueOf(retryCount);
            return this;
        }

        public Builder setAllowSkip(boolean allowSkip) {
            this.allowSkip = allowSkip;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.isMuted = muted;
            return this;
        }
    }
}
