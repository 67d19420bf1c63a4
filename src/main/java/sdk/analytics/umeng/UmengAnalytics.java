/*
 * Sends events to the Umeng analytics SDK through static helpers that share the process-wide
 * timing and setup state. initSdk runs once, recording the start time, configuring UMGameAgent and
 * UMConfigure, and registering a crash client. Events go through sendEvent, which merges device
 * and app identity fields into the payload and forwards it with the current top context. The
 * duration helpers add elapsed-time fields computed from startTime and Analytics.getStartTime(),
 * with the session value capped at 40 seconds.
 */
package sdk.analytics.umeng;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.DeviceUtils;
import app.config.loader.LogUtils;
import app.crash.CrashClientImpl;
import app.lifecycle.bridge.Analytics;
import app.lifecycle.bridge.SdkManager;
import service.locator.ServiceLocator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UmengAnalytics {

    /**
     * Only trackEventWithState writes this field.
     */
    private static String sessionId = "";
    /**
     * Stays 0 until initSdk runs; buildDurationParams subtracts it from the current time.
     */
    private static long startTime = 0;
    /**
     * Set before any setup work, so a later call to initSdk returns at once, even if setup failed
     * partway.
     */
    private static boolean initialized = false;

    public static final String tag = XorStringDecoder.decodeXor(new byte[]{}, 146);

    // keeps only the characters of the key that match the pattern
    public static String sanitize(String key) {
        try {
            Pattern pattern = Pattern.compile(XorStringDecoder.decodeXor(new byte[]{(byte) 0xf7, (byte) 0x96, (byte) 0xbb, (byte) 0xc1, (byte) 0x80, (byte) 0xad, (byte) 0xf7, (byte) 0xc7, (byte) 0xea, (byte) 0xd3, (byte) 0x8c, (byte) 0xd0, (byte) 0xfd, (byte) 0xa1, (byte) 0x8f, (byte) 0xd3, (byte) 0xf8, (byte) 0xa5, (byte) 0x8f}, 172));
            StringBuilder res = new StringBuilder();
            // Each character is tested on its own against the whole pattern; for the input "a-b",
            // the result keeps only the characters whose single-character string matches.
            for (char c : key.toCharArray()) {
                String character = String.valueOf(c);
                if (pattern.matcher(character).matches()) {
                    res.append(c);
                }
            }
            return res.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.d(XorStringDecoder.decodeXor(new byte[]{}, 230), StringDecryptor.decrypt(new byte[]{}, 99) + throwable);
            // Any error, such as a null key causing a NullPointerException in toCharArray, returns
            // the key unchanged.
            return key;
        }
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();
        // The device token and identity entries are always added; device id and app key are added
        // only when non-empty.
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 6), Utils.getSdkDeviceToken());
        if (!TextUtils.isEmpty(Utils.getDeviceIdWithPermission())) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 214), Utils.getDeviceIdWithPermission());
        }
        if (!TextUtils.isEmpty(Utils.getStoredAppKey())) {
            map.put(XorStringDecoder.decodeXor(new byte[]{}, 22), Utils.getStoredAppKey());
        }
        map.put(StringDecryptor.decrypt(new byte[]{}, 250), Utils.getSdkIdentity());
        if (params != null) {
            // Caller entries are put last, so a caller key equal to a base key replaces the base
            // value.
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }

    public static void sendEvent(String eventName, Map<String, Object> params) {
        Log.i(XorStringDecoder.decodeXor(new byte[]{}, 51), StringDecryptor.decrypt(new byte[]{}, 152) + eventName + StringDecryptor.decrypt(new byte[]{}, 220) + params);
        // With no top context, nothing is sent and only the log line above remains.
        Context context = SdkManager.getInstance().getTopContext();
        if (context != null) {
            if (params != null) {
                // A non-null map is merged with the identity fields by buildEventParams before
                // sending; a null map sends the bare event name.
                MobclickAgent.onEventObject(context, eventName, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    public static void sendTimedEvent(String eventName, int timeOverride) {
        // A nonzero timeOverride replaces the measured session seconds; 0 keeps the measured
        // value.
        sendEvent(eventName, buildDurationParams(eventName, timeOverride));
    }

    public static void sendEventWithExtras(String eventName, Map<String, Object> additionalParams) {
        HashMap<String, Object> finalParams = buildDurationParams(eventName, 0);
        if (additionalParams != null) {
            // putAll runs after the duration fields are built, so an extra with the same key
            // replaces them.
            finalParams.putAll(additionalParams);
        }
        sendEvent(eventName, finalParams);
    }

    private static HashMap<String, Object> buildDurationParams(String eventName, int timeOverride) {
        HashMap<String, Object> params = buildBaseParams(null);
        // This is milliseconds since initSdk, cast to int; a negative result, such as one from the
        // cast wrapping around, is reported as 0.
        int duration = (int) (System.currentTimeMillis() - startTime);
        if (duration < 0) {
            duration = 0;
        }
        params.put(StringDecryptor.decrypt(new byte[]{}, 187), duration);
        // The cast applies before the division, so the long millisecond difference becomes an int
        // and is then divided; 25,000 ms gives 25 seconds.
        int sessionDuration = timeOverride != 0 ? timeOverride : (int) (System.currentTimeMillis() - Analytics.getStartTime()) / 1000;
        // durations above 40 seconds are reported as 40
        if (sessionDuration > 40) {
            // For 95 seconds, the int and string entries both hold 40 and a third entry is added;
            // values of 40 or less are stored as-is under other keys.
            params.put(StringDecryptor.decrypt(new byte[]{}, 67), 40);
            params.put(StringDecryptor.decrypt(new byte[]{}, 158), "" + 40);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 82), StringDecryptor.decrypt(new byte[]{}, 3));
        } else {
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 77), sessionDuration);
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 108), "" + sessionDuration);
        }
        return params;
    }

    public static HashMap<String, Object> buildEventParams(Map<String, Object> params) {
        HashMap<String, Object> finalParams = new HashMap<>();
        // These are the same four conditional identity entries as in buildBaseParams, under
        // separately decoded keys, with caller entries again put last.
        finalParams.put(StringDecryptor.decrypt(new byte[]{}, 37), Utils.getSdkDeviceToken());
        if (!TextUtils.isEmpty(Utils.getDeviceIdWithPermission())) {
            finalParams.put(StringDecryptor.decrypt(new byte[]{}, 254), Utils.getDeviceIdWithPermission());
        }
        if (!TextUtils.isEmpty(Utils.getStoredAppKey())) {
            finalParams.put(XorStringDecoder.decodeXor(new byte[]{}, 95), Utils.getStoredAppKey());
        }
        finalParams.put(XorStringDecoder.decodeXor(new byte[]{}, 20), Utils.getSdkIdentity());
        if (params != null) {
            for (String key : params.keySet()) {
                finalParams.put(key, params.get(key));
            }
        }
        return finalParams;
    }

    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        // The app key and push secret come from manifest metadata, and the channel comes from the
        // cached device key.
        UMGameAgent.init(context);
        String appKey = DeviceUtils.getMetaDataString(context, XorStringDecoder.decodeXor(new byte[]{}, 239));
        String pushSecret = DeviceUtils.getMetaDataString(context, XorStringDecoder.decodeXor(new byte[]{}, 179));
        String channelKey = Utils.getCachedDeviceKey();
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 9), XorStringDecoder.decodeXor(new byte[]{}, 171) + channelKey);
        // The device type 1 is UMConfigure's phone type.
        UMConfigure.init(context, appKey, channelKey, 1, pushSecret);
        boolean debugEnabled = Utils.getStoredAdbState() == 1;
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 8) + debugEnabled);
        // Umeng logging is enabled only when the stored state equals exactly 1.
        UMConfigure.setLogEnabled(debugEnabled);
        UMConfigure.setProcessEvent(true);
        // Manual page mode means page views are recorded only through explicit start and end
        // calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashHandler();
    }

    public static void reportEvent(String eventName) {
        Log.d(StringDecryptor.decrypt(new byte[]{}, 47), StringDecryptor.decrypt(new byte[]{}, 0) + eventName);
        // Nothing is reported when no listener is registered; otherwise a two-entry map naming the
        // event goes to onReportEvent.
        if (ServiceLocator.reportListener != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 188), eventName);
            params.put(StringDecryptor.decrypt(new byte[]{}, 141), XorStringDecoder.decodeXor(new byte[]{}, 63));
            ServiceLocator.reportListener.onReportEvent(XorStringDecoder.decodeXor(new byte[]{}, 46), params);
        }
    }

    // registers the crash client through reflection
    private static void initCrashHandler() {
        try {
            CrashClientImpl clientImpl = new CrashClientImpl();
            // The class is found by name, and its static method that takes an ICrashClient is
            // invoked with a null receiver.
            Class.forName(XorStringDecoder.decodeXor(new byte[]{}, 108)).getMethod(StringDecryptor.decrypt(new byte[]{}, 20), ICrashClient.class).invoke(null, clientImpl);
            LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 244), XorStringDecoder.decodeXor(new byte[]{}, 58));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 223), XorStringDecoder.decodeXor(new byte[]{}, 93) + e);
        }
    }

    public static void trackEventWithState(String state) {
        // Only one specific state value records the Wi-Fi SSID into sessionId; every state is then
        // sent as an event of the same name with duration fields.
        if (XorStringDecoder.decodeXor(new byte[]{}, 20).equals(state)) {
            sessionId = Utils.getWifiSsid();
        }
        sendEvent(state, buildDurationParams(state, 0));
    }

}
