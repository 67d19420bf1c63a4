/*
 * Relays an activity's lifecycle callbacks both to a LifecycleRegistry, so observers of
 * getLifecycle see matching events, and to AppLifecycleBridge, and collects deeplink parameters
 * from intents. onNewIntent and onResume both pass an intent through handleIntent. handleIntent
 * gathers extras and URI query parameters into a string map and hands it to GameSdkManager when
 * the intent's component class name contains the configured link URL. onWindowFocus checks native
 * ad expiry when focus is gained, unless the hide-ad flag is 1.
 */
package app.deeplink.core;

import app.config.loader.LogUtils;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.AppLifecycleBridge;
import app.lifecycle.bridge.Analytics;
import ad.manager.NativeAdManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

public class DeepLinkLifecycle {
    /**
     * Built from the owner given to the constructor; its state moves only through the
     * handleLifecycleEvent calls in the callbacks below.
     */
    public LifecycleRegistry lifecycleRegistry;

    public DeepLinkLifecycle(LifecycleOwner provider) {
        lifecycleRegistry = new LifecycleRegistry(provider);
    }

    /**
     * Returns the registry itself, so observers added to it receive the events these callbacks
     * push.
     */
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        AppLifecycleBridge.dispatchNewIntent(activity, intent);
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 123), StringDecryptor.decrypt(new byte[]{}, 47) + intent);
        // onResume also parses activity.getIntent(), so while the activity keeps the same intent
        // its extras are handed over again on each resume.
        handleIntent(intent);
    }

    public void onCreate(Bundle bundle, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AppLifecycleBridge.handleActivityStop(activity);
        Analytics.setLevel(4);
        LaunchConfig.getInstance().applyFullscreen(activity);
    }

    public void onDestroy(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        AppLifecycleBridge.handleActivityDestroy(activity);
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppLifecycleBridge.handleActivityStart(activity);
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 175), StringDecryptor.decrypt(new byte[]{}, 168));
        handleIntent(activity.getIntent());
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AppLifecycleBridge.handleActivityRestart(activity);
    }

    // Collects extras and query parameters as deeplink params when the intent targets the configured component.
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        // An intent with no explicit component is skipped entirely. The check is a substring match
        // on the class name, e.g. a link URL of "Main" matches "com.x.MainActivity".
        if (component != null && component.getClassName().contains(LaunchConfig.getInstance().getLinkUrl())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                // Bundle.EMPTY lets the loop below run zero times instead of failing on a missing
                // bundle.
                extras = Bundle.EMPTY;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            for (String key : extras.keySet()) {
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 65),
                        StringDecryptor.decrypt(new byte[]{}, 107) + key + XorStringDecoder.decodeXor(new byte[]{}, 198) + extras.get(key));
                Object obj = extras.get(key);
                // Null values are dropped, so a key holding null never appears in the map.
                if (obj != null) {
                    // Each branch reads the value with its typed getter and turns it into text,
                    // e.g. Long 42 becomes "42" and Boolean true becomes "true". Any other type
                    // falls back to String.valueOf, giving its toString form.
                    if (obj instanceof String) {
                        hashMap.put(key, extras.getString(key));
                    } else if (obj instanceof Long) {
                        hashMap.put(key, String.valueOf(extras.getLong(key)));
                    } else if (obj instanceof Integer) {
                        hashMap.put(key, String.valueOf(extras.getInt(key)));
                    } else if (obj instanceof Boolean) {
                        hashMap.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        hashMap.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            // Query parameters are added after the extras, so a name present in both keeps the
            // query value. For an opaque URI such as mailto:, getQueryParameterNames throws
            // UnsupportedOperationException.
            Uri data = intent.getData();
            if (data != null) {
                for (String name : data.getQueryParameterNames()) {
                    // For a name repeated in the query, getQueryParameter returns only its first
                    // value.
                    String queryParameter = data.getQueryParameter(name);
                    hashMap.put(name, queryParameter);
                    LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 244),
                            StringDecryptor.decrypt(new byte[]{}, 221) + name + XorStringDecoder.decodeXor(new byte[]{}, 126) + queryParameter);
                }
            }
            // An empty map is not sent, so any params handed to GameSdkManager earlier stay
            // untouched.
            if (hashMap.size() > 0) {
                GameSdkManager.getInstance().setDeeplinkParams(hashMap);
            }
        }
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onWindowFocus(boolean hasFocus) {
        int hideAdFlag = GameSdkManager.getInstance().getHideAdFlag();
        // Only gaining focus triggers the check, and any flag value other than 1, including 0,
        // lets it run.
        if (hasFocus && hideAdFlag != 1) {
            NativeAdManager.getInstance().checkExpiry();
        }
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 12), XorStringDecoder.decodeXor(new byte[]{}, 69));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        AppLifecycleBridge.dispatchActivityResult(activity, requestCode, resultCode, intent);
    }

    public void release() {
    }
}
