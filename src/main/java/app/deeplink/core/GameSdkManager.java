/*
 * Holds one manager per process that keeps the game activity weakly and carries out each of the
 * game's calls. Calls to the game's server go through call(), which posts a JSON array of
 * arguments on one background thread, one request at a time, and stores each path's data, raw body
 * and code in concurrent maps before handing the answer on; server() then shapes that answer for
 * Unity by its code, while the synchronous getters read the stored maps. initContext stores the
 * activity, shows the privacy agreement, installs the pay listener once and starts the ad SDK.
 * Before it runs, activity() falls back to SdkManager's activity, and pay results reach Unity only
 * after it.
 */
package app.deeplink.core;

import ad.agent.manager.AdManager;
import ad.embedded.view.EmbeddedAdController;
import ad.manager.AdConfig;
import ad.manager.AdConfigManager;
import ad.manager.AdInfo;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import O0oo0O0.ooOOOOOO.pay.PayConfig;
import O0oo0O0.ooOOOOOO.pay.PaymentManager;
import O0oo0O0.ooOOOOOO.pay.PromptDialog;
import app.activity.bridge.ActivityBridge;
import app.ad.scan.AdInitializer;
import app.ads.model.AdClickType;
import app.ads.parse.AdConfigParser;
import app.api.request.NoticeConfig;
import app.callback.BoxCallback;
import app.config.loader.HashUtil;
import app.config.loader.DeviceUtils;
import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;
import app.display.insets.InsetsProvider;
import app.display.insets.ProbeInsets;
import app.display.insets.ReflectiveInsets;
import app.display.insets.ResourceInsets;
import app.display.insets.SystemFeatureInsets;
import app.download.worker.BannerAgent;
import app.event.bus.http.HttpClient;
import app.event.bus.http.HttpResponse;
import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.SdkManager;
import app.lifecycle2.ConfigSource;
import app.lifecycle2.ResultCallback;
import app.listener.BoxCallbackSetter;
import app.logging.LogManager;
import app.model.item.NoticeDialogManager;
import app.privacy.PrivacyManager;
import app.rootcheck.HookClassDetector;
import app.version.AppVersion;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.draneza.DraneZaActivity;
import com.O.Oooo.agent.AgentManager;
import com.galdavik.views.TipHelper;
import com.payment.core.BasePayHandler;
import com.talmetec.hub.AnalyticsHub;
import com.sf.hcrdph.vivo.R;

import sdk.VivoSdkManager;
import service.locator.ServiceLocator;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.dranetix.identifier.oaid.remote.client.OaidClient;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game asks of the app: UnityBridgeActivity hands each of Unity's calls on to this class, which does it
 * with the part of the app that does that work (pay, sign-in, ads, analytics, dialogs, device and config values)
 * or asks the game's server. Answers go back to the activity as EventBus posts of TaggedArgs, with the codes that
 * UnityBridgeActivity.event switches on.
 */
public class GameSdkManager implements DefaultLifecycleObserver {
    private static final String TAG = "GameSdkManager";

    // Settings: the manifest's meta-data (LaunchConfig), the server's address also the system property
    static final String META_SERVER_URL = "game.server_url";
    static final String META_APP_ID = "game.appid";
    static final String META_APP_KEY = "game.appkey";
    static final String META_PRJ_ID = "game.prjid";
    static final String META_LSN = "game.lsn";
    static final String META_CLSN = "game.clsn";
    static final String META_SUB_CHANNEL = "game.sub_channel";
    static final String META_BUY_CHANNEL = "game.buy_channel";
    static final String META_BUY_USER_ID = "game.buy_user_id";
    /**
     * Read with Boolean.parseBoolean, so only "true" in any case turns the audit switch on; a
     * missing value reads as off.
     */
    static final String META_AUDIT = "game.audit";
    /**
     * Read through setting(), so a system property of this name overrides the meta-data.
     */
    static final String META_AD_MEDIA_ID = "game.ad_media_id";
    /**
     * The shared-preferences file and key where getUuid keeps the id it generated.
     */
    static final String PREFS = "game_sdk";
    static final String PREF_UUID = "uuid";

    // TaggedArgs codes, as UnityBridgeActivity.event reads them
    static final int LOGIN = 0;
    static final int USER_INFO = 1;
    static final int LOGIN_USER_INFO = 2;
    static final int PUSH_INFO = 3;
    static final int GAME_PARAM = 4;
    static final int CASH_INFO = 5;
    static final int INTEGRAL_DATA = 6;
    static final int NET_CASH_INFO = 7;
    static final int INVITE_INFO = 8;
    static final int PAY_RESULT = 11;
    static final int HB_GROUP_INFO = 12;
    static final int QUESTION = 13;
    static final int CD_KEY = 14;
    static final int PVP_INFO = 15;
    static final int SURVEY = 16;
    static final int APK_UPDATE = 17;
    static final int NODE_INFO = 18;
    static final int AD_START = 20;
    static final int USER_DATA = 23;
    static final int UNSHIPPED = 26;
    static final int AUTH_CERTIFY = 24;
    static final int QUESTIONNAIRE = 27;
    static final int ACCOUNT_LEVEL = 28;
    static final int AB_CONFIG = 30;
    static final int ALIYUN_OSS = 33;

    /**
     * Vibration length in milliseconds used by shockPhone.
     */
    private static final long SHOCK_MS = 300;
    // The kind of open id that the OAID service is asked for
    private static final String OAID_KIND = "OUID";

    /**
     * Made lazily by getInstance; there is one per process.
     */
    private static GameSdkManager instance;

    /**
     * Receives the sign-in and user-info results: success, and on success the agent's fields as a
     * JSON object string.
     */
    public interface UserInfoCallback {
        void onResult(boolean isSuccess, String msg);
    }

    /**
     * Run by applicationExit before the activity finishes and the process is killed.
     */
    public interface ExitCallback {
        void onExit();
    }

    // An answer of the game's server: its code (0 ok, -1 when no answer came), message and data
    interface Answer {
        void onAnswer(int code, String msg, String data);
    }

    /**
     * Carries delayed key switches, notifications and answers that must touch views onto the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every server call runs here one at a time, in the order it was made, so answers arrive in
     * that order and a slow call delays the ones queued after it.
     */
    private final ExecutorService requests = Executors.newSingleThreadExecutor();
    // The data of the server's last answer to each path
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The whole body text of the last answer per path, read by rawCall; "" when the request failed
     * before a body came.
     */
    private final Map<String, String> rawAnswers = new ConcurrentHashMap<>();
    /**
     * The last code per path, -1 after a failure; read by lastCode for the state getters.
     */
    private final Map<String, Integer> answerCodes = new ConcurrentHashMap<>();
    // The server's answer to consumePayOrder, by trade number
    private final Map<String, String> consumedOrders = new ConcurrentHashMap<>();
    /**
     * Weak, so the manager does not keep a destroyed activity alive; it starts empty and
     * activity() then falls back to SdkManager.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private ExitCallback exitCallback;
    private boolean key = true;
    private boolean keyEnable;
    /**
     * Both flags are sent with each getVerForNet call as its second and third arguments.
     */
    private boolean forceUpdate;
    private boolean updateWinHidden;
    private int hideAdFlag;
    /**
     * Volatile because a background thread in getOaid writes it while the main thread reads it; ""
     * until the first read finishes.
     */
    private volatile String oaid = "";
    /**
     * Guards startPay so the pay listener is set once even when initContext runs again.
     */
    private boolean payStarted;
    /**
     * null until setPayWxFirst or setPayZfbFirst runs; while null no pay_first extra goes with
     * orders.
     */
    private String payFirst;
    /**
     * Off by default, and consumePayOrder then makes no server call.
     */
    private boolean consumeOrderSwitch;
    /**
     * Overwritten by each pay result's code in the listener that startPay installs.
     */
    private int chargeStatus = -4;
    private int domainType;
    /**
     * Empty until setGameSystemUrl gives a non-empty address; while empty, game-system calls go to
     * serverUrl.
     */
    private String gameSystemUrl = "";
    private String nodeInfo = "";
    /**
     * Starts empty, so getLaunchOption returns "{}" until setDeeplinkParams runs.
     */
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * Replaced whole by wordFilterUpdate on a good answer; empty until then, so wordFilter returns
     * its text unchanged.
     */
    private Set<String> filterWords = Collections.emptySet();

    /**
     * Synchronized so that threads calling at once on first use get the same instance.
     */
    public static synchronized GameSdkManager getInstance() {
        if (instance == null) {
            instance = new GameSdkManager();
        }
        return instance;
    }

    // ---- the host: the game activity, keys, exit ----

    public void initContext(Activity activity) {
        // Held weakly; every later call reaches it through activity().
        this.activity = new WeakReference<>(activity);
        // The player's consent, asked on the protocol screen unless given on an earlier start, goes on to the account SDK
        PrivacyManager.getInstance(activity).showAgreement(activity, new PrivacyManager.Callback() {
            @Override
            public void onAccept() {
                VivoSdkManager.getInstance().agreePrivacy(context());
            }

            @Override
            public void onDismiss() {
            }
        });
        // startPay returns early after its first run, but startAds has no guard and starts the ad
        // SDK again on each initContext call.
        startPay();
        startAds();
    }

    /**
     * The held game activity, or, once it has gone or while none was given, SdkManager's activity;
     * either may be null, so callers check.
     */
    private Activity activity() {
        Activity current = activity.get();
        return current != null ? current : SdkManager.getInstance().getActivityOrCurrent();
    }

    /**
     * Always SdkManager's context, used for system services and resources where no activity is
     * needed.
     */
    private Context context() {
        return SdkManager.getInstance().getContext();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only the held activity's own destruction clears the reference; another owner's onDestroy
        // leaves it alone.
        if (owner == activity.get()) {
            activity.clear();
        }
    }

