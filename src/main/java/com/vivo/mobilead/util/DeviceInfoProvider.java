/*
 * Caches device identifiers, carrier data, location and the web user agent behind one lazily
 * created singleton. Each public getter returns the cached value when it is present. When it is
 * missing, the getter runs the matching loader on the calling thread; the user agent is the
 * exception and is posted to a background handler thread. A message with what 1 runs every loader
 * on that thread in turn. Each loader has its own atomic counter and lock, so a value that stays
 * empty is loaded at most three times for the life of the process, and location only once.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.DeviceInfoCache;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取设备的imei、android id、地理位置信息的类
 */
public class DeviceInfoProvider {
    // 加载次数
    private final AtomicInteger deviceIdTries = new AtomicInteger(0);
    private final AtomicInteger androidIdTries = new AtomicInteger(0);
    private final AtomicInteger locationTries = new AtomicInteger(0);
    private final AtomicInteger identifierTries = new AtomicInteger(0);
    private final AtomicInteger udidTries = new AtomicInteger(0);
    private final AtomicInteger versionTries = new AtomicInteger(0);
    private final AtomicInteger userAgentTries = new AtomicInteger(0);
    private final AtomicInteger imeiTries = new AtomicInteger(0);
    private final AtomicInteger simOperatorTries = new AtomicInteger(0);
    private final AtomicInteger operatorTries = new AtomicInteger(0);

