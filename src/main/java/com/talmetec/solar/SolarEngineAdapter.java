/*
 * Bridges the host app's analytics events to the SolarEngine SDK and handles its install
 * attribution result. init registers a config callback that, for an empty value or one exact
 * string, reads an app token from manifest meta-data, pre-initializes the SDK and runs initSdk. It
 * also registers a listener that routes values under one key into handleEvent. Events that arrive
 * before the SDK reports success are queued in pendingEvents and replayed once initialization
 * succeeds. Attribution data flows into handleInstallData, which stores valid identifiers and
 * signals the shared static Callback2.
 */
package com.talmetec.solar;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import analytics.events.AbstractTracker;
import analytics.events.AnalyticsManager2;
import app.cache.store.ConfigCallback;
import app.cache.store.ResultCallback;
import app.lifecycle.bridge.SdkManager;
import service.locator.ServiceLocator;
import app.callback.Callback2;
import app.config.loader.ConstantStrings;
import app.config.loader.DeviceUtils;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends AbstractTracker but leaves its event, pay and lifecycle hooks empty, so all real work
 * starts from init and the callbacks it registers.
 */
public class SolarEngineAdapter extends AbstractTracker {

    /**
     * Static, so one finish callback is shared by every instance. It is signalled when attribution
     * is handled, when attribution fails with no cached result, or when the stored flag means no
     * listener is registered.
     */
    private static Callback2 callback;
    public static final String NULL_VALUE = null;
    /**
     * Set to true only on the SDK's success code; handleEvent reads it to choose between tracking
     * the event now and queueing it.
     */
    public boolean initialized = false;

    /**
     * Holds event names received before initialization completed. The init success callback drains
     * them in insertion order and then clears the list.
     */
    private List<String> pendingEvents = new ArrayList<>();


