/*
 * Defines the contract that each analytics backend implements so callers can drive any provider
 * through one type. Every abstract method covers SDK setup, economy and level tracking, player
 * profile, app and activity lifecycle, and custom events, so a subclass must supply all of them.
 * The concrete methods near the end have empty bodies and act as optional hooks that do nothing
 * unless a subclass overrides them.
 */
package sdk.analytics.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsAdapter {
    /**
     * Subclasses report setup success through the returned flag.
     */
    public abstract boolean init(Context context);
    /**
     * Two overloads share the name bonus: one takes an item id with quantity and unit price, the
     * other only a total amount; both carry bonusCount.
     */
    public abstract void bonus(String itemId, int quantity, double price, int bonusCount);
    public abstract void bonus(double amount, int bonusCount);
    /**
     * The longer overload carries currency and quantity; the shorter one keeps amount, price and
     * level only.
     */
    public abstract void pay(double amount, String currency, int quantity, double price, int level);
    public abstract void pay(double amount, double price, int level);
    public abstract void use(String itemId, int quantity, double price);
    public abstract void buy(String itemId, int quantity, double price);
    public abstract void startLevel(String levelId);
    public abstract void finishLevel(String levelId, String coins);
    public abstract void failLevel(String levelId, String coins);
    public abstract void setPlayerLevel(int level);
    public abstract void setDebugMode(boolean debug);
    public abstract void profileSignIn(String userId);

    /**
     * The application hooks take the Application and the activity hooks take the Activity, so the
     * caller must forward these from its own lifecycle callbacks.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The event overloads differ only in payload: a bare name, a name with one label, or a name
     * with a string map, and eventValue adds an int value.
     */
    public abstract void event(Context context, String event);

    public abstract void event(Context context, String event, String label);

    public abstract void eventValue(Context context, String event, HashMap<String, String> map, int value);

    public abstract void event(Context context, String event, HashMap<String, String> map);
    /**
     * Takes the GL10 instance from the rendering side, so an implementation can keep it.
     */
    public abstract void setOpenGLContext(GL10 mGl);
    public abstract void profileSignIn(String provider, String userId);
    public abstract void profileSignOff();

    /**
     * These default to no-ops, so backends that lack the feature need not override them.
     */
    public void setAccountId(String accountId) {}
    public void setFirstLaunchEvent(Context context, List<String> list) {}
    public void trackCustomParameter(String key) {}
    public void trackCommonParameter(Map<String, Object> map) {}

    /**
     * Both upload hooks take object-valued maps, unlike the string-only maps of the event methods.
     */
    public void crashUpload(String eventName, HashMap<String, Object> map) {}
    public void realTimeUpload(String eventName, HashMap<String, Object> map) {}

    /**
     * onPageStart and onPageEnd are meant to be called as a pair with the same page name.
     */
    public void onPageStart(String pageName) {}
    public void onPageEnd(String pageName) {}
}
