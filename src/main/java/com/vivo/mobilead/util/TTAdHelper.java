/*
 * Wraps the Pangle (ByteDance) ad SDK, TTAdSdk. initSdk builds a config and starts the SDK on the
 * main thread. The config carries a custom controller that asks PrivacyManager at call time
 * whether device identifiers, location, app list and storage may be used. Once isSdkReady reports
 * true, getAdManager and the two bidding helpers obtain bidding tokens and return them in a string
 * map.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdHelper {
    public static TTAdConfig createAdConfig(Context applicationContext, final String appId) {
        return buildAdConfig(applicationContext, appId);
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isSdkReady();
    }

    public static void initSdk(final Context applicationContext, final String appId) {
        // Init and start both run inside one main-thread task, so start always follows init. Any
        // exception is swallowed, and the empty callbacks mean a failed start is only visible
        // later as isSdkReady returning false.
        TaskExecutor2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    TTAdSdk.init(applicationContext, createAdConfig(applicationContext, appId));
                    TTAdSdk.start(new TTAdSdk.Callback() {
                        @Override
                        public void success() {
                        }

                        @Override
                        public void fail(int code, String msg) {
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
    }


    public static TTAdManager getAdManager() {
        if (!TTAdSdk.isSdkReady()) {
            // Throws instead of returning a manager that is not ready. Callers should check
            // isSdkReady first, as the bidding helpers do.
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 165));
        }
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildAdConfig(Context applicationContext, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(StringDecryptor.decrypt(new byte[]{}, 112))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .data(buildExtraData(String.valueOf(PrivacyManager.getInstance().getPersonalRecommendFlag())))
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseWifiState() {
                        return PrivacyManager.getInstance().canUseIpAndMac();
                    }

                    @Override
                    public String getDevImei() {
                        return PrivacyManager.getInstance().getImei2();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return PrivacyManager.getInstance().checkPhoneState();
                    }

                    @Override
                    public String getDevOaid() {
                        return PrivacyManager.getInstance().getOaidValue();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return PrivacyManager.getInstance().canUseLocation();
                    }

                    @Override
                    public TTLocation getTTLocation() {
                        TTLocation ttLocation2;
                        VLocation vLocation = PrivacyManager.getInstance().getLocation2();
                        if (vLocation != null) {
                            ttLocation2 = new TTLocation(vLocation.getLat(), vLocation.getLng());
                        } else {
                            // With no location available, the SDK is handed the fixed point (0.0,
                            // 0.0) rather than null.
                            ttLocation2 = new TTLocation(0.0, 0.0);
                        }
                        return ttLocation2;
                    }

                    @Override
                    public boolean alist() {
                        return PrivacyManager.getInstance().canUseAppList();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return PrivacyManager.getInstance().checkWriteExternal();
                    }
                })
                .build();
    }

    private static String buildExtraData(String flag) {
        try {
            // Produces a JSON array holding one object with two entries: a decoded constant and
            // the given flag. If building the JSON throws, an empty string is returned.
            JSONObject data = new JSONObject();
            data.put(XorStringDecoder.decode(new byte[]{}, 79), StringDecryptor.decrypt(new byte[]{}, 118));
            data.put(XorStringDecoder.decode(new byte[]{}, 116), flag);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(data);

            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getCodeBiddingInfo(String adId, int adType) {
        Map<String, String> map = new HashMap<>();
        // Seeds two decoded keys with empty values, so the caller gets a non-null map even when no
        // token is fetched.
        map.put(StringDecryptor.decrypt(new byte[]{}, 251), "");
        map.put(StringDecryptor.decrypt(new byte[]{}, 187), "");

        // A token is requested only when the SDK is ready and adId is non-empty. It uses a one-ad
        // slot for that code ID, and any failure leaves the seeded map as it is.
        if (isSdkReady() && !TextUtils.isEmpty(adId)) {
            try {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).build();
                String token = getAdManager().getBiddingToken(adSlot, true, adType);
                map.put(StringDecryptor.decrypt(new byte[]{}, 99), token);
                map.put(StringDecryptor.decrypt(new byte[]{}, 40), adId);
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    /**
     * adSlot must be non-null, because getCodeId is called before the try block.
     */
    public static Map<String, String> getSlotBiddingInfo(AdSlot adSlot, int adType) {
        Map<String, String> map = new HashMap<>();
        map.put(XorStringDecoder.decode(new byte[]{}, 30), "");
        map.put(StringDecryptor.decrypt(new byte[]{}, 172), "");

        if (isSdkReady() && !TextUtils.isEmpty(adSlot.getCodeId())) {
            try {
                // Uses the caller's slot as given, unlike getCodeBiddingInfo, which builds a
                // one-ad slot from the ID.
                String token = getAdManager().getBiddingToken(adSlot, true, adType);
                map.put(XorStringDecoder.decode(new byte[]{}, 39), token);
                map.put(XorStringDecoder.decode(new byte[]{}, 245), adSlot.getCodeId());
            } catch (Exception ignored) {
            }
        }
        return map;
    }
}
