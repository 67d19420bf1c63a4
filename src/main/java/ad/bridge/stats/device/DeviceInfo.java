package ad.bridge.stats.device;

import android.support.util.iUtaV;

import app.crypto.text.codec.decode.StringDecryptor;

public class DeviceInfo {
    public static DeviceInfo instance;

    public String imei = "";
    public String androidId = "";
    public String oaid = "";
    public String model = "";
    public String brand = "";
    public String osVersion = "";
    public String screenWidth = "";
    public String screenHeight = "";
    public String networkType = "";
    public String packageName = "";
    public String appVersion = "";
    public String presetText = StringDecryptor.decryptString(new byte[]{}, 134);
    public String extraInfo = "";
    public int screenDpi = 0;

    static {
        iUtaV.classes3Init0(614);
    }

    public static native DeviceInfo oo0ooO0();
    public native String O0Oo0oo();
    public native String O0Ooo0();
    public native String O0oO();
    public native int O0ooo0O();
    public native String O0ooooO0();
    public native String OO0o0O();
    public native String OO0oO();
    public native String OOOOO();
    public native String OOOOOO();
    public native String OOOoo0();
    public native String OoOo();
    public native void o0OOo();
    public native String o0o0oo0();
    public native String o0ooo0O();
    public native int o0oooooo();
    public native String oO0OO();
    public native String oO0o0OO();
    public native String oO0ooO0();
    public native String ooOO0();
    public native String ooo0Ooo();
    public native String ooooO0();
    public native String ooooOoo();
    public native String ooooo0();
}
