package ad.bridge.vivo;

import android.support.util.iUtaV;
import android.view.MotionEvent;

import ad.host.AdContainer;
import ad.host.AdInfo;
import ad.bridge.host.model.InitParams;
import app.crypto.text.codec.decode.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager mInstance;
    public static String TAG;

    private final int RESUME = 1;
    private KeyedDecryptor mVivoAgent;

    private IconAgent mVivoIconAgent;


    private VideoAgent mVivoVideoAgent;

    private NativeAgent mVivoNativeAgent;

    private NativeMAgent mVivoNativeMAgent;

    private PlaqueAgent mVivoPlaqueAgent;

    private SplashAgent mVivoSplashAgent;


    private AdInfo splashParam;
    private boolean isFirstSplash = true;
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    static {
        iUtaV.classes3Init0(725);
        TAG = StringDecryptor.decryptString(new byte[]{}, 13);
    }

    public static native AdManager getInstance();

    public native boolean init();
    public native void initSDK(InitParams params);
    public native void openAD(AdInfo adInfo, AdContainer container);
    public native void openSplash(String posId, String bgUrl, String appId, String appName);
    public native void openSplash(AdInfo adInfo, String provider);
    public native void loadAD(AdInfo adInfo);
    public native void closeAD(AdInfo adInfo);
    public native void clearTimeOutAd(AdInfo adInfo);
    public native void onPause();
    public native void onResume();
    public native void onDestroy();
    public native boolean onBackPressed();
    public native void dispatchTouchEvent(MotionEvent ev);
}
