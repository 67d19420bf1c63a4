/*
 * Reads configuration by handing ciphertext to the native QRWfER and parsing the JSON it returns.
 * getConfig decrypts a stored blob and returns the value under a key as a string. decryptString
 * calls native code only once SdkManager reports the SDK as started; before that it returns "". A
 * single static Callback2 is notified through notifyCallback, and initSdk delegates to
 * SdkBootstrap.start.
 */
package com.config;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.lifecycle.bridge.SdkManager;
import app.config.loader.LogUtils;

import android.text.TextUtils;

import com.bootstrap.SdkBootstrap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUtils {

    private static Callback2 callback;

    private ConfigUtils() {
    }

    /**
     * 获取配置项
     */
    public static String getConfig(String key) {
        // Stays "" when decryption yields nothing, the key is absent or parsing fails; a number 5
        // under the key comes back as "5".
        String strValue = "";
        try {
            String defaultConfig = decryptString(StringDecryptor.decrypt2(new byte[]{}, 217));
            if (!TextUtils.isEmpty(defaultConfig)) {
                JSONObject json = new JSONObject(defaultConfig);
                if (json.has(key)) {
                    Object value = json.get(key);
                    strValue = String.valueOf(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logDebug(
                XorStringDecoder.decodeXor(new byte[]{}, 112),
                StringDecryptor.decrypt2(new byte[]{}, 200) + key + StringDecryptor.decrypt2(new byte[]{}, 243) + strValue
        );
        return strValue;
    }

    public static native String QRWfER(String ciphertext);

    /**
     * 获取默认的配置信息
     */
    public static String loadDefault() {
        return decryptString(XorStringDecoder.decodeXor(new byte[]{}, 192));
    }

    public static void initSdk() {
        SdkBootstrap.start();
    }

    /**
     * 解析密文
     */
    public static String decryptString(String ciphertext) {
        LogUtils.logDebug(
                XorStringDecoder.decodeXor(new byte[]{}, 69),
                StringDecryptor.decrypt2(new byte[]{}, 119) + ciphertext
        );
        String result = "";
        // Before startup native code is not called and the result stays "", so callers can't tell
        // "not ready" apart from "empty".
        if (SdkManager.getInstance().isStarted()) {
            result = QRWfER(ciphertext);
            LogUtils.logDebug(
                    XorStringDecoder.decodeXor(new byte[]{}, 20),
                    XorStringDecoder.decodeXor(new byte[]{}, 56) + ciphertext + XorStringDecoder.decodeXor(new byte[]{}, 39) + result
            );
            // A null from native code is turned into "", so this method never returns null.
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    /**
     * 通知回调
     */
    public static void notifyCallback() {
        // Local copy so the checked callback is the one invoked; with none set, the notification
        // is silently skipped.
        Callback2 current = callback;
        if (current != null) {
            current.onComplete();
        }
    }

    public static void setCallback(Callback2 callback) {
        ConfigUtils.callback = callback;
    }

    public interface Callback2 {
        void onComplete();
    }
}