    /**
     * The channel, debug mode and attribution listener all go onto the config object, which is
     * then passed to initialize, so all of them must be set before that call.
     */
    private void initSdk(Context context, String appToken) {

        // 1. 设置渠道
        String channel = Utils.getCachedDeviceKey();
        // The channel comes from a cached value and is set on the manager before initialize runs.
        SolarEngineManager.getInstance().setChannel(channel);
        String logMsg = XorStringDecoder.decodeXor(new byte[]{}, 79) + channel;
        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 179), logMsg);

       // 2.  是否是debug模式
        boolean isDebug;
        // isDebug is true only when the stored value is exactly 1; any other value, including 0,
        // means non-debug mode.
        if (Utils.getStoredAdbState() == 1) {
            isDebug = true;
        } else {
            isDebug = false;
        }
        String debugLog = StringDecryptor.decrypt(new byte[]{}, 122) + isDebug;
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 97), debugLog);

       // 3. 初始化 config
        SolarEngineConfig config = (new SolarEngineConfig.Builder())
                .logEnabled()
                .enable2GReporting(true)
                .isDebugModel(isDebug)
                .build();

       // 4. 按存储的标记决定是否注册归因监听
        if (!MmkvUtils.getBoolean(StringDecryptor.decrypt(new byte[]{}, 22), false)) {
            // Registered only when the stored boolean is false or absent, because the default is
            // false. Otherwise the else branch signals the finish callback at once, so the waiting
            // caller is released without attribution.
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject attribution) {
                    String successLog = XorStringDecoder.decodeXor(new byte[]{}, 152) + attribution;
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 162), successLog);
                    SolarEngineAdapter.callHandleInstallData(SolarEngineAdapter.this, attribution);
                }

                @Override
                public void onAttributionFail(int errorCode) {
                    String failLog = StringDecryptor.decrypt(new byte[]{}, 25) + errorCode;
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 52), failLog);
                    // On failure the SDK's cached attribution is used as a fallback. If that is
                    // also null the finish callback still fires, so waiters are not left hanging.
                    JSONObject attribution = SolarEngineManager.getInstance().getAttribution();
                    String attributionLog = StringDecryptor.decrypt(new byte[]{}, 59) + attribution;
                    LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 64), attributionLog);

                    if (attribution != null) {
                        SolarEngineAdapter.callHandleInstallData(SolarEngineAdapter.this, attribution);
                    } else if (SolarEngineAdapter.getCallback() != null) {
                        SolarEngineAdapter.getCallback().onFinish();
                    }

                }
            });
        } else if (callback != null) {
            callback.onFinish();
        }

       // 5. SDK初始化
        SolarEngineManager.getInstance().initialize(context, appToken, config, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int code) {
                //返回值为0表示初始化成功，其他表示初始化失败。
                if (code == 0) {
                    // On code 0 a one-time report is attempted first and initialized is then set,
                    // so any handleEvent call after this point tracks directly instead of
                    // queueing.
                    SolarEngineAdapter.callReportOnce(SolarEngineAdapter.this, XorStringDecoder.decodeXor(new byte[]{}, 220));
                    // 初始化 完成
                    SolarEngineAdapter.this.initialized = true;
                    // 获取用户 distinct_id：
                    String distinctId = SolarEngineManager.getInstance().getDistinctId();
                    String successLog = XorStringDecoder.decodeXor(new byte[]{}, 207) + code + StringDecryptor.decrypt(new byte[]{}, 143) + distinctId;
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 167), successLog);
                    // process pending
                    if (SolarEngineAdapter.getPendingEvents(SolarEngineAdapter.this) != null && SolarEngineAdapter.getPendingEvents(SolarEngineAdapter.this).size() > 0) {
                        // Replays each queued event through trackToSolar only. reportOnce is not
                        // repeated here because handleEvent already called it when the event was
                        // queued.
                        for (String pendingEvent : (List<String>) SolarEngineAdapter.getPendingEvents(SolarEngineAdapter.this)) {
                            SolarEngineAdapter.callTrackToSolar(SolarEngineAdapter.this, pendingEvent);
                        }
                        // Clearing after the loop keeps the same queued events from being tracked
                        // a second time.
                        SolarEngineAdapter.getPendingEvents(SolarEngineAdapter.this).clear();
                    }
                } else {
                    // Any non-zero code leaves initialized false, so later events keep piling up
                    // in pendingEvents.
                    String failLog = XorStringDecoder.decodeXor(new byte[]{}, 127) + code;
                    LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 71), failLog);
                }

            }
        });
    }

    /**
     * Static entry point that lets the anonymous callbacks reach the private initSdk through an
     * explicit adapter reference; the other call* methods follow the same pattern.
     */
    public static void callInitSdk(SolarEngineAdapter adapter, Context context, String appToken) {
        adapter.initSdk(context, appToken);
    }

    /**
     * Returns the live list, not a copy, so callers that add to it or clear it change the
     * adapter's own queue.
     */
    public static List getPendingEvents(SolarEngineAdapter adapter) {
        return adapter.pendingEvents;
    }


    /**
     * Sends one report per distinct event name, kept across runs by an MMKV boolean keyed by a
     * fixed prefix plus the event name. Four specific event names skip this and are only logged.
     */
    private void reportOnce(String event) {
        if (!(StringDecryptor.decrypt(new byte[]{}, 120).equals(event) || StringDecryptor.decrypt(new byte[]{}, 238).equals(event) || XorStringDecoder.decodeXor(new byte[]{}, 222).equals(event) || XorStringDecoder.decodeXor(new byte[]{}, 193).equals(event))) {

                // 不是以上几种事件,则判断是否 只报告一次
            String flagKey = XorStringDecoder.decodeXor(new byte[]{}, 149) + event;
            // flag 存储
            boolean reported = MmkvUtils.getBoolean(flagKey, false);

            // If already reported, only a log is written. If eventReporter is null nothing is sent
            // and the flag stays false, so a later call can still report the event.
            if (reported) {
                String logMsg = event + StringDecryptor.decrypt(new byte[]{}, 169);
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 81), logMsg);
            } else if (ServiceLocator.eventReporter != null) {

                // The map carries the event name plus four values read from Utils. A HashMap
                // accepts null values, so a missing stored value is sent as null.
                HashMap<String, String> params = new HashMap<>();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 38), event);
                String value = Utils.getStoredNetworkKey();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 171), value);
                value = Utils.getStoredAltId();
                params.put(StringDecryptor.decrypt(new byte[]{}, 81), value);
                value = Utils.getStoredUserId();
                params.put(StringDecryptor.decrypt(new byte[]{}, 113), value);
                value = Utils.getStoredCode();
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 25), value);

                ServiceLocator.eventReporter.onReportMap(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt(new byte[]{}, 228), params);
                // The flag is written only after onReportMap returns, so if the reporter throws,
                // the event stays eligible to be reported again.
                MmkvUtils.putBoolean(flagKey, true);
            }


        } else {
            LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 12), XorStringDecoder.decodeXor(new byte[]{}, 176));
        }
    }

    public static void callReportOnce(SolarEngineAdapter adapter, String event) {
        adapter.reportOnce(event);
    }


    /**
     * Should be set before attribution resolves; when it is null every finish signal is simply
     * skipped.
     */
    public static void setCallback(Callback2 finishCallback) {
        callback = finishCallback;
    }

    public static Callback2 getCallback() {
        return callback;
    }


    /**
     * Extracts the attribution fields, stores valid IDs, reports state to SdkManager and releases
     * the finish callback. Any Throwable is caught and logged, so callers never see an exception.
     */
    private void handleInstallData(JSONObject attribution) {
        String tag = XorStringDecoder.decodeXor(new byte[]{}, 10);

        try {
            LogUtils.logDebugTraced(tag, XorStringDecoder.decodeXor(new byte[]{}, 236) + attribution.toString());
            if (attribution == null) {
                return;
            }

            // 读取归因字段
            String stateValue = attribution.optString(StringDecryptor.decrypt(new byte[]{}, 3));
            String attributionExtraId = attribution.optString(XorStringDecoder.decodeXor(new byte[]{}, 204));
            // optString yields an empty string for a missing key. isValidIdentifier rejects that,
            // so an absent ID leaves the previously stored value untouched.
            String attributionId = attribution.optString(XorStringDecoder.decodeXor(new byte[]{}, 1));

            String attributionSubId = attribution.optString(StringDecryptor.decrypt(new byte[]{}, 177));
            String stateType = attribution.optString(XorStringDecoder.decodeXor(new byte[]{}, 12));
            // One specific stateType value is rewritten to another before it reaches reportState.
            if (TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 250), stateType)) {
                stateType = XorStringDecoder.decodeXor(new byte[]{}, 123);
            }

            if (isValidIdentifier(attributionId)) {
                MmkvUtils.putString(ConstantStrings.attributionIdKey, attributionId);
            }

            if (isValidIdentifier(attributionSubId)) {
                MmkvUtils.putString(ConstantStrings.attributionSubIdKey, attributionSubId);
            }
            if (isValidIdentifier(attributionExtraId)) {
                MmkvUtils.putString(ConstantStrings.attributionExtraIdKey, attributionExtraId);
            }

            // Stores 1 as an integer marker once the fields are processed, whichever IDs passed
            // validation.
            MmkvUtils.putInt(XorStringDecoder.decodeXor(new byte[]{}, 74), 1);
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 191), XorStringDecoder.decodeXor(new byte[]{}, 14));

            // Report state
            SdkManager.getInstance().reportState(stateType, stateValue, 0);
            // 安装归因 处理完成
            if (callback != null) {
                callback.onFinish();
                LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 145), StringDecryptor.decrypt(new byte[]{}, 104));
            }

            // The boolean marker is written last, after the callback, so it is set only if every
            // earlier step finished without throwing.
            MmkvUtils.putBoolean(XorStringDecoder.decodeXor(new byte[]{}, 21), true);

        } catch (Throwable e) {
            e.printStackTrace();
            String s = StringDecryptor.decrypt(new byte[]{}, 7) + e;
            LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 250), s);
        }


    }

    public static void callHandleInstallData(SolarEngineAdapter adapter, JSONObject attribution) {
        adapter.handleInstallData(attribution);
    }


    /**
     * Maps an event name to one of three SDK calls, compared case-insensitively. One name becomes
     * a register event, another becomes a fixed purchase event, and anything else becomes a custom
     * event named by the input.
     */
    private void trackToSolar(String inputStr) {

        String tag = XorStringDecoder.decodeXor(new byte[]{}, 147);
        try {
            LogUtils.logDebugTraced(tag, XorStringDecoder.decodeXor(new byte[]{}, 30) + inputStr);

            SERegisterEventModel registerModel;
            // A null inputStr throws here and the catch swallows it, so nothing is tracked.
            if (inputStr.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 25))) {
                registerModel = new SERegisterEventModel(XorStringDecoder.decodeXor(new byte[]{}, 57), XorStringDecoder.decodeXor(new byte[]{}, 253), null);
                SolarEngineManager.getInstance().trackAppRegister(registerModel);

            } else if (inputStr.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 193))) {
                // The purchase model uses fixed values, 1.0 and 1, for its numeric fields rather
                // than values from the caller.
                SEPurchaseEventModel purchaseModel = new SEPurchaseEventModel("", 1.0D, StringDecryptor.decrypt(new byte[]{}, 129), "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(purchaseModel);
            } else {
                SECustomEventModel customModel = new SECustomEventModel(inputStr, null, null);
                SolarEngineManager.getInstance().track(customModel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void callTrackToSolar(SolarEngineAdapter adapter, String event) {
        adapter.trackToSolar(event);
    }

    /**
     * Left empty: events reach this adapter through the listener registered in init, not through
     * these overrides.
     */
    @Override
    public void event(Context context, String event) {

    }

    @Override
    public void event(Context context, String event, String label) {

    }

    @Override
    public void event(Context context, String event, HashMap<String, String> map) {

    }

    /**
     * Payment hooks are no-ops for this tracker.
     */
    @Override
    public void pay(double amount, double price, int level) {

    }

    @Override
    public void pay(double amount, String currency, int quantity, double price, int level) {

    }

    /**
     * Activity lifecycle hooks do nothing here; initialization is driven by the config callback
     * instead.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * Registers two callbacks and returns true at once. The SDK is only initialized later, when
     * the config callback delivers an accepted value.
     */
    @Override
    public boolean init(Context context) {

        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 183), StringDecryptor.decrypt(new byte[]{}, 35));
        // Stores a fixed extra key/value pair before the callbacks are registered.
        Utils.storeExtraValue(StringDecryptor.decrypt(new byte[]{}, 165), StringDecryptor.decrypt(new byte[]{}, 122));
        // 1. 配置回调，满足条件时初始化 SDK
        AnalyticsManager2.shared().registerEvent(new ConfigCallback() {
            @Override
            public void onResult(String value) {
                String logMsg = XorStringDecoder.decodeXor(new byte[]{}, 132) + value;
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 208), logMsg);

                // Accepts a null or empty value, or one exact string. Any other value leaves the
                // SDK uninitialized, so events stay in pendingEvents.
                if (TextUtils.isEmpty(value) ||
                        TextUtils.equals(XorStringDecoder.decodeXor(new byte[]{}, 194), value)) {
                    // appToken
                    String appToken = DeviceUtils.getMetaDataString(SdkManager.getInstance().getTopContext(),
                            XorStringDecoder.decodeXor(new byte[]{}, 218));
                    // 在获得 APPToken 后，作初始化之前调用
                    SolarEngineManager.getInstance().preInit(context, appToken);

                    String logMsg2 = StringDecryptor.decrypt(new byte[]{}, 192) + appToken;
                    LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 73), logMsg2);

                    // 2. 初始化 SDK
                    SolarEngineAdapter.callInitSdk(SolarEngineAdapter.this, context, appToken);
                }
            }
        });


        // 2. 公用回调监听
        AnalyticsManager2.shared().registerListener(StringDecryptor.decrypt(new byte[]{}, 189), new ResultCallback() {
            @Override
            public void onCallBack(String key, String value) {
                String logMsg2 = StringDecryptor.decrypt(new byte[]{}, 40) + key + StringDecryptor.decrypt(new byte[]{}, 161) + value;
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 2), logMsg2);
                // Only values under one key are forwarded to handleEvent; all others are logged
                // and dropped.
                if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 242))) {
                    SolarEngineAdapter.callHandleEvent(SolarEngineAdapter.this, value);
                }
            }
        });
        return true;
    }


    /**
     * Normalizes the event, queues or tracks it, then runs reportOnce. One special name is
     * replaced by a different event only while a stored int reads 0; when that int is non-zero the
     * method returns before any tracking or reporting.
     */
    private void handleEvent(String event) {
        if (event.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 210))) {
            if (MmkvUtils.getInt(StringDecryptor.decrypt(new byte[]{}, 30), 0) != 0) {
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 183), XorStringDecoder.decodeXor(new byte[]{}, 48));
                return;
            }
            event = StringDecryptor.decrypt(new byte[]{}, 194);
            MmkvUtils.putInt(XorStringDecoder.decodeXor(new byte[]{}, 85), 1);
        }
        // 未初始化完成时先缓存，初始化成功后补报
        if (!initialized) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
            }
        } else {
            trackToSolar(event);
        }
        // reportOnce runs whether the event was queued or tracked, so the one-time report does not
        // wait for the SDK to initialize.
        reportOnce(event);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }


    public static void callHandleEvent(SolarEngineAdapter adapter, String event) {
        adapter.handleEvent(event);
    }


    /**
     * Returns true for a non-empty id that either starts with a given prefix and has a remainder
     * matching one pattern, or matches another pattern as a whole. A null or empty id returns
     * false.
     */
    private boolean isValidIdentifier(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (id.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 49))) {
                // Drops exactly one leading character before matching the rest of the id against
                // the pattern.
                if (id.substring(1, id.length()).matches(XorStringDecoder.decodeXor(new byte[]{}, 240))) {
                    return true;
                }
            } else if (id.matches(StringDecryptor.decrypt(new byte[]{}, 211))) {
                return true;
            }
        }
        return false;
    }

}
