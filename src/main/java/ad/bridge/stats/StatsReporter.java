package ad.bridge.stats;

import android.content.Context;
import android.support.util.iUtaV;

import app.crypto.text.codec.decode.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

    private static String sessionId = "";
    private static boolean initialized = false;
    private static long lastReportTime = 0;

    public static final String presetValue;

    static {
        iUtaV.classes3Init0(800);
        presetValue = StringDecryptor.decryptString(new byte[]{}, 148);
    }

    public static native void ooooO0(Context context);
    public static native void O0Oo0oo(String sid);
    public static native void O0Ooo0(String json);
    public static native void OOOoo0(String eventType, Map<String, Object> paramObj);
    private static native void o0o0oo0();
    public static native void o0ooo0O(String endpoint, Map<String, Object> paramObj);
    public static native HashMap<String, Object> OOOOO(Map<String, String> rawParams);
    public static native void OO0o0O(String source, int code);
    public static native String O0ooo0O(String content);
    public static native HashMap<String, Object> ooooo0(Map<String, Object> params);
    private static native HashMap<String, Object> o0oooooo(String eventType, int seed);
}
