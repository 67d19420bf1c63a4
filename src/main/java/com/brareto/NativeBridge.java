/*
 * Routes responses from native code to one Java listener and declares the native entry points that
 * Java calls into. dispatchResponse reads the static listener once and forwards responseData,
 * subType and type to it. If no listener is set, it logs an error and the response is dropped. The
 * TYPE_ constants name the type codes 0 to 4.
 */
package com.brareto;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.util.Log;

public class NativeBridge {

    public static final int TYPE_START = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_FAIL = 2;
    public static final int TYPE_BONUS = 3;
    public static final int TYPE_PAY = 4;
    /**
     * The single shared listener: setListener replaces any earlier one, and setting null turns
     * delivery off.
     */
    private static ResponseListener listener;
    public static void setListener(ResponseListener listener) {
        NativeBridge.listener = listener;
    }
    public static void dispatchResponse(String responseData, int subType, int type) {
        // Copied to a local so the listener that passed the null check is the one called, even if
        // setListener runs in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(responseData, subType, type);
        } else {
            Log.e(XorStringDecoder.decodeXor(new byte[]{}, 36), StringDecryptor.decrypt2(new byte[]{}, 75));
        }
    }

    //本地方法
    public static native void xGbpirAtHBDx(String keyId, String value);

    public static native void IAvhFW();

    public static native void LfiEHxWGLZDpoyZY(int type, int level);

    public static native void XXyEhe(int subType, String param1, String param2, float param3, int param4);

    public static native void ZZnGfirjeJFKfHfWUwj(int type);

    public interface ResponseListener {
        void onResponse(String responseData, int subType, int type);
    }
}
