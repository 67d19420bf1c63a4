/*
 * Builds string-to-string parameter maps for ad requests and reports. Values are numbers converted
 * with String.valueOf or string concatenation, raw strings, or Base64 text, stored under keys
 * produced by decoder calls. buildRequestParams assembles per-ad fields and elapsed-time values,
 * then merges buildBaseParams and one fixed pair last, so those later entries overwrite any
 * earlier entry under the same key. buildLocationParams either extends the caller's map or creates
 * a new one.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.AdConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求与上报参数构建器，封装参数拼装逻辑。
 */
public class AdParamsBuilder {

    /**
     * Returns a new map on each call; the appkey value is stored as given.
     */
    public static Map<String, String> buildBaseParams(String appkey, int sdkVersion) {
        Map<String, String> sParams = new HashMap<>();
        sParams.put(XorStringDecoder.decodeXor(new byte[]{}, 254), appkey);
        String sdkVersionText = String.valueOf(sdkVersion);
        sParams.put(StringDecryptor.decrypt2(new byte[]{}, 84), sdkVersionText);
        return sParams;
    }

    public static Map<String, String> buildLocationParams(double lng, double lat, double accuracy, String bid,
                                                          Map<String, String> params) {
        // A non-null map is modified in place and returned; null yields a new HashMap.
        if (params == null) {
            params = new HashMap<>();
        }
        // Doubles are turned into text with Java's default formatting, for example 116.4 becomes
        // "116.4" and 0 becomes "0.0", so small values may appear in exponent form.
        String accuracyStr = accuracy + "";
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 35), accuracyStr);
        String longitudeStr = lng + "";
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 227), longitudeStr);
        String latitudeStr = lat + "";
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 185), latitudeStr);
        // A null or empty bid is left out. Otherwise it is Base64-encoded with NO_WRAP, so no line
        // break is added; for example "abc" becomes "YWJj".
        if (!TextUtils.isEmpty(bid)) {
            String b64EncodedBid = Base64.encodeToString(bid.getBytes(), Base64.NO_WRAP);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 102), b64EncodedBid);
        }
        return params;
    }

    /**
     * data must be non-null, since its fields are read directly. skipExtendedInfo only leaves out
     * the interaction style entry.
     */
    public static Map<String, String> buildRequestParams(AdInfo data, int currentAdIndex, int subType,
                                                          String appkey, int sdkVersion, String requestParam,
                                                          boolean skipExtendedInfo) {
        Map<String, String> params = new HashMap<>();
        String adsToken = data.getToken();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 159), adsToken);

        String adId = data.getAdId();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 5), adId);
        String adsBidTypeText = String.valueOf(subType);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 5), adsBidTypeText);
        String adsUrl = data.getAdUrl();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 115), adsUrl);
        String adsSkipTime = String.valueOf(data.getSkipTime());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 76), adsSkipTime);
        // Splash info takes precedence over image info. When neither is present, no picture URL
        // entry is written.
        if (data.getSplashInfo() != null) {
            String adsSplashUrl = data.getSplashInfo().getShowUrl();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 167), adsSplashUrl);
        } else if (data.getImageInfo() != null) {
            String pic = data.getImageInfo().getImageUrl();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 242), pic);
        }

        // An ad without a config reports "-1".
        int requestId = data.getConfig() == null ? -1 : data.getConfig().getPriority();
        String requestIdText = String.valueOf(requestId);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 1), requestIdText);
        String selectId = String.valueOf(AdConstants.AdDefaults.SELECTOR_TYPE);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 17), selectId);
        String platformTag = String.valueOf(1);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 236), platformTag);
        String pageTag = String.valueOf(currentAdIndex);
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 176), pageTag);

        if (!skipExtendedInfo) {
            String interactionStyle = String.valueOf(data.getInteractionStyle());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 137), interactionStyle);
        }
        long currentTime = System.currentTimeMillis();
        // Token age in milliseconds. For example, if the current time is 1000000 and the parsed
        // token time is 400000, the value sent is "600000".
        String tokenGeneratedTime = String.valueOf(currentTime - AdReportUtil2.parseTimestamp(data.getTokenTime()));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 24), tokenGeneratedTime);
        // Time elapsed since the ad's recorded load time, using the same current-time reading as
        // the token age.
        String loadStartTime = String.valueOf(currentTime - data.getLoadTime());
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 127), loadStartTime);
        // requestParam is only added when non-empty, Base64-encoded with NO_WRAP.
        if (!TextUtils.isEmpty(requestParam)) {
            // 进行 Base64 编码
            String encodedInfo = Base64.encodeToString(requestParam.getBytes(), Base64.NO_WRAP);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 52), encodedInfo);
        }
        Map<String, String> baseParams = buildBaseParams(appkey, sdkVersion);
        // Merged after the per-ad fields, so appkey and SDK version replace any same-key entry
        // written above.
        params.putAll(baseParams);
        // This fixed pair is written last and overrides anything already stored under its key.
        params.put(StringDecryptor.decrypt2(new byte[]{}, 138), StringDecryptor.decrypt2(new byte[]{}, 225));
        return params;
    }
}
