/*
 * Starts a runtime SDK through WorldConfig, records whether the start succeeded in a shared flag,
 * and builds report parameter maps. startSdk needs a non-null context and a non-empty app key. It
 * sets the function options, initialises WorldConfig, and then starts it with a listener that sets
 * the flag. isStarted reads that flag: it stays false until the success callback runs and is reset
 * to false on failure. buildReportParams always returns four empty entries and adds SDK-derived
 * values only for a non-empty key.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.platform.sdk.runtime.config.WorldConfig;
import app.platform.sdk.runtime.config.options.SdkOptions;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager2;

import java.util.HashMap;
import java.util.Map;

public class HybridSdkHelper {
    /**
     * volatile, so a value written by the start listener is seen by threads that call isStarted.
     */
    private static volatile boolean started;

    public static void setLogEnabled(boolean enabled) {
        SdkOptions.setLogEnabled(enabled);
    }

    public static void startSdk(Context context, String adAppKey) {
        if (null == context || TextUtils.isEmpty(adAppKey)) {
            return;
        }

        // Function options are set before init and start, so they are in place when the SDK comes
        // up.
        Map<String, Boolean> defaultFunction = new HashMap<>();
        defaultFunction.put(StringDecryptor.decrypt2(new byte[] {}, 171), false);
        SdkOptions.setFunctions(defaultFunction);

        WorldConfig.init(context, adAppKey);
        // Start completes asynchronously; the flag changes only when one of the listener methods
        // runs.
        WorldConfig.start(new WorldConfig.StartListener() {
            @Override
            public void onStartSuccess() {
                setStarted(true);
            }

            @Override
            public void onStartFailed(Exception exp) {
                setStarted(false);
                LogUtil.logDebugWithThrowable(StringDecryptor.decrypt2(new byte[] {}, 124),
                    StringDecryptor.decrypt2(new byte[] {}, 197), exp);
            }
        });
    }

    /**
     * Returns its argument, so a caller can set the flag and test it in one expression.
     */
    public static boolean setStarted(boolean inited) {
        started = inited;
        return inited;
    }

    /**
     * 是否初始化HybridSDK
     *
     * @return true：已初始化，false:未初始化
     */
    public static boolean isStarted() {
        return started;
    }

    public static Map<String, String> buildReportParams(String adAppKey) {
        Map<String, String> paramMap = new HashMap<>();
        // These four keys are present in every returned map, even when the app key is empty.
        paramMap.put(StringDecryptor.decrypt2(new byte[] {}, 184), "");
        paramMap.put(XorStringDecoder.decodeXor(new byte[] {}, 229), "");
        paramMap.put(XorStringDecoder.decodeXor(new byte[] {}, 139), "");
        paramMap.put(XorStringDecoder.decodeXor(new byte[] {}, 246), "");

        if (TextUtils.isEmpty(adAppKey)) {
            return paramMap;
        }

        // If a call throws, the exception is swallowed; entries put before the failing call stay
        // and later ones are missing.
        try {
            paramMap.put(StringDecryptor.decrypt2(new byte[] {}, 164), WorldConfig.getInstance().getPlatformInfo(null));
            paramMap.put(XorStringDecoder.decodeXor(new byte[] {}, 7),
                    WorldConfig.getInstance().getAppInfo(adAppKey));
            paramMap.put(XorStringDecoder.decodeXor(new byte[] {}, 152), adAppKey);
            paramMap.put(StringDecryptor.decrypt2(new byte[] {}, 225),
                    AdConfigManager2.getInstance().getConfigValue());
        } catch(Exception e) {

        }

        return paramMap;
    }
}
