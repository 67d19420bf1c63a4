/*
 * Declares native entry points and one Java callback path: native code calls dispatchResponse with
 * an HTTP status, a body and an error message, and these are forwarded to the registered listener.
 * The listener sits in a single static field shared by the whole process, so registering again
 * replaces the previous one. The native methods take values such as identifiers, URLs, cookie
 * settings, timeouts and ratios. Since they are JNI methods, the library that implements them must
 * be loaded before any of them is called, or the call throws UnsatisfiedLinkError.
 */
package com.misara;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.util.Log;

public class NativeBridge {
    public interface ResponseCallback { void onResponse(int httpCode, String responseBody, String errorMessage); }
    /**
     * Null until setResponseListener is called; setting null again stops delivery.
     */
    private static ResponseCallback responseListener;

    public static void setResponseListener(ResponseCallback listener) { responseListener = listener; }

    public static native void JtIzvpVDSSiR();
    public static native void AuzFpY();
    public static native void DymsXORoGopsnNVECczN();
    public static native void hqduWz();
    public static void dispatchResponse(int httpCode, String responseBody, String errorMessage) {
        // Reading the field once into a local keeps the null check and the call on the same object
        // even if another thread replaces the listener in between.
        ResponseCallback listener = responseListener;
        // With no listener the response is dropped and only an error line is logged.
        if (listener != null) listener.onResponse(httpCode, responseBody, errorMessage);
        else Log.e(StringDecryptor.decrypt2(new byte[] {}, 0xbf), XorStringDecoder.decodeXor(new byte[] {}, 0xfb));
    }
    public static native void TrsVKeGtgBW();
    public static native void eiRpfFUMbtuxWsEpiooY();
    public static native void mkzwyGegFzoPFCSEp(String utdid, String appId, String productVersion, String versionCode);
    public static native void flhCHuJitLi(String venusApiUrl, String venusCookieUrl, String venusCookieConfigs, float venusCookieThreshold, String venusCookieMkDir, String venusCookieWhiteList, String venusCookieWhiteNeedList);
    public static native void CqEWbEp(String venusApiHost, String venusApiPaths, String venusApiSameHostOrpaths, String venusApiHb64s);
    public static native void XlhUgbQUlXlhWs(String key, String config, float ratio);
    public static native void ZOOjokjFwmEuZsV(String appId, int baseVersion, float ratio);
    public static native void AWAeIzorQ(String key, String value, float interval);
    public static native void qpPxsAfghkoqJLgip(String appId, int ruleId, float ruleType);
    public static native void KBiyJOreCGliydXh(String json, float outerTimeout);
    public static native void mLEAQBQcP(String ruleId, int strategy, float logicOp);
    public static native void lcfMwOhCkz(String msg);
    public static native void NJrWXZWWIthiY(String crashLog);
    public static native void gDZFgxxDOrw(int gcEvent, String closeTime, int boolFlag);
    public static native void iKgEGIYC(int boolFlag);
    public static native void zEixhV(String key, String value);
}