    // Whether the game takes key events; Unity's setKeyEnable sets it until the activity resumes again
    public boolean isKey() {
        return key;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /**
     * A delay of 0 or less applies the value at once; otherwise the change lands later on the main
     * thread, and since posts are never cancelled an earlier delayed call can override a later
     * immediate one.
     */
    public void setKeyEnable(final boolean enable, int delayMillis) {
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, delayMillis);
    }

    // Moves the game's content up above the soft keyboard
    public void contentLayoutMoveUp() {
        // Taken once here so the runnable uses this same activity even if the reference clears
        // meanwhile.
        final Activity host = activity();
        if (host == null) {
            return;
        }
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ADJUST_PAN pans the window so the focused field stays visible instead of
                // resizing the layout.
                host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    /**
     * The callback runs first, then the activity is asked to finish, then the process is killed at
     * once, so the finish may not complete.
     */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        Activity host = activity();
        if (host != null) {
            host.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    /**
     * Class.forName with the default loader also runs the class's static initializer the first
     * time the class loads.
     */
    public boolean isExistModule(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * This and setLogFlag set the same LogManager flag, so the last call of either wins.
     */
    public void setDebug(boolean isDebug) {
        LogManager.getInstance().setForceLog(isDebug);
    }

    public void setLogFlag(boolean isPrint) {
        LogManager.getInstance().setForceLog(isPrint);
    }

    // Unity's log line
    public void d(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }

    public boolean isPatch() {
        return HookClassDetector.isHookPresent();
    }

    public void openDB() {
        ActivityBridge.getInstance().invokeTarget();
    }

    /**
     * Stored as given, not copied, so later changes to the map show in getLaunchOption.
     */
    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    // The parameters the game was started with (deeplink extras and query), as JSON
    public String getLaunchOption() {
        // Each entry becomes a string member: a map with from=push gives {"from":"push"}.
        return new JSONObject(deeplinkParams).toString();
    }

    // The box's callback goes to the services that take one
    public void registerBoxCallback(BoxCallback callback) {
        // Every registered setter gets the same callback; with none registered nothing happens.
        for (BoxCallbackSetter setter : ServiceLocator.getServices(BoxCallbackSetter.class)) {
            setter.setBoxCallback(callback);
        }
    }

    // 1 while the game wants no ads shown
    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    // Opens a deeplink (an app's URI); 1 when an app took it, 0 when none could
    public int openDeepLink(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return 0;
        }
        // NEW_TASK puts the target app in its own task instead of on the game's back stack; an
        // empty or null URI answers 0 before any start is tried.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) ? 1 : 0;
    }

    // Starts the intent from the game activity; false when there is none or no app takes the intent
    private boolean start(Intent intent) {
        // Answers false at once when no activity is reachable, as activity() may give null.
        Activity host = activity();
        if (host == null) {
            return false;
        }
        try {
            host.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // ---- config, channel, switches ----

    public String getConfigValue(String key) {
        return LaunchConfig.getInstance().getMetaValue(key);
    }

    public String getConfigVigameValue(String key) {
        return com.config.ConfigUtils.getConfig(key);
    }

    public String getCustomSwitch(String key) {
        return getConfigVigameValue(key);
    }

    public String nativeGetConfigString() {
        return com.config.ConfigUtils.loadDefault();
    }

    public boolean getAuditSwitch() {
        // parseBoolean treats null and anything but "true" in any case as false.
        return Boolean.parseBoolean(getConfigValue(META_AUDIT));
    }

    public String getAppKey() {
        return getConfigValue(META_APP_KEY);
    }

    public String getAppid() {
        return getConfigValue(META_APP_ID);
    }

    public String getPrjid() {
        return getConfigValue(META_PRJ_ID);
    }

    public String getLsn() {
        return getConfigValue(META_LSN);
    }

    public String getCLsn() {
        return getConfigValue(META_CLSN);
    }

    public String getChannel() {
        // Whatever DeviceUtils returns is turned into text with String.valueOf.
        return String.valueOf(DeviceUtils.getChannel(context()));
    }

    public String getSubChannel() {
        return getConfigValue(META_SUB_CHANNEL);
    }

    public String getBuyChannel() {
        return getConfigValue(META_BUY_CHANNEL);
    }

    public String getBuyUserId() {
        return getConfigValue(META_BUY_USER_ID);
    }

    // ---- device ----

    public String getAndroidId() {
        // A null id becomes "", so callers always get a string.
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    @SuppressWarnings("deprecation")
    public String getImei() {
        // Without the phone-state permission, or where the platform refuses the read to ordinary
        // apps, getDeviceId throws SecurityException and the answer is "".
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei != null ? imei : "";
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * Same handling as getImei: a refused or unsupported read gives "".
     */
    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi != null ? imsi : "";
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    // The id this install made for itself
    public String getUuid() {
        // Generated on the first call and stored, so later calls and restarts return the same id
        // while the app's data is kept.
        String uuid = PrefsUtils.getString(PREFS, PREF_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsUtils.putString2(PREFS, PREF_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The same value as getUuid.
     */
    public String getDnid() {
        return getUuid();
    }

    public String getIp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "getIp: " + e);
        }
        return "";
    }

    // The city part of the device's time zone
    public String getCity() {
        // E.g. "Asia/Shanghai" gives "Shanghai"; an id without '/' such as "UTC" gives itself,
        // because lastIndexOf returns -1 and the substring starts at 0.
        String zone = TimeZone.getDefault().getID();
        return zone.substring(zone.lastIndexOf('/') + 1);
    }

    /**
     * The default locale's region code, "" when it has none.
     */
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // The active network's type (ConnectivityManager.TYPE_*), -1 when there is none
    @SuppressWarnings("deprecation")
    public int getNetState() {
        // E.g. 1 for TYPE_WIFI or 0 for TYPE_MOBILE; a network that exists but is not connected
        // also gives -1.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    @SuppressWarnings("deprecation")
    public String getWifiSSID() {
        // The application context is used so that the WifiManager does not hold on to an activity;
        // the SSID usually comes back wrapped in double quotes.
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        return info != null && info.getSSID() != null ? info.getSSID() : "";
    }

    public int getCurBatteryLev() {
        // BATTERY_PROPERTY_CAPACITY is the charge in percent, 0 to 100; -1 only when the service
        // is missing.
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery != null ? battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : -1;
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The music stream's volume index, not a percent; its maximum depends on the device.
        return audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /**
     * Milliseconds since boot, counting deep sleep.
     */
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // The version text as the device configuration reports it, e.g. "3.2".
        return am != null ? am.getDeviceConfigurationInfo().getGlEsVersion() : "";
    }

    public int getIsHarmonyOs() {
        try {
            // The class is looked up by reflection; where it does not exist forName throws and the
            // catch answers 0, as it does for any other failure.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so invoke ignores the Class object passed as the receiver.
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            // String.valueOf turns a null brand into "null", which also gives 0; only "harmony" in
            // any case gives 1.
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // The MD5 of the app's signing certificate, in hex
    @SuppressWarnings("deprecation")
    public String getSignature() {
        try {
            // GET_SIGNATURES lists the signing certificates, and only the first one is hashed.
            PackageInfo info = context().getPackageManager().getPackageInfo(getPkgName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Hashes the certificate's encoded bytes with HashUtil.md5.
            return HashUtil.md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // The OAID, which its service hands out off the main thread: read there, kept for the main thread's calls
    public String getOaid() {
        // Off the main thread the read blocks until the service answers, and the result is both
        // stored and returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            oaid = OaidClient.Holder.instance.getOaid(context(), OAID_KIND);
            return oaid;
        }
        // On the main thread a short-lived thread fetches the id and this call returns the value
        // of an earlier read, "" on the very first call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                oaid = OaidClient.Holder.instance.getOaid(context(), OAID_KIND);
            }
        }).start();
        return oaid;
    }

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getAppName() {
        // The label as loadLabel gives it, e.g. the manifest's android:label.
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public String getVerName() {
        AppVersion.getVersionCode(context());
        return AppVersion.versionName;
    }

    /**
     * Tried in this order; the first that says it supports the device is used.
     */
    private static final InsetsProvider[] INSETS = {
            new ProbeInsets(), new ReflectiveInsets(), new ResourceInsets(), new SystemFeatureInsets()
    };

    /**
     * null when no provider supports the device; the checked exceptions declared here reach the
     * caller.
     */
    private InsetsProvider cutout() throws IllegalAccessException, InvocationTargetException {
        for (InsetsProvider provider : INSETS) {
            if (provider.isSupported(context())) {
                return provider;
            }
        }
        return null;
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return cutout() != null;
    }

    // The insets that keep the game clear of the cutout, as Rect.flattenToString gives them
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        InsetsProvider provider = cutout();
        // The insets are read from the activity when one is reachable, else from the app context.
        Context host = activity() != null ? activity() : context();
        // Rect.flattenToString gives "left top right bottom", e.g. "0 80 0 0" for an 80-pixel top
        // cutout; with no provider it is "0 0 0 0".
        return (provider != null ? provider.getInsets(host) : new Rect()).flattenToString();
    }

    public boolean grantedPermission(String permission) {
        // Checks this process's pid and uid, so it reports what the app itself holds.
        return context().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    // Asks for the permissions (comma separated); UnityBridgeActivity.onRequestPermissionsResult answers Unity
    public void requestPermissions(String permissions) {
        Activity host = activity();
        // Runtime requests exist from API 23 on; below that, or with no activity, nothing is asked
        // and no result comes back.
        if (host != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The list is split on commas without trimming, so "a, b" yields " b" with a leading
            // space; request code 1 is what the result handler receives.
            host.requestPermissions(permissions.split(","), 1);
        }
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MS);
    }

    @SuppressWarnings("deprecation")
    public void shockPhoneTime(long millis) {
        // Without the VIBRATE permission the call returns silently.
        if (!grantedPermission(Manifest.permission.VIBRATE)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // vibrate(long) is the older one-shot call, deprecated since API 26 but still working.
            vibrator.vibrate(millis);
        }
    }

    public String getAssetsFileData(String name) {
        // try-with-resources closes the asset stream; the whole file is read as UTF-8 text.
        try (InputStream in = context().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "asset " + name + ": " + e);
            return "";
        }
    }

    // ---- dialogs, pages, notices ----

    public void showToast(String msg) {
        // Uses the activity when reachable, else the app context.
        Toast.makeText(activity() != null ? activity() : context(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showTipDialog(String title, String msg) {
        Activity host = activity();
        if (host != null) {
            // Skipped when no activity is reachable.
            new TipHelper(host).showTip2(title, msg);
        }
    }

    // The CD key dialog: its key goes to the game's server (useCDKey)
    public void showCdKeyDialog(final String extra) {
        final Activity host = activity();
        if (host == null) {
            return;
        }
        // The dialog is built on the UI thread, as views require, since Unity's calls may arrive
        // on another thread.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final CDKeyDialog dialog = new CDKeyDialog(host, R.style.ScreenDialog);
                dialog.setSubmitListener(new CDKeyDialog.SubmitListener() {
                    @Override
                    public void startUseCDKey(String cdKey) {
                        // The dialog closes before the key is sent; the server's answer comes back
                        // as code 14 with the result code as text, the message and the data.
                        dialog.dismiss();
                        // The extra goes as the second array element, so the body is e.g.
                        // ["ABC123","x"].
                        server(CD_KEY, "useCDKey", cdKey, extra);
                    }
                });
                dialog.show();
            }
        });
    }

    public boolean CDKeyIsSupport() {
        // True once a server address is set as a system property or meta-data.
        return !TextUtils.isEmpty(serverUrl());
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void useCDKey(String cdKey) {
        server(CD_KEY, "useCDKey", cdKey);
    }

    public void openUrl(String url) {
        // Needs a reachable activity to start from; an empty URL does nothing.
        if (activity() == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Any app that handles ACTION_VIEW for the URI may take it, not only a browser.
        if (!start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
            LogUtils.logDebug(TAG, "no browser for " + url);
        }
    }

    /**
     * This and the three web openers below open the URL the same way openUrl does.
     */
    public void openInnerUrl(String url) {
        openUrl(url);
    }

    public void openActivityWeb(String url, String title) {
        openUrl(url);
    }

    public void openDialogWeb(String url, String title) {
        openUrl(url);
    }

    public void OpenWebGLGame(String url) {
        openUrl(url);
    }

    // A page of the game's server: its path, then the call's arguments as further path segments
    private void openServerPage(String path, String... args) {
        // Without a server address nothing opens and the call is only logged.
        String base = serverUrl();
        if (TextUtils.isEmpty(base)) {
            LogUtils.logDebug(TAG, "no game server for " + path);
            return;
        }
        StringBuilder url = new StringBuilder(base).append('/').append(path);
        for (String arg : args) {
            try {
                // Each argument is form-encoded, so "a b/c" becomes "a+b%2Fc"; a null argument
                // becomes an empty segment, leaving a double slash.
                url.append('/').append(URLEncoder.encode(arg == null ? "" : arg, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this throw is not
                // expected to run.
                throw new IllegalStateException(e);
            }
        }
        openUrl(url.toString());
    }

    public void openActivityPage() {
        // Each page opener here uses its method name as the path, e.g. BASE/openRank.
        openServerPage("openActivityPage");
    }

    public void openActivityNotice() {
        openServerPage("openActivityNotice");
    }

    public void openRank() {
        openServerPage("openRank");
    }

    public void openIntegralActivity() {
        openServerPage("openIntegralActivity");
    }

    public void openNewIntegralActivity(String arg) {
        openServerPage("openNewIntegralActivity", arg);
    }

    public void openNewIntegralActivityV3(String arg) {
        openServerPage("openNewIntegralActivityV3", arg);
    }

    public void openQuestionH5(String arg) {
        openServerPage("openQuestionH5", arg);
    }

    public void openSurveyH5(String arg) {
        openServerPage("openSurveyH5", arg);
    }

    public void openQuestionnaire(String arg) {
        openServerPage("openQuestionnaire", arg);
        // Posts true when a server address is set, as openServerPage then opened the page, else
        // false.
        post(QUESTIONNAIRE, !TextUtils.isEmpty(serverUrl()));
    }

    public void openFeedback() {
        openServerPage("openFeedback");
    }

    public void openFeedback(String arg) {
        openServerPage("openFeedback", arg);
    }

    public void openFeedback(String arg, String arg2) {
        openServerPage("openFeedback", arg, arg2);
    }

    /**
     * With configUrl, arg is opened as a full URL and arg2 is not sent; otherwise both go as path
     * segments.
     */
    public void openClientCenter(String arg, String arg2, boolean configUrl) {
        if (configUrl) {
            openUrl(arg);
        } else {
            openServerPage("openClientCenter", arg, arg2);
        }
    }

    public void openUserAgreement() {
        Activity host = activity();
        if (host != null) {
            NoticeConfig.getInstance().openUserAgreement(host, 0);
        }
    }

    /**
     * Both variants open the same agreement page as openUserAgreement.
     */
    public void openUserAgreementByWeb() {
        openUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void openPrivacyPolicy() {
        Activity host = activity();
        if (host != null) {
            NoticeConfig.getInstance().openPrivacyPolicy(host, 0);
        }
    }

    // The notices that show at login and in the game: the server's list goes to NoticeDialogManager
    public void getLoginNoticeConfig() {
        notices("getLoginNoticeConfig");
    }

    public void getGameNoticeConfig() {
        notices("getGameNoticeConfig");
    }

    private void notices(String path) {
        // Only a success (code 0) reaches NoticeDialogManager, and on the main thread; failures
        // are dropped.
        callOnMain(path, new Answer() {
            @Override
            public void onAnswer(int code, String msg, String data) {
                NoticeDialogManager.getInstance().handleResponse(data);
            }
        });
    }

    public boolean openNotificationSettings() {
        // false when no activity is reachable or no settings screen takes the intent.
        return start(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPkgName()));
    }

    // A local notification after delayMillis; the push result goes back to Unity (code 3)
    public void notifyNotification(final int id, final String text, long delayMillis, int type,
            final HashMap<String, String> extras) {
        // With notifications off for the app, Unity hears false at once and nothing is scheduled.
        final NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || !nm.areNotificationsEnabled()) {
            post(PUSH_INFO, false);
            return;
        }
        // The package name doubles as the channel id; creating an existing channel again only
        // updates its name.
        final String channel = getPkgName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(channel, getAppName(),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification is built when the delay ends, on the main thread; a negative delay is
        // clamped to 0.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap opens the app's launcher activity with the given extras.
                Intent launch = context().getPackageManager().getLaunchIntentForPackage(getPkgName());
                Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? new Notification.Builder(context(), channel) : new Notification.Builder(context());
                builder.setSmallIcon(context().getApplicationInfo().icon).setContentTitle(getAppName())
                        .setContentText(text).setAutoCancel(true);
                if (launch != null) {
                    if (extras != null) {
                        for (Map.Entry<String, String> extra : extras.entrySet()) {
                            launch.putExtra(extra.getKey(), extra.getValue());
                        }
                    }
                    // id is both the request code and the notification id, so a later call with
                    // the same id replaces the earlier notification and, by FLAG_UPDATE_CURRENT,
                    // its extras; FLAG_IMMUTABLE is required from API 31.
                    builder.setContentIntent(android.app.PendingIntent.getActivity(context(), id, launch,
                            android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT));
                }
                nm.notify(id, builder.build());
            }
        }, Math.max(0, delayMillis));
        // Unity hears true as soon as the notification is scheduled, before it shows.
        post(PUSH_INFO, true);
    }

    // ---- compliance: real name, blacklist ----

    public void openAuth() {
        // Nothing starts when no activity is reachable.
        Activity host = activity();
        if (host != null) {
            host.startActivity(new Intent(host, DraneZaActivity.class));
        }
    }

    // Closes the real-name screen when it shows
    public void setAuthForceClose(boolean close) {
        Activity top = SdkManager.getInstance().getCurrentActivity();
        // Finishes only when that screen is on top; close=false does nothing.
        if (close && top instanceof DraneZaActivity) {
            top.finish();
        }
    }

    // The game's server checks the name and id number; its answer goes to Unity as it came (code 24)
    public void certification(String name, String idNumber) {
        // The body is ["name","id"]; the server's whole answer text goes back, "" when the request
        // failed.
        JSONArray args = new JSONArray().put(name).put(idNumber);
        rawCall("certification", args, AUTH_CERTIFY);
    }

    // The code of the server's last answer to certification, -1 before one came
    public int authState() {
        return lastCode("certification");
    }

    // A mainland resident id number: 18 characters, a real birth date and the ISO 7064 check character
    public boolean identityCardVerification(String id) {
        // The pattern takes 17 digits and a last digit or X in either case; anything else, null
        // included, is rejected at once.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        String birth = id.substring(6, 14);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        try {
            // A birth date after today fails.
            if (format.parse(birth).after(new java.util.Date())) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        // Each weight is 2 to the power (17 - i), mod 11, for positions 0 to 16.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Only digits reach this sum, as the pattern ensured for the first 17 characters.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The remainder indexes the check characters: a sum of 189 gives 189 % 11 = 2, so the last
        // character must be X or x.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // Asks the game's server whether the player is blocked; a blocked player sees why and the game ends
    public void checkAndShowDialogIfBlacklist() {
        call("checkAndShowDialogIfBlacklist", new JSONArray(), new Answer() {
            @Override
            public void onAnswer(int code, final String msg, String data) {
                // Only a positive code means blocked; 0 and -1 (no answer) let the game go on.
                if (code <= 0) {
                    return;
                }
                // The dialog needs the main thread, and the answer arrives on the request thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity host = activity();
                        if (host == null) {
                            return;
                        }
                        // Not cancelable, so the only way on is OK, which ends the app through
                        // applicationExit.
                        new AlertDialog.Builder(host).setMessage(msg).setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> applicationExit()).show();
                    }
                });
            }
        });
    }

    public void getBlackConfig(String arg) {
        server(USER_DATA, "getBlackConfig", arg);
    }

    public void gameHolidays() {
        server(USER_DATA, "gameHolidays");
    }

    // ---- the game's server ----

    // A setting: the system property of that name, else the meta-data
    private String setting(String key) {
        // A system property wins over the meta-data; an empty property counts as unset.
        String value = System.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            value = LaunchConfig.getInstance().getMetaValue(key);
        }
        // Never returns null, so callers can test the result with TextUtils.isEmpty.
        return value == null ? "" : value;
    }

    private String serverUrl() {
        return setting(META_SERVER_URL);
    }

    // The game system's calls go to the address Unity set, else to the game's server
    private String gameSystemUrl() {
        return TextUtils.isEmpty(gameSystemUrl) ? serverUrl() : gameSystemUrl;
    }

    public void setGameSystemUrl(String url, String extra) {
        // An empty url keeps the address already set.
        if (!TextUtils.isEmpty(url)) {
            gameSystemUrl = url;
        }
    }

    // 0 the game's server, else the game system's address
    public void setDomainType(int type) {
        domainType = type;
    }

    public String getHostUrl(String path, String defaultUrl) {
        // domainType 0 uses the server address, any other value the game system's; e.g. base "B"
        // and path "p" give "B/p", and an empty base gives defaultUrl.
        String base = domainType == 0 ? serverUrl() : gameSystemUrl();
        return TextUtils.isEmpty(base) ? defaultUrl : base + "/" + path;
    }

    public String getRemoteUrl(String path, String defaultUrl) {
        // Always the game system's address, whatever domainType is.
        String base = gameSystemUrl();
        return TextUtils.isEmpty(base) ? defaultUrl : base + "/" + path;
    }

    public void setNodeInfo(String info) {
        nodeInfo = info;
    }

    // The server node Unity chose; while it chose none, asks Unity for it (code 18)
    public String getAutoNodeInfo() {
        // While no node is set this returns "" and asks Unity with code 18.
        if (TextUtils.isEmpty(nodeInfo)) {
            post(NODE_INFO);
        }
        return nodeInfo;
    }

    private void post(int code, Object... args) {
        // Every answer to Unity goes through the default EventBus as TaggedArgs, with the code and
        // the arguments in order.
        EventBus.getDefault().post(new TaggedArgs(code, args));
    }

    private void server(int code, String path, Object... args) {
        // Goes to the game's server, not to the game system's address.
        server(serverUrl(), code, path, args);
    }

    // Sends a call's arguments to the game's server; its answer goes back to Unity by the call's code
    private void server(String base, final int code, final String path, final Object... args) {
        JSONArray body = new JSONArray();
        for (Object arg : args) {
            // Map arguments become JSON objects; other values go in as they are, so ("a", 3, true)
            // becomes ["a",3,true].
            body.put(arg instanceof Map ? new JSONObject((Map<?, ?>) arg) : arg);
        }
        call(base, path, body, new Answer() {
            @Override
            public void onAnswer(int result, String msg, String data) {
                // Each code has its own argument order for Unity; the default sends the numeric
                // code, the message and the data.
                switch (code) {
                    case GAME_PARAM:
                        // args[0] is the type given to initGameConfig, the only caller with this
                        // code.
                        post(code, data, args[0]);
                        break;
                    case CASH_INFO:
                        // A fixed 0 sits between the result code and the data.
                        post(code, result, 0, data);
                        break;
                    case INTEGRAL_DATA:
                        post(code, msg, data);
                        break;
                    case QUESTION:
                    case SURVEY:
                        post(code, String.valueOf(result), data);
                        break;
                    case CD_KEY:
                        post(code, String.valueOf(result), msg, data);
                        break;
                    case APK_UPDATE:
                    case AB_CONFIG:
                    case ACCOUNT_LEVEL:
                        post(code, data);
                        break;
                    case USER_DATA:
                        // The path tells Unity which call answered; the result becomes a flag, 1
                        // for code 0 and 0 for any other code.
                        post(code, path, result == 0 ? 1 : 0, data);
                        break;
                    case UNSHIPPED:
                        // The data first, then the code as text.
                        post(code, data, String.valueOf(result));
                        break;
                    case ALIYUN_OSS:
                        // true only for code 0.
                        post(code, data, result == 0);
                        break;
                    default:
                        post(code, result, msg, data);
                        break;
                }
            }
        });
    }

    // A call whose whole answer, as the server wrote it, goes back to Unity
    private void rawCall(final String path, JSONArray body, final int code) {
        call(serverUrl(), path, body, new Answer() {
            @Override
            public void onAnswer(int result, String msg, String data) {
                // call stores the raw text on this same thread just before invoking this answer,
                // so it is this request's text; "" when no body came.
                String raw = rawAnswers.get(path);
                post(code, raw != null ? raw : "");
            }
        });
    }

    private void call(String path, JSONArray body, Answer answer) {
        call(serverUrl(), path, body, answer);
    }

    // A call without arguments whose answer, when it is a success (code 0), is handed on on the main thread
    private void callOnMain(String path, final Answer answer) {
        // Answers with any code but 0 are dropped, and the handed-on answer runs on the main
        // thread.
        call(path, new JSONArray(), new Answer() {
            @Override
            public void onAnswer(final int code, final String msg, final String data) {
                if (code != 0) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(code, msg, data);
                    }
                });
            }
        });
    }

    // The one request path to the game's server: POST BASE/PATH with the arguments as a JSON array; the answer is
    // {"code":int,"msg":string,"data":string}. Runs off the main thread; the answer is kept by path.
    private void call(final String base, final String path, final JSONArray body, final Answer answer) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                // -1 stays when there is no server, a status other than 200, an unreadable body or
                // a body without a numeric code.
                int code = -1;
                String msg;
                String data = "";
                String raw = "";
                if (TextUtils.isEmpty(base)) {
                    msg = "no game server";
                } else {
                    // Blocks this executor thread until the server answers; later calls wait
                    // behind it.
                    HttpResponse rsp = new HttpClient().post(base + "/" + path, body.toString());
                    if (rsp.getStatusCode() == 200 && rsp.getBody() != null) {
                        raw = new String(rsp.getBody(), StandardCharsets.UTF_8);
                        try {
                            JSONObject json = new JSONObject(raw);
                            // optInt falls back to -1 when "code" is missing or not a number;
                            // optString gives "" for a missing msg or data.
                            code = json.optInt("code", -1);
                            msg = json.optString("msg");
                            data = json.optString("data");
                        } catch (JSONException e) {
                            // A body that is not a JSON object keeps code -1 and its parse error
                            // as the message, while raw still holds the body.
                            msg = e.toString();
                        }
                    } else {
                        // The status and its reason, e.g. "500 Internal Server Error".
                        msg = rsp.getStatusCode() + " " + rsp.getReason();
                    }
                }
                LogUtils.logDebug(TAG, path + " -> " + code + " " + msg);
                // The maps are written before the answer runs, so an answer can read this
                // request's data through lastData or rawAnswers; a failure replaces an earlier
                // good answer with "" and -1.
                answers.put(path, data);
                rawAnswers.put(path, raw);
                answerCodes.put(path, code);
                answer.onAnswer(code, msg, data);
            }
        });
    }

    // The data of the server's last answer to the path, "" before one came; asks again for the next time
    private String cached(String path) {
        // Fires a new request and returns at once; its answer only refreshes the map, so the first
        // call returns "" and each later call the previous answer.
        call(path, new JSONArray(), new Answer() {
            @Override
            public void onAnswer(int code, String msg, String data) {
            }
        });
        return lastData(path);
    }

    // The data of the server's last answer to the path, "" before one came
    private String lastData(String path) {
        String data = answers.get(path);
        return data != null ? data : "";
    }

    // The code of the server's last answer to the path, -1 before one came
    private int lastCode(String path) {
        Integer code = answerCodes.get(path);
        return code != null ? code : -1;
    }

    public void initGameConfig(int type) {
        // The type is sent and also echoed back to Unity with the data under code 4.
        server(GAME_PARAM, "initGameConfig", type);
    }

    public String getRedPacketSwitch() {
        // Each call returns the last answer and asks again.
        return cached("getRedPacketSwitch");
    }

    public String getTasksActvitys() {
        return cached("getTasksActvitys");
    }

    // Asks for a newer version; whether the update is forced and its window hidden go with the call
    public void getVerForNet() {
        // The body is [versionName, forceUpdate, updateWinHidden], e.g. ["1.0.3",false,true]; only
        // the answer's data goes to Unity, under code 17.
        server(APK_UPDATE, "getVerForNet", getVerName(), forceUpdate, updateWinHidden);
    }

    // The server's last answer to getVerForNet
    public String getUpdateInfo() {
        return lastData("getVerForNet");
    }

    public void getCashConfig() {
        // The cash calls answer Unity with the result code, a 0 and the data under code 5.
        server(CASH_INFO, "getCashConfig");
    }

    public void cashMoney(int type, String orderId, String itemId, float price, int isCash) {
        server(CASH_INFO, "cashMoney", type, orderId, itemId, price, isCash);
    }

    public void reportBalance(int balance, int type) {
        server(CASH_INFO, "reportBalance", balance, type);
    }

    public void getIntegralData() {
        // Answers go to Unity as the message and the data under code 6.
        server(INTEGRAL_DATA, "getIntegralData");
    }

    public void reportIntegral(String data) {
        server(INTEGRAL_DATA, "reportIntegral", data);
    }

    public void getHbGroupMsg(int type, String arg) {
        // Code 12 has no case of its own, so Unity gets the result code, the message and the data.
        server(HB_GROUP_INFO, "getHbGroupMsg", type, arg);
    }

    public void getQuestionWinConfig() {
        // Code 13 sends the result code as text with the data, and getQuestionResState reads the
        // stored code afterwards.
        server(QUESTION, "getQuestionWinConfig");
    }

    public int getQuestionResState() {
        // -1 before an answer or after a failure, else the server's code.
        return lastCode("getQuestionWinConfig");
    }

    public void getSurveyWinConfig() {
        server(SURVEY, "getSurveyWinConfig");
    }

    public void getSurveyVerForNet() {
        server(SURVEY, "getSurveyVerForNet");
    }

    public int getSurveyResState() {
        // Reads only getSurveyWinConfig's code; getSurveyVerForNet's answer does not change it.
        return lastCode("getSurveyWinConfig");
    }

    public void getMailConfig(String arg) {
        // The USER_DATA calls all answer Unity with the path, a success flag (1 for code 0) and
        // the data, so Unity tells them apart by path.
        server(USER_DATA, "getMailConfig", arg);
    }

    public void getChatList() {
        server(USER_DATA, "getChatList");
    }

    public void getDhmInfo(String arg) {
        server(USER_DATA, "getDhmInfo", arg);
    }

    public void sumbitRankData(String rankId, int score, int number, int key, int type) {
        // The arguments go in this order: [rankId, score, number, key, type].
        server(USER_DATA, "sumbitRankData", rankId, score, number, key, type);
    }

    public void reportUserData(String data) {
        server(USER_DATA, "reportUserData", data);
    }

    public void getReportUserData() {
        server(USER_DATA, "getReportUserData");
    }

    public void kafkaReport(int type, String data) {
        server(USER_DATA, "kafkaReport", type, data);
    }

    public void reportAbTestAction(String action) {
        server(USER_DATA, "reportAbTestAction", action);
    }

    public void ohayooGetAbConfig(String key) {
        // Only the answer's data reaches Unity, under code 30.
        server(AB_CONFIG, "ohayooGetAbConfig", key);
    }

    public void upLoadFile(String path, String name) {
        // Unity gets the data and true only when the code is 0, under code 33.
        server(ALIYUN_OSS, "upLoadFile", path, name);
    }

    public void setALiYunUpData(String data) {
        server(ALIYUN_OSS, "setALiYunUpData", data);
    }

    // The word list for wordFilter, as the server's answer gives it (a JSON array of words)
    public void wordFilterUpdate() {
        call("wordFilterUpdate", new JSONArray(), new Answer() {
            @Override
            public void onAnswer(int code, String msg, String data) {
                // On a failed answer, or a body that is not a JSON array, the old list stays.
                if (code != 0) {
                    return;
                }
                Set<String> words = new HashSet<>();
                try {
                    JSONArray list = new JSONArray(data);
                    for (int i = 0; i < list.length(); i++) {
                        // Empty entries are dropped.
                        if (!TextUtils.isEmpty(list.optString(i))) {
                            words.add(list.optString(i));
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logDebug(TAG, "word list: " + e);
                    return;
                }
                // Swapped in whole, so wordFilter sees either the old list or the new one.
                filterWords = words;
            }
        });
    }

    // The text with each word of the list starred out
    public String wordFilter(String text) {
        // A null text gives "", not null.
        if (text == null) {
            return "";
        }
        // HashSet order decides which word goes first when words overlap: with "ab" and "abc", the
        // text "abc" becomes "***" or "**c" depending on which is replaced first.
        for (String word : filterWords) {
            // new char[n] holds n NUL characters, each turned into '*', giving a run of n stars:
            // "bad" becomes "***".
            text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return text;
    }

    // The game system: sign-in, bind, report, user info (the address Unity set with setGameSystemUrl)
    public void gameSystemLogin(int type, String homeId, String userId, String userName, String phone, int privacy,
            int vipType, int vipLevel, int isVip, HashMap<String, String> map, String state, String mail, String qq) {
        // Sent to the address set by setGameSystemUrl, else to the game's server; the map becomes
        // a JSON object inside the array.
        server(gameSystemUrl(), USER_DATA, "gameSystemLogin", type, homeId, userId, userName, phone, privacy, vipType,
                vipLevel, isVip, map, state, mail, qq);
    }

    public void gameSystemLogin(int type, String homeId, String userId, String userName, String phone, int privacy,
            int vipType, int vipLevel, int isVip, String level, String isVipText, String mail, String qq) {
        // This variant sends level and the VIP text where the other sends the map and state.
        server(gameSystemUrl(), USER_DATA, "gameSystemLogin", type, homeId, userId, userName, phone, privacy, vipType,
                vipLevel, isVip, level, isVipText, mail, qq);
    }

    public void gameSystemBind(String homeId, String userId, String userName, String phone, String hobbies,
            int privacy) {
        server(gameSystemUrl(), USER_DATA, "gameSystemBind", homeId, userId, userName, phone, hobbies, privacy);
    }

    public void gameSystemReport(int type, String homeId, int privacy, int vipType, int vipLevel,
            HashMap<String, String> map, String state, String mail) {
        server(gameSystemUrl(), USER_DATA, "gameSystemReport", type, homeId, privacy, vipType, vipLevel, map, state,
                mail);
    }

    public void gameSystemReport(int type, String homeId, int privacy, int vipType, int vipLevel, String phone,
            String mail, String qq) {
        server(gameSystemUrl(), USER_DATA, "gameSystemReport", type, homeId, privacy, vipType, vipLevel, phone, mail,
                qq);
    }

    public void getUserSysInfo(String userId) {
        // Answers come back under code 23 like the other USER_DATA calls, with this path.
        server(gameSystemUrl(), USER_DATA, "getUserSysInfo", userId);
    }

    // Cash-out (code 7)
    public void netCashLogin() {
        // The cash-out calls have no case in server's switch, so Unity gets the result code, the
        // message and the data under code 7.
        server(NET_CASH_INFO, "netCashLogin");
    }

    public void netCashWXLogin(String nickName, String userId, String gender, String address) {
        server(NET_CASH_INFO, "netCashWXLogin", nickName, userId, gender, address);
    }

    public void netCashBindWX(String userId, String userName, String code, String hobbies) {
        server(NET_CASH_INFO, "netCashBindWX", userId, userName, code, hobbies);
    }

    public void netCashBindAL(String userId) {
        server(NET_CASH_INFO, "netCashBindAL", userId);
    }

    public void netCashGetUserInfo(String homeId, String userId) {
        server(NET_CASH_INFO, "netCashGetUserInfo", homeId, userId);
    }

    public void netCashEnterWallet() {
        server(NET_CASH_INFO, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        server(NET_CASH_INFO, "netCashGetCoins");
    }

    public void netCashAwardCoins(int coins) {
        server(NET_CASH_INFO, "netCashAwardCoins", coins);
    }

    public void netCashQuickAward(int level, String userId, int type) {
        server(NET_CASH_INFO, "netCashQuickAward", level, userId, type);
    }

    public void netCashGetPiggly() {
        server(NET_CASH_INFO, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        server(NET_CASH_INFO, "netCashGetPigglyInfo");
    }

    public void netCashGetWithDrawConfig() {
        server(NET_CASH_INFO, "netCashGetWithDrawConfig");
    }

    public void netCashGetRecordRequire(String userId) {
        server(NET_CASH_INFO, "netCashGetRecordRequire", userId);
    }

    public void netCashGetRequireWithDraw(String homeId, String userId, int level) {
        server(NET_CASH_INFO, "netCashGetRequireWithDraw", homeId, userId, level);
    }

    public void netCashGetRequireWithDraw(String homeId, String userId, float price) {
        // Same path as the level variant, but the third element is a price.
        server(NET_CASH_INFO, "netCashGetRequireWithDraw", homeId, userId, price);
    }

    public void netCashGetNewWithDraw(String homeId, String userId, float price) {
        server(NET_CASH_INFO, "netCashGetNewWithDraw", homeId, userId, price);
    }

    public void netCashWithdraw(String userId, int level, float price) {
        server(NET_CASH_INFO, "netCashWithdraw", userId, level, price);
    }

    public void netCashLimitWithdraw(String userId, int level, float price) {
        server(NET_CASH_INFO, "netCashLimitWithdraw", userId, level, price);
    }

    public void netCashWithDrawCoins(String userId, int level, float price) {
        server(NET_CASH_INFO, "netCashWithDrawCoins", userId, level, price);
    }

    public void netCashCustomWithDraw(String userId, float price) {
        server(NET_CASH_INFO, "netCashCustomWithDraw", userId, price);
    }

    public void netCashAliWithDraw(String homeId, String userId, String userName, float price, String phone,
            String id, String state) {
        server(NET_CASH_INFO, "netCashAliWithDraw", homeId, userId, userName, price, phone, id, state);
    }

    // Invites (code 8)
    public void inviteLogin() {
        // The invite calls use the default answer shape under code 8.
        server(INVITE_INFO, "inviteLogin");
    }

    public void inviteBindWX(String nickName, String userId, String gender, String address) {
        server(INVITE_INFO, "inviteBindWX", nickName, userId, gender, address);
    }

    public void inviteShare() {
        server(INVITE_INFO, "inviteShare");
    }

    public void inviteVisit() {
        server(INVITE_INFO, "inviteVisit");
    }

    public void inviteADReport(int count) {
        server(INVITE_INFO, "inviteADReport", count);
    }

    public void invitePassReport(int level) {
        server(INVITE_INFO, "invitePassReport", level);
    }

    public void inviteGetRankInfo() {
        server(INVITE_INFO, "inviteGetRankInfo");
    }

    public void inviteWithDraw(int id, float price) {
        server(INVITE_INFO, "inviteWithDraw", id, price);
    }

    public void getInviteInfo() {
        server(INVITE_INFO, "getInviteInfo");
    }

    public void getInviteDevoteList(int page, int type) {
        server(INVITE_INFO, "getInviteDevoteList", page, type);
    }

    public void getInviteDrawList(int page, int type) {
        server(INVITE_INFO, "getInviteDrawList", page, type);
    }

    // Pvp (code 15)
    public void pvpLogin(String nickName, String userId, String gender) {
        // The pvp calls use the default answer shape under code 15.
        server(PVP_INFO, "pvpLogin", nickName, userId, gender);
    }

    public void pvpBindWX(String nickName, String userId, String gender) {
        server(PVP_INFO, "pvpBindWX", nickName, userId, gender);
    }

    public void pvpGameStart(String userId) {
        server(PVP_INFO, "pvpGameStart", userId);
    }

    public void pvpReceiveAward(String userId) {
        server(PVP_INFO, "pvpReceiveAward", userId);
    }

    public void pvpAdReport(int count) {
        server(PVP_INFO, "pvpAdReport", count);
    }

    public void pvpTicketReport(int type, int count) {
        server(PVP_INFO, "pvpTicketReport", type, count);
    }

    public void pvpWithDraw(String userId) {
        server(PVP_INFO, "pvpWithDraw", userId);
    }

    public void pvpWithDrawList(int page, int type) {
        server(PVP_INFO, "pvpWithDrawList", page, type);
    }

    // ---- pay: the pay core (PaymentManager) ----

    // Each order's result goes back to Unity (code 11): its result code, pay point id, pay point info and order id
    private void startPay() {
        if (payStarted) {
            return;
        }
        payStarted = true;
        // One listener serves all orders; onHandler only logs a handler that became ready.
        PaymentManager.getInstance().setPayListener(new PaymentManager.PayListener() {
            @Override
            public void onHandler(BasePayHandler handler) {
                LogUtils.logDebug(TAG, "pay type ready: " + handler.getPayType());
            }

            @Override
            public void onResult(PayConfig result) {
                // Stored before the post, so getChargeStatus already reads this code when Unity
                // hears of it.
                chargeStatus = result.getResultCode();
                // Sends the code as text, then the payload (the pay point id), the callback URL
                // (the pay point info) and the order id, as pay() filled them.
                post(PAY_RESULT, String.valueOf(result.getResultCode()), result.getPayload(), result.getCallbackUrl(),
                        result.getOrderId());
            }
        });
    }

    // An order of the pay point payId for price (fen), by payType (0 the default one); payInfo names it
    private void pay(String payId, int price, int payType, String payInfo, String... extras) {
        PayConfig order = new PayConfig();
        // A random UUID without dashes, 32 hex characters, new for each order.
        order.setOrderId(UUID.randomUUID().toString().replace("-", ""));
        order.setPayload(payId);
        order.setRetryCount(price);
        // A payType of 0 means the first ready handler's type, which is itself 0 when no handler
        // is ready.
        order.setPayType(payType != 0 ? payType : getDefaultPayType());
        // The pay point info rides in the callback URL field; null becomes "".
        order.setCallbackUrl(payInfo != null ? payInfo : "");
        for (int i = 0; i < extras.length; i++) {
            // Extras are numbered by position: userId, a, b and c become extra0 to extra3.
            order.putExtra("extra" + i, extras[i]);
        }
        if (payFirst != null) {
            // Only after setPayWxFirst or setPayZfbFirst, as "wx" or "zfb".
            order.putExtra("pay_first", payFirst);
        }
        PaymentManager.getInstance().pay(order);
    }

    // The pay point's price from its fee item, 0 when the fee info has none
    private int price(String payId) {
        return feeItemInt(payId, "price");
    }

    // A number of the pay point's fee item, 0 when the fee info has none
    private int feeItemInt(String payId, String key) {
        try {
            // getDefaultFeeItem gives "" for a missing point and parsing "" throws, so a missing
            // point gives 0; an item without the key gives optInt's 0.
            return new JSONObject(getDefaultFeeItem(payId)).optInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public void orderPay(int payId) {
        // The price comes from the default fee info, payInfo is empty and the default pay type is
        // used.
        pay(String.valueOf(payId), price(String.valueOf(payId)), 0, "");
    }

    public void orderPay(String payId) {
        pay(payId, price(payId), 0, "");
    }

    public void orderPay(int payId, int price) {
        // The caller's price is used in place of the fee info's.
        pay(String.valueOf(payId), price, 0, "");
    }

    public void orderPay(String payId, int price) {
        pay(payId, price, 0, "");
    }

    public void orderPay(int payId, String payInfo) {
        pay(String.valueOf(payId), price(String.valueOf(payId)), 0, payInfo);
    }

    public void orderPay(String payId, String payInfo) {
        pay(payId, price(payId), 0, payInfo);
    }

    public void orderPay(int payId, int price, String payInfo) {
        pay(String.valueOf(payId), price, 0, payInfo);
    }

    public void orderPay(String payId, int price, String payInfo) {
        pay(payId, price, 0, payInfo);
    }

    public void orderPay(int payId, int price, int payType, String payInfo) {
        pay(String.valueOf(payId), price, payType, payInfo);
    }

    public void orderPay(String payId, int price, int payType, String payInfo) {
        pay(payId, price, payType, payInfo);
    }

    /**
     * userId and a to c go as extra0 to extra3; the nine-argument forms add d as extra4.
     */
    public void orderPay(int payId, int price, String payInfo, String userId, int payType, String a, String b,
            String c) {
        pay(String.valueOf(payId), price, payType, payInfo, userId, a, b, c);
    }

    public void orderPay(int payId, int price, String payInfo, String userId, int payType, String a, String b,
            String c, String d) {
        pay(String.valueOf(payId), price, payType, payInfo, userId, a, b, c, d);
    }

    public void orderPay(String payId, int price, String payInfo, String userId, int payType, String a, String b,
            String c) {
        pay(payId, price, payType, payInfo, userId, a, b, c);
    }

    public void orderPay(String payId, int price, String payInfo, String userId, int payType, String a, String b,
            String c, String d) {
        pay(payId, price, payType, payInfo, userId, a, b, c, d);
    }

    // An order as the game's map of its fields (PayConfig's names)
    public void orderPay(HashMap<String, String> order) {
        // Handed to PaymentManager as is; the listener from startPay still receives the result.
        PaymentManager.getInstance().orderPay(order);
    }

    public void orderPay(int payType, HashMap<String, String> order) {
        // PayConfig is built from the map, then the given payType is set on it.
        PayConfig config = new PayConfig(order);
        config.setPayType(payType);
        PaymentManager.getInstance().pay(config);
    }

    public void orderPayWithType(int payId, int price, int payType, String payInfo) {
        pay(String.valueOf(payId), price, payType, payInfo);
    }

    public void orderPayWithType(String payId, int price, int payType, String payInfo) {
        pay(payId, price, payType, payInfo);
    }

    private BasePayHandler readyHandler(int attribute) {
        // Walks the handlers in list order and takes the first initialized one whose attribute
        // class matches: attribute 1 matches only handlers of attribute 1, any other value only
        // handlers whose attribute is not 1.
        for (BasePayHandler handler : PaymentManager.getInstance().payHandlers) {
            if (handler.isInited() && (handler.getPayAttribute() == 1) == (attribute == 1)) {
                return handler;
            }
        }
        return null;
    }

    public boolean isPayReady() {
        // True when an initialized handler whose attribute is not 1 exists.
        return readyHandler(0) != null;
    }

    // The pay type of the first ready handler that is no market's, 0 when none is ready
    public int getDefaultPayType() {
        BasePayHandler handler = readyHandler(0);
        return handler != null ? handler.getPayType() : 0;
    }

    // The market's pay type (a handler of pay attribute 1), 0 when none is ready
    public int getMarketType() {
        BasePayHandler handler = readyHandler(1);
        return handler != null ? handler.getPayType() : 0;
    }

    public int getButtonType(int payType) {
        BasePayHandler handler = PaymentManager.getInstance().getPayHandler(payType);
        // -1 when no handler has that pay type.
        return handler != null ? handler.getPayAttribute() : -1;
    }

    // The channel the game prefers: it goes with each order to the choosing handler
    public void setPayWxFirst() {
        payFirst = "wx";
    }

    public void setPayZfbFirst() {
        payFirst = "zfb";
    }

    // The billing points: the ready handler's fee info, as its fee info file gives it
    public String getDefaultFeeInfo() {
        // With no ready handler the type is 0, so the info is "" unless a handler of type 0
        // exists.
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getFeeInfoByType(int payType) {
        BasePayHandler handler = PaymentManager.getInstance().getPayHandler(payType);
        // "" when no handler has this type.
        return handler != null ? handler.getFeeInfoString() : "";
    }

    public String getDefaultFeeItem(int payId) {
        return getDefaultFeeItem(String.valueOf(payId));
    }

    public String getDefaultFeeItem(String payId) {
        return feeItem(getDefaultFeeInfo(), payId);
    }

    public String getFeeItemByTypeAndId(int payType, int payId) {
        return getFeeItemByTypeAndId(payType, String.valueOf(payId));
    }

    public String getFeeItemByTypeAndId(int payType, String payId) {
        return feeItem(getFeeInfoByType(payType), payId);
    }

    // The item of a fee info (a JSON array of items with an "id") for the pay point, "" when it has none
    private String feeItem(String feeInfo, String payId) {
        try {
            // Ids compare as text: an item with "id":7 matches "7", since optString turns the
            // number into text.
            JSONArray items = new JSONArray(feeInfo);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && payId.equals(item.optString("id"))) {
                    return item.toString();
                }
            }
        } catch (JSONException e) {
            // Fee info that does not parse is logged and gives "", like a missing point.
            LogUtils.logDebug(TAG, "no fee items: " + e);
        }
        return "";
    }

    public boolean isBillingPointExist(String payId) {
        // True when the default fee info has an item with this id.
        return !TextUtils.isEmpty(getDefaultFeeItem(payId));
    }

    public int getGiftCtrlFlagUse(int payId) {
        // 0 when the point or its giftCtrlFlag is missing.
        return feeItemInt(String.valueOf(payId), "giftCtrlFlag");
    }

    // The result code of the last order (-4 before one)
    public int getChargeStatus() {
        return chargeStatus;
    }

    public void showPayFailDialog() {
        Activity host = activity();
        if (host != null) {
            new PromptDialog(host).show();
        }
    }

    public void reportUserGameInfo(String serverId, String serverName, int level, String roleId, String roleName,
            String dataType, int balance, int vip, String partyName) {
        PaymentManager.getInstance().reportUserGameInfo(serverId, serverName, level, roleId, roleName, dataType,
                balance, vip, partyName);
    }

    // The charge's result, for the analytics
    public void reportPayResult(String orderId, int payType, int price, int result) {
        // All four values are sent as strings under the event "pay_result".
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", String.valueOf(payType));
        params.put("price", String.valueOf(price));
        params.put("result", String.valueOf(result));
        analytics().event(context(), "pay_result", params);
    }

    public void TJChargeResult(String result) {
        // The result text goes as the event's label.
        analytics().event(context(), "charge_result", result);
    }

    public void openExitGame() {
        PaymentManager.getInstance().openExitGame();
    }

    public boolean isSupportExit() {
        PaymentManager pay = PaymentManager.getInstance();
        // True when either exit callback has been set on PaymentManager.
        return pay.openExitGameCallback != null || pay.exitCallback != null;
    }

    public void openMoreGame() {
        // isMoreGameBtn is true exactly when a server address exists for this page.
        openServerPage("openMoreGame");
    }

    public boolean isMoreGameBtn() {
        return !TextUtils.isEmpty(serverUrl());
    }

    // The markets: this app's page, another app's page, a market link in its market app
    public void openAppraise() {
        openMarket(getPkgName());
    }

    public void openMarket(String packageName) {
        openUrl("market://details?id=" + packageName);
    }

    public void openMarketPlus(String uri, String marketPackage) {
        // Tries the given market app first; when it cannot take the URI, any handler may. Without
        // an activity nothing opens.
        if (activity() != null && !start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(marketPackage))) {
            openUrl(uri);
        }
    }

    // The orders that the game's server keeps: lost, unshipped, to confirm or to consume
    public void checkOrderId(String orderId) {
        // Answers come back under code 23 with this path.
        server(USER_DATA, "checkOrderId", orderId);
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean on) {
        consumeOrderSwitch = on;
    }

    // Consumes the order at the server while consuming is on; the server's last answer for this trade
    public String consumePayOrder(final String tradeNo) {
        // With the switch off no request is made, and only an answer stored earlier is returned.
        if (consumeOrderSwitch) {
            call("consumePayOrder", new JSONArray().put(tradeNo), new Answer() {
                @Override
                public void onAnswer(int code, String msg, String data) {
                    // Stored per trade number before Unity hears of it.
                    consumedOrders.put(tradeNo, data);
                    post(USER_DATA, "consumePayOrder", code == 0 ? 1 : 0, data);
                }
            });
        }
        // The request above has not answered yet, so this is the answer to an earlier call for the
        // trade, "" on the first.
        String data = consumedOrders.get(tradeNo);
        return data != null ? data : "";
    }

    public void replenishmentPayOrder() {
        server(USER_DATA, "replenishmentPayOrder");
    }

    public void getLostOrderData() {
        server(USER_DATA, "getLostOrderData");
    }

    public void getLostOrderDataV3() {
        server(USER_DATA, "getLostOrderDataV3");
    }

    public void getOrderData(String orderId) {
        server(USER_DATA, "getOrderData", orderId);
    }

    public void getOrderDataV3(String orderId) {
        server(USER_DATA, "getOrderDataV3", orderId);
    }

    public void updateOrderState(String orderId) {
        server(USER_DATA, "updateOrderState", orderId);
    }

    public void updateOrderStateV3(String orderId) {
        server(USER_DATA, "updateOrderStateV3", orderId);
    }

    public void getProdouctData() {
        server(USER_DATA, "getProdouctData");
    }

    public void getProdouctDataV3() {
        server(USER_DATA, "getProdouctDataV3");
    }

    // The unshipped orders: asked for on the request thread, answered to Unity (code 26)
    public void getUnshippedOrderListInThread() {
        // Same path as getUnshippedOrderList, so this answer also refreshes what that getter
        // returns.
        server(UNSHIPPED, "getUnshippedOrderList");
    }

    // The server's last list of unshipped orders
    public String getUnshippedOrderList() {
        return cached("getUnshippedOrderList");
    }

    // ---- sign-in and social: the social agents (AgentManager), the vivo account (VivoSdkManager) ----

    // An agent's answer as Unity reads it: whether there was one, and its fields as JSON
    private ResultCallback answer(final UserInfoCallback callback) {
        return new ResultCallback() {
            @Override
            public void onResult(ConfigSource result) {
                // A null result counts as a failure with an empty message.
                if (result == null) {
                    callback.onResult(false, "");
                    return;
                }
                HashMap<String, String> fields = new HashMap<>();
                // The result copies its fields into the map, which is handed on as a JSON object
                // string.
                result.fillMap(fields);
                callback.onResult(true, new JSONObject(fields).toString());
            }
        };
    }

    public void login(int agentType, UserInfoCallback callback) {
        AgentManager.getInstance().login(agentType, answer(callback));
    }

    public void getUserInfo(int agentType, UserInfoCallback callback) {
        AgentManager.getInstance().updateUserInfo(agentType, answer(callback));
    }

    // Signs in, then hands on the user's info (or the failed sign-in)
    public void loginAndGetUserInfo(final int agentType, final UserInfoCallback callback) {
        // The user info is asked for only after a successful sign-in; a failure passes its message
        // straight on.
        login(agentType, new UserInfoCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                if (isSuccess) {
                    getUserInfo(agentType, callback);
                } else {
                    callback.onResult(false, msg);
                }
            }
        });
    }

    public void getWeChatInfo(int agentType) {
        getUserInfo(agentType, new UserInfoCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                // Unity gets code 1 with the success flag and the fields' JSON.
                post(USER_INFO, isSuccess, msg);
            }
        });
    }

    public boolean isSupportSocialAgent(int agentType) {
        return AgentManager.getInstance().isSupportSocialAgent(agentType);
    }

    public void share(HashMap<String, String> params) {
        AgentManager.getInstance().share(params);
    }

    public void openWxCustomer(String corpId, String url, UserInfoCallback callback) {
        AgentManager.getInstance().openWxCustomer(corpId, url, answer(callback));
    }

    // WeChat's mini program (the WeChat agent, type 1)
    public void openMiniProgram(String userName, String path) {
        AgentManager.getInstance().launchMiniProgram(1, userName, path);
    }

    // The vivo account: whether it is signed in, and the account SDK's last result
    public void getAccountInfo() {
        VivoSdkManager account = VivoSdkManager.getInstance();
        // A null last result becomes "".
        post(USER_INFO, account.isLoggedIn(), account.lastResult != null ? account.lastResult : "");
    }

    public void getAccountLevel() {
        server(ACCOUNT_LEVEL, "getAccountLevel");
    }

    // The game's server closes the player's account
    public void closeAccount() {
        server(USER_DATA, "closeAccount");
    }

    // ---- analytics: AnalyticsHub ----

    private AnalyticsHub analytics() {
        return AnalyticsHub.getInstance();
    }

    public void TJCustomEvent(String eventId) {
        analytics().event(context(), eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        analytics().event(context(), eventId, label);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        analytics().event(context(), eventId, params);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        analytics().eventValue(context(), eventId, params, value);
    }

    public void TJPay(double money, double coin, int source) {
        analytics().pay(money, coin, source);
    }

    public void TJPayAndBuy(double money, String item, int number, double price, int source) {
        analytics().pay(money, item, number, price, source);
    }

    public void bonus(double coin, int source) {
        analytics().bonus(coin, source);
    }

    public void bonus(String item, int number, double price, int source) {
        analytics().bonus(item, number, price, source);
    }

    public void buy(String item, int number, double price) {
        analytics().buy(item, number, price);
    }

    public void use(String item, int number, double price) {
        analytics().use(item, number, price);
    }

    public void startLevel(String level) {
        analytics().startLevel(level);
    }

    public void finishLevel(String level, String value) {
        analytics().finishLevel(level, value);
    }

    public void failLevel(String level, String value) {
        analytics().failLevel(level, value);
    }

    public void onPageStart(String page) {
        analytics().onPageStart(page);
    }

    public void onPageEnd(String page) {
        analytics().onPageEnd(page);
    }

    public void profileSignIn(String userId, String provider) {
        analytics().profileSignIn(userId, provider);
    }

    public void profileSignOff() {
        analytics().profileSignOff();
    }

    public void setAccountId(String accountId) {
        analytics().setAccountId(accountId);
    }

    // The parameters that go with every event, as a JSON object
    public void setCommonParameter(String json) {
        // Values keep their JSON types, such as numbers, booleans and nested objects, when handed
        // on.
        HashMap<String, Object> attrs = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                attrs.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and nothing is tracked.
            LogUtils.logDebug(TAG, "common parameters: " + e);
            return;
        }
        analytics().trackCommonParameter(attrs);
    }

    public void setTjParameter(String json) {
        // The JSON text is passed on without parsing.
        analytics().trackCustomParameter(json);
    }

    // The scene, the game and the build that the events come from go with every event
    public void setSceneName(String name) {
        commonParameter("scene_name", name);
    }

    public void setGameName(String name) {
        commonParameter("game_name", name);
    }

    public void setTrackArtifact(String artifact) {
        commonParameter("track_artifact", artifact);
    }

    // The A/B test values that the game's SDK started with go with every event
    public void ohayooSetInitCallback(String initCode, String abM2, String abM5, String abM7, String abM8) {
        // Five fixed keys, sent in one trackCommonParameter call.
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("ab_init_code", initCode);
        attrs.put("ab_m2", abM2);
        attrs.put("ab_m5", abM5);
        attrs.put("ab_m7", abM7);
        attrs.put("ab_m8", abM8);
        analytics().trackCommonParameter(attrs);
    }

    private void commonParameter(String key, String value) {
        // One key per call; the three setters above share this path.
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        analytics().trackCommonParameter(attrs);
    }

    // ---- ads: the ad hub (AdManager, AdManager2) by the game's position names ----

    // Starts the ad SDK for the hub (which the ad module's service started with the app), with the settings' media
    // id; Unity hears whether it started (code 20; no part of the app knows the SDK's version)
    private void startAds() {
        // The media id is read through setting(), so a system property overrides the meta-data.
        AdManager.getInstance().initSDK(new AdConfig(setting(META_AD_MEDIA_ID)));
        // The success flag is read right after initSDK returns; the second argument is always the
        // empty string.
        post(AD_START, AdInitializer.getInstance().isInitSuccess(), "");
    }

    // A position's click and close go back to Unity as the ResourceItem that UnityBridgeActivity.adevent reads:
    // quality 0 a click, 3 a close, whose mode is 0 when the show counts (its reward was earned)
    private final ad.manager.AdManager.AdClickListener adResults = new ad.manager.AdManager.AdClickListener() {
        @Override
        public void onInfoReady(AdItem item, AdInfo info) {
        }

        @Override
        public void onClicked(AdItem item) {
            // A click is quality 0 and a close quality 3; loading, info and shown events are not
            // reported.
            EventBus.getDefault().post(adResult(item, 0));
        }

        @Override
        public void onLoadStart(AdItem item) {
        }

        @Override
        public void onClosed(AdItem item) {
            EventBus.getDefault().post(adResult(item, 3));
        }

        @Override
        public void onShown(AdItem item) {
        }
    };

    // The position's name, id, SDK position id, app id, ad type and channel, the error of its last failure
    private static ResourceItem adResult(AdItem item, int quality) {
        // Mode is 0 for a rewarded show and 1 otherwise; the last argument is always false.
        return new ResourceItem(item.getName(), item.getId(), item.getPosId(), item.getAppId(), item.getAdType(),
                item.getChannel(), item.isRewarded() ? 0 : 1, quality, AdItem.TYPE_PRIMARY, item.getErrorMsg(), false);
    }

    // The game's ad positions come from its server: a JSON array of the positions' parameters (AdItem's keys)
    public void updateADCfg() {
        // Runs on the main thread, and only for a successful answer.
        callOnMain("updateADCfg", new Answer() {
            @Override
            public void onAnswer(int code, String msg, String data) {
                for (AdItem item : AdManager2.getInstance().parseAdParams(data)) {
                    // The listener is registered under the position's slot key before loading, so
                    // it is in place for the events of this load.
                    ad.manager.AdManager.getManager().clickListeners.put(item.getSlotKey(), adResults);
                    AdManager.getInstance().loadAD(item);
                }
            }
        });
    }

    // The latest request of the position so named
    private AdItem position(String name) {
        List<AdItem> items = AdItem.getItems();
        // Searches from the end, so the newest request of a name wins over older ones.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(items.get(i).getName(), name)) {
                return items.get(i);
            }
        }
        return null;
    }

    public boolean isAdTypeExist(String name) {
        return position(name) != null;
    }

    public boolean isAdReady(String name) {
        AdItem item = position(name);
        // Either the loaded or the ready state counts; any other state, or no position, gives
        // false.
        return item != null && (item.getState() == AdItem.STATE_LOADED || item.getState() == AdItem.STATE_READY);
    }

    public boolean isAdBeOpenInLevel(String name, int level) {
        // Answers as isAdReady does for the name.
        return isAdReady(name);
    }

    public void openAd(String name) {
        AdItem item = position(name);
        if (item == null) {
            LogUtils.logDebug(TAG, "no ad position " + name);
            return;
        }
        // An unknown name opens nothing and is only logged.
        AdManager.getInstance().openAD(item, AdManager2.getInstance().createAdListener(item));
    }

    // Opens the position at x, y in a w by h frame
    public void openAd(String name, int x, int y, int w, int h) {
        AdItem item = position(name);
        if (item != null) {
            // Stored as "x,y,w,h", e.g. "0,100,300,250", before the open below reads the position.
            item.putParam(AdItem.KEY_POSITION, x + "," + y + "," + w + "," + h);
        }
        openAd(name);
    }

    public void closeAd(String name) {
        AdItem item = position(name);
        if (item != null) {
            AdManager.getInstance().closeAD(item);
        }
    }

    public void openAutoPos(String name) {
        openAd(name);
    }

    public void closeAutoPos(String name) {
        closeAd(name);
    }

    // The native ads: shown by the native ad views (EmbeddedAdController)
    public void openYsAd(String name, int type, int version, int bestVersion) {
        AdItem item = position(name);
        if (item != null) {
            // Shown through the native ad views, with the same kind of listener openAd uses.
            EmbeddedAdController.getInstance().dispatchNativeAd(item, AdManager2.getInstance().createAdListener(item));
        }
    }

    public void openYsAdLimitSize(String name, int level, int type, int w, int h, int k) {
        AdItem item = position(name);
        if (item != null) {
            // Stored as "w,h", e.g. "600,400"; level and k go on as the version arguments.
            item.putParam(AdItem.KEY_LAYOUT, w + "," + h);
        }
        openYsAd(name, type, level, k);
    }

    public void showMsgAD(String name, String extra) {
        // Opens the named position as a native ad with type and versions of 0.
        openYsAd(name, 0, 0, 0);
    }

    public void closeMSGAD(String name) {
        EmbeddedAdController.getInstance().closeNativeAD(name);
    }

    // The height of the ad view in the position's layer, 0 while none shows
    public int getBannerHeight(String name) {
        android.view.ViewGroup layer = AdManager2.getInstance().getLayout(name);
        // The first child's height in pixels; 0 while the layer is empty.
        return layer.getChildCount() > 0 ? layer.getChildAt(0).getHeight() : 0;
    }

    public String getAdPositionParam(String name, String key) {
        AdItem item = position(name);
        // "" when no position has the name; otherwise whatever the position keeps for the key.
        return item != null ? item.getParam(key) : "";
    }

    public int getVideoLimitOpenNum() {
        return AdConfigParser.readCachedCount();
    }

    // The loaded native ad of the position, as JSON
    public String getNativeData(String name) {
        // Looked up by position name in AdConfigManager; "" when none is loaded.
        AdClickType data = AdConfigManager.getInstance().findSlot(name);
        if (data == null) {
            return "";
        }
        try {
            // Keys are title, desc, iconUrl and buttonText; a null value leaves its key out, as
            // JSONObject.put removes a key given null.
            return new JSONObject().put("title", data.getTitle()).put("desc", data.getDesc())
                    .put("iconUrl", data.getIconUrl()).put("buttonText", data.getButtonText()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void exposure(String name, String code) {
        // Reports an impression on the newest request of the name; an unknown name reports
        // nothing.
        AdItem item = position(name);
        if (item != null) {
            item.reportImpression();
        }
    }

    public void xyxAdClickExposure(boolean clicked, String name) {
        AdItem item = position(name);
        if (item == null) {
            return;
        }
        // true reports a click, false an impression.
        if (clicked) {
            item.reportClick();
        } else {
            item.reportImpression();
        }
    }

    // The cross-promotion config: the server's answer, kept for getXyxConfigString
    public void requestXyxConfig(String key) {
        server(USER_DATA, "requestXyxConfig", key);
    }

    public String getXyxConfigString() {
        // The data of the last requestXyxConfig answer, "" before one came.
        return lastData("requestXyxConfig");
    }

    public void pullLaunchAppList(String key) {
        // Answers come back under code 23 with this path.
        server(USER_DATA, "pullLaunchAppList", key);
    }

    // The app's own downloader fetches it (WorkManager's DownloadWorker, with its notification)
    public void downloadApp(String url) {
        BannerAgent.getInstance(context()).submit(new BannerAgent.DownloadRequest(url));
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // Hands the touch to the ad hub.
        AdManager.getInstance().dispatchTouchEvent(event);
    }
}
