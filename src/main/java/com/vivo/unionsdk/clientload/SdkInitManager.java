/*
 * Coordinates SDK start-up through one shared instance. initSdk stores the config parameters,
 * creates a dynamic proxy client, may replace the process-wide HTTPS hostname verifier, and asks
 * ClientLoader to create the real client. Each proxy call that is not intercepted becomes a
 * ReflectCall handed to the CallQueue. When the loader reports back, ClientLoadCallback stores the
 * client, records timings and posts an InitRunnable to the UI thread; its finish callback then
 * notifies the callback registered through setInitCallback. Activity tracking runs from initSdk
 * until takeActivityInfos hands over its results once.
 */
package com.vivo.unionsdk.clientload;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.calls.CallQueue;
import com.vivo.unionsdk.calls.ReflectCall;
import com.vivo.unionsdk.dynamic.stability.StabilityEvents;
import com.vivo.unionsdk.dynamic.stability.StabilityEvents.StabilityRecord;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.ssl.LenientHostnameVerifier;
import com.vivo.unionsdk.account.SdkSetup;
import com.vivo.unionsdk.state.tracker.ActivityTracker;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkInitManager {
    private Context appContext;
    private SdkInitCallback initCallback;
    /**
     * Created on the first getProxyClient call and then kept, so callers share one proxy object.
     */
    private ISdkClient proxyClient;
    /**
     * Set from loader.getClient() in onClientReady and null before that; initClient passes
     * whatever value it holds at the time of the call.
     */
    private ISdkClient remoteClient;
    /**
     * Set from the object passed to onClientReady; while it is null, the proxy logs a warning for
     * each queued call.
     */
    private ISdkClient sdkClient;
    /**
     * Defaults to 1 until initSdk copies it from the config; the proxy reuses it when one specific
     * method reconfigures SdkSetup.
     */
    private int appType = 1;
    private final HostnameVerifier hostnameVerifier = new LenientHostnameVerifier(false);
    private final Map<String, String> appParams = new HashMap<>();
    private final CallQueue sdkLoader = new CallQueue();
    /**
     * Non-null only until takeActivityInfos sets it to null; after that, initSdk no longer
     * registers it and takeActivityInfos returns an empty array.
     */
    private ActivityTracker performanceTracker = new ActivityTracker();
    private static final Set<String> blockedMethods = new HashSet<>();
    private static final Set<String> deviceIdMethods = new HashSet<>();

    static {
        blockedMethods.add(StringDecryptor.decrypt2(new byte[]{}, 180));
        blockedMethods.add(StringDecryptor.decrypt2(new byte[]{}, 183));
        blockedMethods.add(StringDecryptor.decrypt2(new byte[]{}, 109));
        // The addAll has to run after the three blocked names are added, which makes every blocked
        // name also a device-id method.
        deviceIdMethods.addAll(blockedMethods);
        deviceIdMethods.add(XorStringDecoder.decodeXor(new byte[]{}, 17));
        deviceIdMethods.add(XorStringDecoder.decodeXor(new byte[]{}, 216));
        deviceIdMethods.add(StringDecryptor.decrypt2(new byte[]{}, 84));
    }

    private SdkInitManager() {
    }

    public static SdkInitManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Before onClientReady has stored a client, this falls back to the loader that defined this
     * class.
     */
    public ClassLoader getClientClassLoader() {
        ISdkClient iSdkClient = this.sdkClient;
        return iSdkClient == null ? SdkInitManager.class.getClassLoader() : iSdkClient.getClass().getClassLoader();
    }

    /**
     * ConfigManager is initialised before installHostnameVerifier reads from it. The proxy is
     * created before loading starts, so calls made during loading already have somewhere to go.
     */
    public void initSdk(Context context, String str, VivoConfigInfo vivoConfigInfo) {
        SdkBootstrap.checkClientInterfaces();
        ConfigManager.getInstance().init(context);
        StabilityRecord stabilityRecord = new StabilityRecord();
        long currentTimeMillis = System.currentTimeMillis();
        this.appContext = context.getApplicationContext();
        StabilityReporter.getInstance().init(context);
        ActivityTracker activityTracker = this.performanceTracker;
        if (activityTracker != null) {
            activityTracker.register(context);
        }
        // appParams is a single shared map; initClient appends to the same map again and passes it
        // on.
        vivoConfigInfo.appendToMap(this.appParams);
        this.appType = vivoConfigInfo.getAppType();
        SdkSetup.getInstance().configure(vivoConfigInfo.isPassPrivacy(), vivoConfigInfo.getAppType());
        getProxyClient();
        installHostnameVerifier(context);
        ClientLoader clientLoader = new ClientLoader();
        clientLoader.createClientSafely(context, new ClientLoadCallback(this, clientLoader, stabilityRecord, currentTimeMillis, context, str, vivoConfigInfo), vivoConfigInfo.getAppType());
        // totalMillis covers the time until createClientSafely returns, while loadMillis is taken
        // in onClientReady from the same start time.
        stabilityRecord.totalMillis = System.currentTimeMillis() - currentTimeMillis;
    }

    public void setInitCallback(SdkInitCallback sdkInitCallback) {
        this.initCallback = sdkInitCallback;
    }

    public void addParam(String str, String str2) {
        this.appParams.put(str, str2);
    }

    /**
     * If this runs before onClientReady, remoteClient is still null when handed to CallQueue.init.
     * The first callback passed only logs completion, and the config's own callback is passed
     * alongside it.
     */
    public void initClient(Context context, String str, VivoConfigInfo vivoConfigInfo) {
        vivoConfigInfo.appendToMap(this.appParams);
        this.sdkLoader.init(this.remoteClient, context, str, this.appParams, new SdkInitCallback() {
            @Override // com.vivo.unionsdk.open.SdkInitCallback
            public void onInitFinished() {
                LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 225), StringDecryptor.decrypt2(new byte[]{}, 224));
            }
        }, vivoConfigInfo.getInitCallback());
    }

    /**
     * Builds a four-entry map from one fixed pair, the two arguments, and a flag chosen by whether
     * str equals one fixed string. The map is then handed to PayStatReporter.
     */
    public void reportInitInfo(Context context, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 255), StringDecryptor.decrypt2(new byte[]{}, 96));
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 60), str);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 26), str2);
        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 130), TextUtils.equals(StringDecryptor.decrypt2(new byte[]{}, 119), str) ? XorStringDecoder.decodeXor(new byte[]{}, 69) : StringDecryptor.decrypt2(new byte[]{}, 8));
        PayStatReporter.reportWithDefaults(hashMap, context);
    }

    /**
     * Works only once: the first call unregisters the tracker and returns its data, and every
     * later call gets a new empty SparseArray.
     */
    public SparseArray<ActivityInfo> takeActivityInfos(Context context) {
        ActivityTracker activityTracker = this.performanceTracker;
        if (activityTracker == null) {
            return new SparseArray<>();
        }
        activityTracker.unregister(context);
        SparseArray<ActivityInfo> activityInfos = this.performanceTracker.getActivityInfos();
        this.performanceTracker = null;
        return activityInfos;
    }

    /**
     * Runs only when one config value differs from a fixed string and another config value
     * contains this package name. String.contains matches substrings, so a listed value
     * "com.app.demo" also matches package "com.app".
     */
    private void installHostnameVerifier(Context context) {
        try {
            if (!TextUtils.equals(ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{84, 105, 70, 83, 74, 109, 81, 73, 90, 119, 82, 118, 80, 69, 115, 105, 86, 106, 86, 100, 10}, 38), StringDecryptor.decrypt2(new byte[]{}, 67)), XorStringDecoder.decodeXor(new byte[]{}, 138))) {
                // Only applies to packages listed in the remote config
                if (!ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{}, 245), "").contains(context.getPackageName())) {
                    return;
                }
                // Hosts contained in this string are rejected. With "api.one,api.two", the host
                // "api.one" fails, and so does "one", because the check is also a substring match.
                final String config = ConfigManager.getInstance().getConfig(XorStringDecoder.decodeXor(new byte[]{}, 249), "");
                // The verifier in place before the replacement is captured here so the wrapper can
                // delegate to it. If it is null, every host that reaches the delegation step
                // fails.
                final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                // This replaces the default for every HttpsURLConnection in the process that has
                // not set its own verifier, not only for this SDK.
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    @Override // javax.net.ssl.HostnameVerifier
                    public boolean verify(String str, SSLSession sSLSession) {
                        if (!TextUtils.isEmpty(config) && config.contains(str)) {
                            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 53), StringDecryptor.decrypt2(new byte[]{}, 11));
                            return false;
                        }
                        try {
                            // An exception thrown by the delegated verifier counts as a failed
                            // verification instead of propagating.
                            return platformVerifier != null && platformVerifier.verify(str, sSLSession);
                        } catch (Exception unused) {
                            return false;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while reading the config leaves the previous default verifier in place and
            // is only logged.
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 85), StringDecryptor.decrypt2(new byte[]{}, 59), e);
        }
    }

    public ISdkClient getProxyClient() {
        if (this.proxyClient == null) {
            this.proxyClient = createProxyClient();
        }
        return this.proxyClient;
    }

    // Calls made on the proxy are queued until the real client has been loaded
    private ISdkClient createProxyClient() {
        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override // java.lang.reflect.InvocationHandler
            public Object invoke(Object obj, Method method, Object[] objArr) {
                // A blocked method returns null without queuing only when
                // DoubleCallInterceptor.intercept accepts its generic signature; otherwise it
                // continues like any other call.
                if (SdkInitManager.getBlockedMethods().contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 216), StringDecryptor.decrypt2(new byte[]{}, 150) + method.toGenericString());
                    return null;
                }
                LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 239), StringDecryptor.decrypt2(new byte[]{}, 145) + method.toGenericString() + StringDecryptor.decrypt2(new byte[]{}, 140) + Helpers.isDynamicEnv());
                // One specific method name reconfigures SdkSetup with true and the stored appType
                // before the call is queued.
                if (TextUtils.equals(StringDecryptor.decrypt2(new byte[]{}, 221), method.getName())) {
                    SdkSetup.getInstance().configure(true, SdkInitManager.getAppType(SdkInitManager.this));
                }
                if (SdkInitManager.getDeviceIdMethods().contains(method.getName())) {
                    // appContext is null until initSdk has run, so a device-id call made earlier
                    // passes null here.
                    MiitIds.getDeviceAvalidIds(SdkInitManager.getAppContext(SdkInitManager.this));
                }
                ReflectCall reflectCall = new ReflectCall(method, objArr);
                // Every call that gets this far is enqueued, even once sdkClient is set, and the
                // proxy itself always returns null.
                SdkInitManager.getSdkLoader(SdkInitManager.this).enqueue(reflectCall);
                if (SdkInitManager.getSdkClient(SdkInitManager.this) == null) {
                    // The warning is only informational; the call is already in the queue.
                    LOG.w(StringDecryptor.decrypt2(new byte[]{}, 112), StringDecryptor.decrypt2(new byte[]{}, 90) + method.toGenericString());
                }
                return null;
            }
        };
        // The proxy lives in this class's loader and implements ISdkClient only.
        return (ISdkClient) Proxy.newProxyInstance(SdkInitManager.class.getClassLoader(), new Class[]{ISdkClient.class}, invocationHandler);
    }

    public static Set getBlockedMethods() {
        return blockedMethods;
    }

    public static Set getDeviceIdMethods() {
        return deviceIdMethods;
    }

    public static class InstanceHolder {
        /**
         * Because the JVM initialises the holder class once on first access, a single instance is
         * created lazily without explicit locking.
         */
        private static final SdkInitManager instance = new SdkInitManager();

        public static SdkInitManager getInstance() {
            return instance;
        }
    }

    /**
     * Carries the per-call state from initSdk into the asynchronous load result; the start time is
     * the one initSdk captured before loading began.
     */
    public static class ClientLoadCallback implements ClientLoader.Listener {
        private final Context context;
        private final VivoConfigInfo info;
        private final ClientLoader loader;
        private final SdkInitManager manager;
        private final StabilityRecord record;
        private final long startTime;

        private ClientLoadCallback(SdkInitManager sdkInitManager, ClientLoader clientLoader, StabilityRecord stabilityRecord, long j, Context context, String str, VivoConfigInfo vivoConfigInfo) {
            this.manager = sdkInitManager;
            this.loader = clientLoader;
            this.record = stabilityRecord;
            this.startTime = j;
            this.context = context;
            this.info = vivoConfigInfo;
        }

        @Override // com.vivo.unionsdk.clientload.ClientLoader.Listener
        public void onClientReady(ISdkClient iSdkClient, int i) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 200), XorStringDecoder.decodeXor(new byte[]{}, 14) + iSdkClient.getClass().getClassLoader());
            SdkInitManager.setSdkClient(this.manager, iSdkClient);
            SdkInitManager.setRemoteClient(this.manager, this.loader.getClient());
            // After loadMillis is computed, a fresh start time is taken, so initMillis covers only
            // the stage that follows.
            this.record.loadMillis = System.currentTimeMillis() - this.startTime;
            long currentTimeMillis = System.currentTimeMillis();
            // StabilityEvents receives the record before onInitFinished has filled in initMillis.
            StabilityEvents.record(this.context, i, this.record);
            ThreadUtils.runOnUiThread(new InitRunnable(this, new InitFinishCallback(this, currentTimeMillis)));
        }

        public class InitFinishCallback implements SdkInitCallback {
            /**
             * This start time is the one onClientReady took, not initSdk's.
             */
            private final long startTime;

            public InitFinishCallback(ClientLoadCallback clientLoadCallback, long j) {
                this.startTime = j;
            }

            @Override // com.vivo.unionsdk.open.SdkInitCallback
            public void onInitFinished() {
                // If no callback was registered through setInitCallback, only the timing is
                // recorded and logged.
                if (SdkInitManager.getInitCallback(ClientLoadCallback.this.manager) != null) {
                    SdkInitManager.getInitCallback(ClientLoadCallback.this.manager).onInitFinished();
                }
                ClientLoadCallback.this.record.initMillis = System.currentTimeMillis() - this.startTime;
                LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 19), XorStringDecoder.decodeXor(new byte[]{}, 8) + String.valueOf(ClientLoadCallback.this.record));
            }
        }
    }

    /**
     * These static accessors give the nested and anonymous classes access to the private fields;
     * each setter returns the value it assigned.
     */
    public static Context getAppContext(SdkInitManager sdkInitManager) {
        return sdkInitManager.appContext;
    }

    public static ISdkClient getSdkClient(SdkInitManager sdkInitManager) {
        return sdkInitManager.sdkClient;
    }

    public static HostnameVerifier getHostnameVerifier(SdkInitManager sdkInitManager) {
        return sdkInitManager.hostnameVerifier;
    }

    public static ISdkClient setRemoteClient(SdkInitManager sdkInitManager, ISdkClient iSdkClient) {
        sdkInitManager.remoteClient = iSdkClient;
        return iSdkClient;
    }

    public static CallQueue getSdkLoader(SdkInitManager sdkInitManager) {
        return sdkInitManager.sdkLoader;
    }

    public static Map getAppParams(SdkInitManager sdkInitManager) {
        return sdkInitManager.appParams;
    }

    public static ISdkClient setSdkClient(SdkInitManager sdkInitManager, ISdkClient iSdkClient) {
        sdkInitManager.sdkClient = iSdkClient;
        return iSdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkInitManager sdkInitManager) {
        return sdkInitManager.initCallback;
    }

    public static int getAppType(SdkInitManager sdkInitManager) {
        return sdkInitManager.appType;
    }
}
