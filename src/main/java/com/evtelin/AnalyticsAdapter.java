/*
 * Maps the base analytics adapter's hooks onto the EventReporter singleton. Application and
 * activity lifecycle calls become reporter setup, first-launch recording, resume and pause
 * tracking, timing on create and flushing on destroy. The three event overloads all reach the map
 * form, which copies the parameters into an Object map and passes them through the synchronized
 * trackEvents. Level hooks report status codes 0, 1 and -1. Payment, item, profile, level-setting
 * and debug hooks have empty bodies, so they record nothing.
 */
package com.evtelin;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.analytics.report.EventReporter;
import app.config.loader.LogUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends sdk.analytics.base.AnalyticsAdapter {

    /**
     * Static synchronized, so it locks the class object, which is a different lock from the one
     * the instance event(Context, String, HashMap) holds.
     */
    public static synchronized void trackEvents(String eventName, Map<String, Object> used) {
        EventReporter.getInstance().track(eventName, used);
    }

    /**
     * Application Override
     */
    @Override
    public void applicationAttachBaseContext(Application app) {
        EventReporter.getInstance().initWithApplication(app);
    }

    @Override
    public void applicationOnCreate(Application app) {
        EventReporter.getInstance().recordFirstLaunch();
    }

    /**
     * Activity Override
     */
    @Override
    public void onResume(Activity activity) {
        EventReporter.getInstance().onActivityResumed(activity);

    }

    @Override
    public void onPause(Activity activity) {
        EventReporter.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {
        EventReporter.getInstance().startTiming();
    }

    @Override
    public void onDestroy(Activity activity) {
        EventReporter.getInstance().flushPending();
    }

    /**
     * Utils Override
     */
    @Override
    public boolean init(Context context) {
        // Returns true whatever the reporter's init does, unless that call throws.
        EventReporter.getInstance().init(context);
        return true;
    }

    @Override
    public void trackCustomParameter(String json) {
        EventReporter.getInstance().setAccount(json);
    }

    @Override
    public void event(Context context, String eventName) {
        // An empty value means the event is sent with an empty parameter map.
        event(context, eventName, "");
    }

    @Override
    public void event(Context context, String eventName, String value) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // The event name doubles as the parameter key: event(ctx, "level_up", "5") sends
            // {"level_up": "5"}, while an empty or null value sends no parameters.
            if (!TextUtils.isEmpty(value)) {
                param.put(eventName, value);
            }
            event(context, eventName, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String name, HashMap<String, String> map, int val) {
    }

    @Override
    public synchronized void event(Context context, String eventName, HashMap<String, String> map) {
        try {
            // Widens the String values to Object for the reporter; a null map makes putAll throw,
            // and the catch below drops the event.
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.putAll(map);
            trackEvents(eventName, eventValue);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebugTraced(
                    XorStringDecoder.decodeXor(new byte[]{}, 148),
                    StringDecryptor.decrypt2(new byte[]{}, 131) + e
            );
        }
    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void profileSignIn(String identifier, String provider) {

    }

    @Override
    public void profileSignIn(String userId) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void pay(double cashAmount, double coinAmount, int levelId) {

    }

    @Override
    public void pay(double cashAmount, String currency, int virtualAmount, double exchangeRate, int paymentType) {
    }

    @Override
    public void bonus(double coinAmount, int source) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void bonus(String item, int amount, double price, int source) {

    }

    /**
     * Status 0 with empty coins marks a level start; finishLevel uses 1 and failLevel uses -1,
     * both passing the given coins.
     */
    @Override
    public void startLevel(String level) {
        /**
         * mission to start
         */
        EventReporter.getInstance().reportStatus(0x00, level, "");

    }

    @Override
    public void finishLevel(String level, String coins) {
        /**
         * Completed mission
         */
        EventReporter.getInstance().reportStatus(0x01, level, coins);

    }

    @Override
    public void failLevel(String level, String coins) {
        /**
         * mission failure
         */
        EventReporter.getInstance().reportStatus(-0x01, level, coins);

    }

    @Override
    public void setAccountId(String value) {
        // The account id is stored through saveTag, whereas trackCustomParameter hands its JSON to
        // setAccount.
        EventReporter.getInstance().saveTag(value);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> attrs) {
        /**
         * Set public parameters
         */
        EventReporter.getInstance().setHeaders(attrs);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    /**
     * Real-time events go to storeEvent, while crashUpload below uses cacheEvent, so the two kinds
     * are handled by different reporter methods.
     */
    @Override
    public void realTimeUpload(String eventName, HashMap<String, Object> value) {
        /**
         * Real-time log upload
         */
        EventReporter.getInstance().storeEvent(eventName, value);

    }

    @Override
    public void crashUpload(String tag, HashMap<String, Object> log) {
        /**
         * Crash log upload
         */
        EventReporter.getInstance().cacheEvent(tag, log);
    }
}
