/*
 * Builds the parameter map for one ad request and fetches the matching ad list when run. The
 * constructor reads the request arguments, then adds privacy, device, screen and app state at the
 * moment the task is created, not when it runs. It wraps the map in a SignedPostRequest aimed at
 * AdConfig2.url, with an AdListParser that turns the response into AdInfo objects. call() sends
 * that request through HttpRequestSender and gives the result both to the listener and to its
 * caller.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.cache.DeviceInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdSizeManager;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.OaidHelper;
import com.vivo.mobilead.util.PrivacyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The list returned by call() is the same object passed to the listener, so a Future holder and
 * the listener see one result.
 */
public class AdLoadTask implements Callable<List<AdInfo>> {

    /**
     * May be null; call() checks it before each success or error notification.
     */
    private RequestCallback listener;

    /**
     * Built once in the constructor and reused by every call(), so running the task again resends
     * the same captured parameters.
     */
    private SignedPostRequest request;


    /**
     * Sentinel arguments drop their parameter: adCount of -1, error of 0 and an empty loadModule
     * are left out. batch is read only for adRenderType 2 with adType 5, and cacheRedPackageType
     * is read only for adType 5 and by the parser.
     */
    public AdLoadTask(String posId, String token, int adType, int loadType, int adRenderType, int batch, int orientation,
                      String traceId, Map<String, String> reportMaps, HashMap<String, String> paramMaps, RequestCallback listener,
                      int cacheRedPackageType, int adCount, String brandResource, String loadModule, int error, int loadKind) {
        this.listener = listener;
        AdUtils.getAdTypeName(adType);

        HashMap<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 82), posId);
        params.put(StringDecoder.decode(new byte[]{}, 46), brandResource);
        // Report entries go in first, so any later put with the same key replaces the report
        // value.
        if (null != reportMaps) {
            params.putAll(reportMaps);
        }

        if (adCount != -1) {
            params.put(StringDecoder.decode(new byte[]{}, 145), String.valueOf(adCount));
        }
        if (!TextUtils.isEmpty(loadModule)) {
            params.put(XorStringDecoder.decode(new byte[]{}, 51), loadModule);
        }
        if (error != 0) {
            params.put(XorStringDecoder.decode(new byte[]{}, 36), String.valueOf(error));
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 154), String.valueOf(loadKind));
        // A null or empty token is sent as "", so the token entry is never null.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // adType chooses one type-specific entry. For example, adType 4 adds loadType, and any
        // type other than 2, 4 or 5 adds the current orientation.
        switch (adType) {
            case 5:
                params.put(XorStringDecoder.decode(new byte[]{}, 231), String.valueOf(cacheRedPackageType));
                break;
            case 2:
                // Reads a stored int preference, with 1 used when the preference was never
                // written.
                int prefValue = AdConfigManager.getPrefs().getInt(StringDecoder.decode(new byte[]{}, 169), 1);
                params.put(StringDecoder.decode(new byte[]{}, 143), String.valueOf(prefValue));
                params.put(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 0));
                break;
            case 4:
                params.put(XorStringDecoder.decode(new byte[]{}, 140), String.valueOf(loadType));
                break;
            default:
                params.put(XorStringDecoder.decode(new byte[]{}, 187), String.valueOf(AdUtils.getCurrentOrientation()));
                break;
        }

        // This orientation entry is added for every adType, so the default branch sends the
        // current orientation under two keys.
        params.put(StringDecoder.decode(new byte[]{}, 190), String.valueOf(AdUtils.getCurrentOrientation()));
        params.put(XorStringDecoder.decode(new byte[]{}, 99), String.valueOf(adRenderType));
        params.put(StringDecoder.decode(new byte[]{}, 199), token);

        // Extra parameters are sent as one Base64-encoded JSON string. The entry is skipped when
        // serialisation gives an empty result.
        String requestBody2 = HttpUtils.toJsonString(paramMaps);
        if (!TextUtils.isEmpty(requestBody2)) {
            requestBody2 = HttpUtils.base64Encode(requestBody2);
            params.put(StringDecoder.decode(new byte[]{}, 46), requestBody2);
        }

        String androidId = PrivacyManager.getInstance().getAndroidIdValue();
        params.put(XorStringDecoder.decode(new byte[]{}, 193), androidId);
        // The OAID is fetched only on a vivo phone that also allows app-list use. The lookup takes
        // adType and may wait up to its timeout.
        if (SystemUtils.isVivoPhone() && PrivacyManager.getInstance().canUseAppList()) {
            String oaid = OaidHelper.getInstance().getOaidWithTimeout(adType);
            params.put(XorStringDecoder.decode(new byte[]{}, 254), oaid);
        }

        // add the current width and height of the device
        Context mContext = AdManager.getInstance().getContext();
        // Without an app context, both the ad size and the device id are left out of the request.
        if (mContext != null) {
            AdSize adSize = AdSizeManager.getInstance().getAdSize(mContext);
            if (adSize != null) {
                int width = adSize.getWidth();
                int height = adSize.getHeight();
                params.put(StringDecoder.decode(new byte[]{}, 61), String.valueOf(width));
                params.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(height));
            }

            //如果是vivo机器，上报设备标识
            if (SystemUtils.isVivoPhone()) {
                String deviceId = DeviceInfo.getDeviceId(mContext);
                params.put(XorStringDecoder.decode(new byte[]{}, 65), deviceId);
            }
        }

        // Batch size applies only to ad type 5 rendered with render type 2.
        if (2 == adRenderType && 5 == adType) {
            params.put(StringDecoder.decode(new byte[]{}, 60), String.valueOf(batch));
        }

        params.put(XorStringDecoder.decode(new byte[]{}, 217), AdManager.getInstance().getAppId());

        // This is the orientation argument passed by the caller, as opposed to the device's
        // current orientation read above.
        params.put(XorStringDecoder.decode(new byte[]{}, 51), String.valueOf(orientation));

        params.put(StringDecoder.decode(new byte[]{}, 209), DeviceDisplayUtils.getDisplayFeature());

        // The parser gets adType and cacheRedPackageType so it can decode the response according
        // to the requested ad type.
        request = new SignedPostRequest(2, AdConfig2.url, params, null, new AdListParser(adType, cacheRedPackageType));
    }

    @Override
    public List<AdInfo> call() throws Exception {
        HttpRequestSender loader = new HttpRequestSender(request);
        try {
            //noinspection WrongThread
            List<AdInfo> adInfos = (List<AdInfo>) loader.execute();
            if (listener != null) {
                listener.onSuccess(adInfos);
            }
            return adInfos;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getCode(), e.getMessage());
            }
        }
        // A null return tells a Future holder that the request failed; the error details went only
        // to the listener.
        return null;
    }
}
