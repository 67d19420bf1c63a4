/*
 * Stand-in for Reyun SolarEngine's SDK entry (attribution and event tracking), which no registry serves. It keeps
 * what it is sent: the channel, the app key, the settings and each tracked event. initialize answers at once,
 * 0 for a given app key and 1 for none; there is no attribution server here, so an attribution listener hears
 * that attribution failed and getAttribution has none.
 */
package com.reyun.solar.engine;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    public String channel;
    public String preInitAppKey;
    public String appKey;
    public SolarEngineConfig config;
    public boolean initialized;
    public final List<Object> trackedEvents = new ArrayList<>();
    private final String distinctId = UUID.randomUUID().toString();

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void preInit(Context context, String appKey) {
        preInitAppKey = appKey;
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        this.appKey = appKey;
        this.config = config;
        initialized = !TextUtils.isEmpty(appKey);
        if (callback != null) {
            callback.onInitializationCompleted(initialized ? 0 : 1);
        }
        if (initialized && config != null && config.attributionListener != null) {
            config.attributionListener.onAttributionFail(-1);
        }
    }

    public String getDistinctId() {
        return distinctId;
    }

    public JSONObject getAttribution() {
        return null;
    }

    public void trackAppRegister(SERegisterEventModel event) {
        trackedEvents.add(event);
    }

    public void trackPurchase(SEPurchaseEventModel event) {
        trackedEvents.add(event);
    }

    public void track(SECustomEventModel event) {
        trackedEvents.add(event);
    }
}
