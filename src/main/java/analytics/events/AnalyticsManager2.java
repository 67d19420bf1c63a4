/*
 * Exposes one shared instance, looked up through SingletonBase, that passes listener registration,
 * event dispatch and initialization on to the CallbackHub instance. It also sends lifecycle
 * notifications to every UsageTracker held in the handlers map. The map is public and this class
 * only reads it, so other code must put entries into it before the lifecycle methods have any
 * effect.
 */
package analytics.events;

import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.singleton.SingletonBase;
import app.launch.config.LaunchConfig;
import sdk.event.dispatch.CallbackHub;
import app.cache.store.ConfigCallback;
import app.cache.store.ResultCallback;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

public class AnalyticsManager2 extends SingletonBase {

    /**
     * Keyed by Integer; each iteration below visits the values in HashMap order, which is not
     * defined.
     */
    public final HashMap<Integer, UsageTracker> handlers = new HashMap<>();

    public AnalyticsManager2() {
        new HashMap<String, Integer>();
        new HashMap<String, String>();
    }

    /**
     * Fetches the instance SingletonBase keeps for this class and casts it to this type.
     */
    public static AnalyticsManager2 shared() {
        return (AnalyticsManager2) SingletonBase.getInstance(AnalyticsManager2.class);
    }

    public void registerListener(String eventName, ResultCallback listener) {
        CallbackHub.getInstance().registerCallback(eventName, listener);
    }
    
    public void resumeHandlers(Activity activity) {
        // Acts only when an activity is given, its local class name equals the link URL from
        // LaunchConfig, and at least one handler exists; it then calls onStop on each handler.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), LaunchConfig.getInstance().getLinkUrl()) && handlers.size() > 0) {
            LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 247), StringDecryptor.decrypt(new byte[]{}, 81));
            for (UsageTracker handler : handlers.values()) {
                handler.onStop();
            }
        }
    }
    
    public void pauseHandlers() {
        if (handlers.size() > 0) {
            for (UsageTracker handler : handlers.values()) {
                // Each handler gets markStart here, not a pause callback.
                handler.markStart();
            }
        }
    }


    public void stopHandlers() {
        if (handlers.size() > 0) {
            for (UsageTracker handler : handlers.values()) {
                // Each handler gets onResume here.
                handler.onResume();
            }
        }
    }

    public void destroyHandlers() {
        if (handlers.size() > 0) {
            for (UsageTracker handler : handlers.values()) {
                // Each handler gets onPause here.
                handler.onPause();
            }
        }
    }

    


    public void registerEvent(ConfigCallback callback) {
        CallbackHub.getInstance().addListener(callback);
    }

    public void saveVersion(int strA){
        // Writes the int to MMKV under a fixed decoded key and overwrites any earlier value.
        MmkvUtils.putInt(XorStringDecoder.decode(new byte[]{}, 97), strA);
    }


    public void event(String eventName, HashMap<String, String> hashMap) {
        // Hands the name and map to CallbackHub unchanged; this class does no filtering.
        CallbackHub.getInstance().dispatchToHandlers(eventName, hashMap);
    }
    
    public void init() {
        CallbackHub.getInstance().initSafely();
    }


}
