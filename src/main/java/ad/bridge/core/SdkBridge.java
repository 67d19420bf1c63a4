package ad.bridge.core;

import ad.bridge.sdk.registry.marker.config.SdkConfig;

import android.app.Activity;
import android.support.util.iUtaV;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import app.codec.xor.StringDecoder;
import app.crypto.text.codec.decode.StringDecryptor;

public class SdkBridge {

    public static SdkConfig config;
    public static boolean enabled = true;
    public static HashMap<Integer, SdkConfig> listeners;

    static {
        iUtaV.classes3Init0(93);
        listeners = new HashMap<>();
        StringDecoder.decode(new byte[]{}, 245);
        StringDecoder.decode(new byte[]{}, 188);
        StringDecryptor.decryptString(new byte[]{}, 225);
        StringDecoder.decode(new byte[]{}, 32);
        StringDecoder.decode(new byte[]{}, 130);
    }

    public static native boolean oO0OO(String appId);
    public static native int oo0ooO0(String appId);
    public static native void OOOOOO(SdkConfig config, int eventType);
    public static native void ooo0Ooo(SdkConfig config);
    public static native void ooooOoo(int eventType, String eventData);
    public static native int O0Oo0oo(String appId, String tokenData);
    public static native int OOOoo0(String appId, String recordId, String key);
    public static native int o0ooo0O(String appId, String recordId, String key);
    public static native boolean oO0ooO0(boolean enabled, String settingName, String settingValue);
    public static native int OO0o0O(String appId, String code);
    public static native int ooooO0(String appId, String messageBody);
    public static native int o0o0oo0(String appId);
    public static native boolean OOOOO();
    public static native boolean o0oooooo();
    public static native boolean oO0o0OO();
    public static native void O0Ooo0();
    public static native void O0ooo0O();
    public static native void OO0oO(WeakReference<android.app.Activity> activityRef, int requestCode, String targetClass, String itemId);
    public static native JSONObject ooooo0(String appId, boolean enabled);

}
