/*
 * Collects the settings and results of one ad load in a single mutable object. Each setter stores
 * its argument and returns the same instance, so a caller can chain setters while building the
 * event and later read the values back through the getters. Nothing is checked or copied along the
 * way.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.vnative.VNativeAd;

import java.util.List;

public class AdLoadEvent {

    /**
     * 广告位ID
     */
    private String posId;
    /**
     * 广告数量
     */
    private Integer adCount;
    /**
     * 广告类型
     */
    private int type;

    /**
     * Both result lists are kept as the very list passed to their setter, so later changes the
     * caller makes to that list show through the getter.
     */
    private List<VNativeAd> vNativeAds;

    private List<NativeResponse> nativeResponses;


    /**
     * 请求ID
     */
    private String requestId;
    /**
     * 广告大小
     */
    private int[] sizes;

    private String appId;

    private int index;

    /**
     * False by default; setAutoDownload is the only other place that writes it.
     */
    private boolean autoDownload = false;

    /**
     * 广告获取来源
     */
    private String source;


    /**
     * adCount is boxed, so getAdCount returns null until this is called, unlike the int fields,
     * which read as 0.
     */
    public AdLoadEvent setAdCount(Integer adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoadEvent setType(int type) {
        this.type = type;
        return this;
    }

    public AdLoadEvent setSource(String source) {
        this.source = source;
        return this;
    }

    public AdLoadEvent setAppId(String appId) {
        this.appId = appId;
        return this;
    }


    public String getPosId() {
        return posId;
    }

    public Integer getAdCount() {
        return adCount;
    }

    public String getSource() {
        return source;
    }

    public int[] getSizes() {
        return sizes;
    }

    public String getAppId() {
        return appId;
    }

    public List<VNativeAd> getVNativeAds() {
        return vNativeAds;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    /**
     * Stores the caller's array itself, not a copy, and getSizes returns that same array.
     */
    public AdLoadEvent setSizes(int[] sizes) {
        this.sizes = sizes;
        return this;
    }


    public AdLoadEvent setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getRequestId() {
        return requestId;
    }

    public AdLoadEvent setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public List<NativeResponse> getNativeResponses() {
        return nativeResponses;
    }

    public AdLoadEvent setVNativeAds(List<VNativeAd> adModels) {
        this.vNativeAds = adModels;

        return this;
    }

    public AdLoadEvent setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdLoadEvent setNativeResponses(List<NativeResponse> nativeResponses) {
        this.nativeResponses = nativeResponses;
        return this;
    }

    public AdLoadEvent setAdModels(List<AdInfo> adInfos) {
        return this;
    }

    public AdLoadEvent setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }
}