    // 加载锁
    private final byte[] deviceIdLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] locationLock = new byte[0];
    private final byte[] identifierLock = new byte[0];
    private final byte[] udidLock = new byte[0];
    private final byte[] versionLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] simOperatorLock = new byte[0];
    private final byte[] operatorLock = new byte[0];

    /**
     * Time in milliseconds of the last udid load made from getUdid; starting at zero lets the
     * first call through at once.
     */
    private long lastUdidQueryTime = 0;

    /**
     * Shared store for every loaded value: loaders on any thread write into it and the getters
     * read from it.
     */
    private DeviceInfoCache cacheInfo = new DeviceInfoCache();
    /**
     * Taken from the ad manager when the singleton is built, and setContext can later replace it
     * with a non-null context. The android id, operator, device id, sim operator, user agent and
     * location loaders do nothing while it is null, without counting a try.
     */
    private Context context = AdManager.getInstance().getContext();
    /**
     * Stays null if setting up the thread or handler throws, because the constructor swallows the
     * exception.
     */
    private Handler workHandler;

    /**
     * Private so that instances come only from the holder; it starts a background thread whose
     * looper serves workHandler.
     */
    private DeviceInfoProvider() {
        try {
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 83));
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public boolean handleMessage(Message msg) {
                    // 1: 加载全部信息, 4: 加载udid, 7: 加载user agent
                    switch (msg.what) {
                        // Runs every loader in sequence on the handler thread. Each loader still
                        // honours its own try limit, so repeating message 1 does no work once the
                        // limits are spent.
                        case 1: {
                            loadImei();
                            loadDeviceId();
                            loadOperator();
                            loadSimOperator();
                            requestLocationIfPermitted();
                            loadAndroidId();
                            loadIdentifier();
                            loadUdid();
                            loadVersion();
                            loadUserAgent();
                            break;
                        }
                        case 4: {
                            loadUdid();
                            break;
                        }
                        case 7: {
                            loadUserAgent();
                            break;
                        }
                        default:
                            break;
                    }
                    // Returning false lets the Handler also pass the message to its own
                    // handleMessage, which is empty for a plain Handler.
                    return false;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The holder class is initialized on first use, so the provider and its thread are created
     * lazily and once, guarded by the JVM's class initialization.
     */
    public static DeviceInfoProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Reloads only while the cached value is null or empty, and maps null to an empty string. The
     * other string getters follow the same pattern.
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(cacheInfo.getAndroidId())) {
            loadAndroidId();
        }
        return cacheInfo.getAndroidId() == null ? "" : cacheInfo.getAndroidId();
    }

    public String getOperator() {
        if (TextUtils.isEmpty(cacheInfo.getOperator())) {
            loadOperator();
        }
        return cacheInfo.getOperator() == null ? "" : cacheInfo.getOperator();
    }

    /**
     * On API 29 and above this returns empty without trying. Otherwise it reloads while isInvalid
     * rejects the cached value.
     */
    public String getImei() {
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (isInvalid(cacheInfo.getImei())) {
            loadImei();
        }
        return cacheInfo.getImei() == null ? "" : cacheInfo.getImei();
    }

    /**
     * The load only starts a request, and its result comes through a callback. If the callback has
     * not run yet, this call returns the current value, possibly empty, and a later call sees the
     * stored result.
     */
    public String getLocation() {
        if (TextUtils.isEmpty(cacheInfo.getLocation())) {
            requestLocationIfPermitted();
        }
        return cacheInfo.getLocation() == null ? "" : cacheInfo.getLocation();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(cacheInfo.getDeviceId())) {
            loadDeviceId();
        }
        return cacheInfo.getDeviceId() == null ? "" : cacheInfo.getDeviceId();
    }

    public String getSimOperator() {
        if (TextUtils.isEmpty(cacheInfo.getSimOperator())) {
            loadSimOperator();
        }
        return cacheInfo.getSimOperator() == null ? "" : cacheInfo.getSimOperator();
    }

    public String getIdentifier() {
        if (TextUtils.isEmpty(cacheInfo.getIdentifier())) {
            loadIdentifier();
        }
        return cacheInfo.getIdentifier() == null ? "" : cacheInfo.getIdentifier();
    }

    /**
     * A cached version of -1 means not loaded. Once three tries are spent, whatever the cache
     * holds is returned, -1 included.
     */
    public int getVersion() {
        if (cacheInfo.getVersion() == -1) {
            loadVersion();
        }
        return cacheInfo.getVersion();
    }

    /**
     * Unlike the other getters, loading happens on the handler thread. This call therefore returns
     * the value cached now, which is empty until a posted load finishes. Every call made while the
     * value is empty posts another message, but only three loads ever run.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(cacheInfo.getUserAgent())) {
            workHandler.sendEmptyMessage(7);
        }
        return cacheInfo.getUserAgent() == null ? "" : cacheInfo.getUserAgent();
    }

    public String getUdid() {
        // The 260 ms gap throttles direct loads while udid is empty. For example, a load at t=1000
        // blocks a call at t=1200, since 200 is not above 260, while a call at t=1300 loads again
        // because 300 is, until three tries are used.
        if (TextUtils.isEmpty(cacheInfo.getUdid()) && System.currentTimeMillis() - lastUdidQueryTime > 260) {
            loadUdid();
            lastUdidQueryTime = System.currentTimeMillis();
        }
        return cacheInfo.getUdid() == null ? "" : cacheInfo.getUdid();
    }

    /**
     * Only a non-null context replaces the stored one, but the id helper always receives the
     * argument, null included.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        DeviceIdHelper.getInstance().setContext(context);
    }

    /**
     * A value counts as invalid when it is empty or equals one fixed string; getImei reloads in
     * both cases.
     */
    private boolean isInvalid(String value) {
        return TextUtils.isEmpty(value) || XorStringDecoder.decode(new byte[]{}, 76).equals(value);
    }

    private void loadAndroidId() {
        // The unlocked check skips the lock once three tries are used; the increment inside the
        // lock is the real guard. For example, two threads both read 2: the first increments to 3
        // and loads, and the second gets 4 and skips.
        if (context != null && androidIdTries.get() < 3) {
            synchronized (androidIdLock) {
                if (androidIdTries.incrementAndGet() <= 3) {
                    cacheInfo.setAndroidId(Settings.System.getString(context.getContentResolver(),
                            StringDecoder.decode(new byte[]{}, 166)));
                }
            }
        }
    }

    private void loadOperator() {
        // Maps the SIM operator code to a name by its prefix. Codes that match no prefix keep a
        // default name, and an empty code gets a separate value. An exception from the telephony
        // service leaves the cache unchanged but still counts as a try.
        if (context != null && operatorTries.get() < 3) {
            synchronized (operatorLock) {
                if (operatorTries.incrementAndGet() <= 3) {
                    try {
                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 224));
                        if (telephonyManager != null) {
                            String operator = telephonyManager.getSimOperator();
                            String networkOperatorName = StringDecoder.decode(new byte[]{}, 110);
                            if (!TextUtils.isEmpty(operator)) {
                                if (operator.startsWith(XorStringDecoder.decode(new byte[]{}, 242))
                                        || operator.startsWith(StringDecoder.decode(new byte[]{}, 5))) {
                                    networkOperatorName = XorStringDecoder.decode(new byte[]{}, 18);
                                } else if (operator.startsWith(XorStringDecoder.decode(new byte[]{}, 242))) {
                                    networkOperatorName = XorStringDecoder.decode(new byte[]{}, 229);
                                } else if (operator.startsWith(StringDecoder.decode(new byte[]{}, 76))) {
                                    networkOperatorName = StringDecoder.decode(new byte[]{}, 28);
                                }
                            } else {
                                networkOperatorName = StringDecoder.decode(new byte[]{}, 73);
                            }
                            cacheInfo.setOperator(networkOperatorName);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void loadImei() {
        if (Build.VERSION.SDK_INT >= 29) {
            return;
        }
        // On API 23 and above the IMEI is read unless checkSelfPermission returns -1
        // (PERMISSION_DENIED). Below 23, or with no context, it proceeds without checking.
        if (Build.VERSION.SDK_INT < 23 || context == null
                || context.checkSelfPermission(XorStringDecoder.decode(new byte[]{}, 191)) != -1) {
            if (imeiTries.get() < 3) {
                synchronized (imeiLock) {
                    if (imeiTries.incrementAndGet() <= 3) {
                        this.cacheInfo.setImei(SystemUtils.getImei(this.context));
                    }
                }
            }
        }
    }

    private void requestLocationIfPermitted() {
        // Skips on API 23 and above when there is no context or when both location permissions
        // return non-zero, meaning not granted. Either one granted is enough to continue.
        if (Build.VERSION.SDK_INT >= 23 && (context == null
                || context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 29)) != 0
                && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 34)) != 0)) {
            return;
        }
        loadLocation();
    }

    private void loadDeviceId() {
        if (deviceIdTries.get() >= 3 ||
                context == null) return;

        synchronized (deviceIdLock) {
            if (deviceIdTries.incrementAndGet() <= 3) {
                // The device id slot is filled with the MAC address read by MacAddressHelper.
                this.cacheInfo.setDeviceId(MacAddressHelper.getMacAddress(this.context));
            }
        }
    }

    private void loadSimOperator() {
        if (context != null && simOperatorTries.get() < 3) {
            synchronized (simOperatorLock) {
                if (simOperatorTries.incrementAndGet() <= 3) {
                    try {
                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 45));
                        if (telephonyManager != null) {
                            cacheInfo.setSimOperator(telephonyManager.getSimOperator());
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void loadIdentifier() {
        // Needs no context here; the id comes from the shared id helper, which receives its
        // context through setContext.
        if (identifierTries.get() >= 3) return;

        synchronized (identifierLock) {
            if (identifierTries.incrementAndGet() <= 3) {
                this.cacheInfo.setIdentifier(DeviceIdHelper.getInstance().getOaid());
            }
        }
    }

    private void loadVersion() {
        if (versionTries.get() >= 3) return;

        synchronized (versionLock) {
            if (versionTries.incrementAndGet() <= 3) {
                // Stores the id helper's support type as the version value that getVersion checks
                // against -1.
                cacheInfo.setVersion(DeviceIdHelper.getInstance().getSupportType());
            }
        }
    }

    /**
     * Any Throwable from the WebView call is dropped, which leaves the cache as it was but still
     * uses up a try.
     */
    private void loadUserAgent() {
        if (userAgentTries.get() >= 3
                || context == null) return;

        synchronized (userAgentLock) {

            if (userAgentTries.incrementAndGet() <= 3) {
                try {
                    cacheInfo.setUserAgent(WebSettings.getDefaultUserAgent(context));
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private void loadUdid() {
        if (udidTries.get() >= 3) return;

        synchronized (udidLock) {
            if (udidTries.incrementAndGet() <= 3) {
                // The udid slot is filled with the helper's vaid value.
                cacheInfo.setUdid(DeviceIdHelper.getInstance().getVaid());
            }
        }
    }

    /**
     * Location allows a single attempt per process, not three. The result arrives through the
     * callback, which stores a fixed fallback string when no location is given.
     */
    private void loadLocation() {
        if (locationTries.get() < 1 && context != null) {
            synchronized (locationLock) {
                if (locationTries.incrementAndGet() <= 1) {
                    NetStatusUtil.getInstance().requestLocation(context, new LocationResultCallback() {
                        @Override
                        public void onLocationResult(VLocation vLocation) {
                            cacheInfo.setLocation(null == vLocation ?
                                    XorStringDecoder.decode(new byte[]{}, 193) : vLocation.getLocationInfo());
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds the single instance; the class is initialized on the first getInstance call, not when
     * DeviceInfoProvider is loaded.
     */
    public static class SingletonHolder {

        private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

        public static DeviceInfoProvider getInstance() {
            return INSTANCE;
        }
    }
}
