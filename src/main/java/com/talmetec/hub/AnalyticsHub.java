/*
 * Fans analytics calls out to a set of AnalyticsAdapter objects whose class names come from XML
 * config entries, loaded by reflection when applicationAttachBaseContext runs. Most public methods
 * loop over the registered adapters. Some also pass the call to AnalyticsManager through
 * recordKeyBehavior, which checks once whether that manager can be obtained. Events sent with a
 * parameter map are queued in pendingEvents and delivered in batches by a background thread that
 * init starts. Listeners must be loaded before init so that adapters receive init and the
 * lifecycle callbacks; until then every loop runs over an empty list.
 */
package com.talmetec.hub;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import analytics.events.AnalyticsManager;
import app.config.loader.ConfigLoader;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.config.loader.UptimeTracker;
import app.lifecycle.bridge.SdkManager;
import app.prefs.SettingsHelper;
import app.singleton.SingletonBase;
import sdk.analytics.base.AnalyticsAdapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AnalyticsHub extends SingletonBase {
    public static final String TAG = null;
    private final List<AnalyticsAdapter> listeners = new ArrayList();
    /**
     * Tri-state used by recordKeyBehavior. -1 means not yet checked, 0 means AnalyticsManager
     * could not be obtained, and 1 means it is available. Once it leaves -1 it is never reset.
     */
    private int sdkState = -1;
    /**
     * Guards init so its body runs once. This matters because a second Thread.start on eventThread
     * would throw IllegalThreadStateException.
     */
    private boolean initialized = false;
    /**
     * Queue of event name and parameter copies, shared between callers of event(...) and
     * eventThread. Every access synchronizes on this list. Events queued before init stay here
     * until the thread starts.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    // drains queued events off the caller's thread; woken by notify() in event(...) unless more are queued
    private Thread eventThread = new Thread() {
        @Override
        public void run() {
            super.run();
            ArrayList<Map.Entry<String, HashMap<String, String>>> cacheList = new ArrayList<>();
            // Each pass moves everything queued into the thread-local cacheList under the lock, so
            // producers are blocked only for the copy and not while adapters run.
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        cacheList.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    if (cacheList.size() > 0) {
                        AnalyticsHub.this.dispatchEvents(SdkManager.getInstance().getApplication(), cacheList);
                        cacheList.clear();
                    }
                    // The emptiness check and wait() share the lock that event(...) holds while
                    // calling notify(). An event added just before the check therefore skips the
                    // wait instead of being missed.
                    synchronized (eventThread) {
                        if (pendingEvents.isEmpty()) {
                            wait();
                        }
                    }
                    // The pause lets events that arrive during it build up, so they go out
                    // together in the next batch.
                    Thread.sleep(200L);
                } catch (Throwable t) {
                    t.printStackTrace();
                    String myMsg = XorStringDecoder.decodeXor(new byte[]{}, 4) + t;
                    LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 205), myMsg);
                }
            }
        }
    };

    /**
     * Delivers a batch in queue order. For each event it adds uptime fields, copies the map,
     * passes the copy to every adapter, and then passes it to recordKeyBehavior. An exception
     * stops the rest of this batch, and the caller still clears the list, so those remaining
     * events are dropped.
     */
    private void dispatchEvents(Application selApplication, ArrayList<Map.Entry<String, HashMap<String, String>>> cacheList) {
        try {
            if (cacheList.isEmpty()) return;
            for (Map.Entry<String, HashMap<String, String>> event : cacheList) {
                String eventName = event.getKey();
                HashMap<String, String> value = event.getValue();
                // This call changes the queued map itself, so the copy made next already holds any
                // added uptime entries.
                sdkExtendParameters(eventName, value);
                HashMap<String, String> params = new HashMap<String, String>(value);
                String filterTag = StringDecryptor.decrypt2(new byte[]{}, 66);
                LogUtils.logDebugTraced(filterTag, XorStringDecoder.decodeXor(new byte[]{}, 170) + eventName);
                for (AnalyticsAdapter adapter : listeners) {
                    adapter.event(selApplication.getApplicationContext(), eventName, params);
                }
                recordKeyBehavior(eventName, params);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            final String myMsg = XorStringDecoder.decodeXor(new byte[]{}, 198) + t;
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 105), myMsg);
        }

    }

    /**
     * Fetches the single shared instance from SingletonBase's registry, keyed by this class.
     */
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) SingletonBase.getInstance(AnalyticsHub.class);
    }

    // reads adapter class names from the config files and registers each one once
    private void loadListeners(Context context) {
        List<String> adapters = new ArrayList<>();
        try {
            List<String> configList = ConfigLoader.readConfigList(context, SettingsHelper.getShared().readValue(XorStringDecoder.decodeXor(new byte[]{}, 146)));
            // A null or empty config list returns before any adapter is registered.
            if (configList == null || configList.size() == 0) return;
            for (String config : configList) {
                // Each config string is parsed as a standalone XML document. Only the first
                // element with the decoded tag name is used, and its text is read as a class name.
                Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
                if (element == null) continue;
                NodeList adapterList = element.getElementsByTagName(StringDecryptor.decrypt2(new byte[]{}, 10));
                Element node = (Element) adapterList.item(0);
                if (node == null) continue;
                // Keeps the first appearance of each class name, so two configs naming the same
                // adapter register it once.
                if (adapters.contains(node.getTextContent())) continue;
                adapters.add(node.getTextContent());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        for (String adapter : adapters) {
            registerListener(adapter, context);
        }
    }

    /**
     * Creates the adapter reflectively with its no-argument constructor, using the class loader
     * that loaded this class. A class that is not an AnalyticsAdapter is ignored, and a load or
     * instantiation exception leaves it unregistered without any log.
     */
    private void registerListener(String adapter, Context context) {
        if (adapter == null) {
            return;
        }
        ClassLoader loader = getClass().getClassLoader();
        try {
            Class parentClass = AnalyticsAdapter.class;
            Class clazz = loader.loadClass(adapter);
            if (parentClass.isAssignableFrom(clazz)) {
                AnalyticsAdapter client = (AnalyticsAdapter) clazz.newInstance();
                listeners.add(client);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Has to be the first call in the application lifecycle, because it fills listeners. The
     * context argument is not used; the application is passed as the context.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadListeners(application);
        for (AnalyticsAdapter client : listeners) {
            client.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsAdapter client : listeners) {
            client.applicationOnCreate(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter client : listeners) {
            client.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter client : listeners) {
            client.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter client : listeners) {
            client.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter client : listeners) {
            client.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter client : listeners) {
            client.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * A throw from one adapter stops delivery to the adapters after it in the list, and the throw
     * is only printed.
     */
    public void realTimeUpload(String event, HashMap<String, Object> params) {
        try {
            for (AnalyticsAdapter client : listeners) {
                client.realTimeUpload(event, params);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void crashUpload(String filename, HashMap<String, Object> map) {
        try {
            for (AnalyticsAdapter client : listeners) {
                client.crashUpload(filename, map);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    /**
     * The order is: start the event thread, initialize the adapters, then send the startup events.
     * If the stored counter reads its default of 0, it writes 1 and sends one extra event before
     * the event sent on every init.
     */
    public void init(final Context context) {
        if (!initialized) {
            initialized = true;
            if (eventThread != null) {
                eventThread.start();
            }
            for (AnalyticsAdapter client : listeners) {
                client.init(context);
            }
            int activeCount = MmkvUtils.getInt(XorStringDecoder.decodeXor(new byte[]{}, 97), 0);
            if (activeCount == 0) {
                MmkvUtils.putInt(XorStringDecoder.decodeXor(new byte[]{}, 32), 1);
                event(context, StringDecryptor.decrypt2(new byte[]{}, 153));
            }
            // This goes through event(context, name), which either queues the event or calls the
            // adapters directly, depending on the name's prefix.
            event(context, StringDecryptor.decrypt2(new byte[]{}, 206));
        }
    }

    /**
     * Queues the event for eventThread and returns right away, without calling adapters on the
     * caller's thread. The params map is copied, so later changes by the caller have no effect. A
     * null params makes the HashMap copy throw NullPointerException, which is caught and logged,
     * so the event is not queued.
     */
    public void event(Context ctx, String eventName, HashMap<String, String> params) {
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<String, String>(params)));
            }
            synchronized (eventThread) {
                eventThread.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String myMsg = StringDecryptor.decrypt2(new byte[]{}, 94) + t;
            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 99), myMsg);
        }
    }

    /**
     * A null value falls back to the name-only form. Otherwise the adapters are called
     * synchronously on the caller's thread, and the event never passes through the queue.
     */
    public void event(final Context context, final String eventName, final String value) {
        if (value == null) {
            event(context, eventName);
            return;
        }

        for (AnalyticsAdapter client : listeners) {
            client.event(context, eventName, value);
        }

        // also passed on to the key-behavior recorder
        HashMap<String, String> param = new HashMap<String, String>(1);
        param.put(eventName, value);
        recordKeyBehavior(eventName, param);
    }

    /**
     * Only acts on names with a certain decoded prefix, and it writes into the given map. Whole
     * seconds since the tracker's start are capped at 40. For example, 65 seconds stores "40" plus
     * an extra marker entry, while 12 seconds stores "12" under a different key. In both cases the
     * uncapped value in milliseconds is also stored, so 65 gives "65000".
     */
    public void sdkExtendParameters(String eventName, HashMap<String, String> params) {
        try {
            if (TextUtils.isEmpty(eventName) || !eventName.startsWith(XorStringDecoder.decodeXor(new byte[]{}, 67))) {
                return;
            }
            int uptime = UptimeTracker.instance().getSecondsSinceInit();
            if (uptime > 40) {
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 114), "" + 40);
                params.put(XorStringDecoder.decodeXor(new byte[]{}, 189), StringDecryptor.decrypt2(new byte[]{}, 79));
            } else {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 216), "" + uptime);
            }
            params.put(StringDecryptor.decrypt2(new byte[]{}, 154), "" + uptime * 1000);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Names with a certain decoded prefix go to the queued path with an empty map, where
     * dispatchEvents adds uptime fields to them. All other names reach the adapters at once, and
     * then recordKeyBehavior receives a null map.
     */
    public void event(Context context, String eventName) {
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(StringDecryptor.decrypt2(new byte[]{}, 236))) {
            event(context, eventName, new HashMap<String, String>());
            return;
        }
        for (AnalyticsAdapter client : listeners) {
            client.event(context, eventName);
        }

        // also passed on to the key-behavior recorder
        recordKeyBehavior(eventName, null);
    }

    /**
     * Only forwards to adapters. Unlike event, it neither queues nor calls recordKeyBehavior.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
        for (AnalyticsAdapter client : listeners) {
            client.eventValue(context, eventName, params, value);
        }
    }

    // adds device details to the parameters before handing the event to every adapter
    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
        // When the caller provides a map, the device fields below are written into that same map,
        // not into a copy.
        if (params == null) {
            params = new HashMap<>();
        }
        // The values are turned into strings by concatenation, so a null SSID is stored as a null
        // entry while numbers become their decimal text.
        String ssid = Utils.getWifiSsid();
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 148), ssid);

        params.put(XorStringDecoder.decodeXor(new byte[]{}, 124), "" + Utils.getMusicVolume());

        params.put(XorStringDecoder.decodeXor(new byte[]{}, 11), "" + Utils.getChargingPlugType());

        params.put(StringDecryptor.decrypt2(new byte[]{}, 100), "" + Utils.getBatteryLevel());
        for (AnalyticsAdapter client : listeners) {
            client.event(context, eventName, params);
        }
    }

    public void pay(double amount, double price, int level) {
        for (AnalyticsAdapter client : listeners) {
            client.pay(amount, price, level);
        }
    }

    public void pay(double amount, String currency, int quantity, double price, int level) {
        for (AnalyticsAdapter client : listeners) {
            client.pay(amount, currency, quantity, price, level);
        }
    }

    /**
     * The level is appended to a decoded prefix to form the recorded event id. For example, level
     * 3 becomes the prefix followed by "3", and no parameter map is sent.
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsAdapter client : listeners) {
            client.setPlayerLevel(level);
        }
        recordKeyBehavior(StringDecryptor.decrypt2(new byte[]{}, 185) + level, null);
    }

    /**
     * Forwards to adapters, then records an id built from a decoded prefix and the level text.
     * finishLevel and failLevel below follow the same pattern.
     */
    public void startLevel(String level) {
        for (AnalyticsAdapter client : listeners) {
            client.startLevel(level);
        }
        recordKeyBehavior(XorStringDecoder.decodeXor(new byte[]{}, 114) + level, null);
    }

    public void finishLevel(String slevel, String svalue) {
        for (AnalyticsAdapter client : listeners) {
            client.finishLevel(slevel, svalue);
        }
        recordKeyBehavior(StringDecryptor.decrypt2(new byte[]{}, 47) + slevel, null);
    }

    public void failLevel(String levelId, String coins) {
        for (AnalyticsAdapter client : listeners) {
            client.failLevel(levelId, coins);
        }
        recordKeyBehavior(XorStringDecoder.decodeXor(new byte[]{}, 165) + levelId, null);
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsAdapter client : listeners) {
            client.setOpenGLContext(gl10);
        }
    }

    public void buy(String itemId, int quantity, double price) {
        for (AnalyticsAdapter client : listeners) {
            client.buy(itemId, quantity, price);
        }
    }

    public void use(String itemId, int quantity, double price) {
        for (AnalyticsAdapter client : listeners) {
            client.use(itemId, quantity, price);
        }
    }

    public void bonus(double amount, int bonusCount) {
        for (AnalyticsAdapter client : listeners) {
            client.bonus(amount, bonusCount);
        }
    }

    public void bonus(String itemId, int quantity, double price, int bonusCount) {
        for (AnalyticsAdapter client : listeners) {
            client.bonus(itemId, quantity, price, bonusCount);
        }
    }

    public void setFirstLaunchEvent(final Context activity, List<String> call) {
        for (AnalyticsAdapter client : listeners) {
            client.setFirstLaunchEvent(activity, call);
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsAdapter client : listeners) {
            client.setAccountId(accountId);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsAdapter client : listeners) {
            client.onPageStart(pageName);
        }
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsAdapter client : listeners) {
            client.onPageEnd(pageName);
        }
    }

    /**
     * Checks for AnalyticsManager only on the first call. If getInstance throws, sdkState stays 0
     * and all later calls return at once without retrying. Callers pass either a parameter map or
     * null.
     */
    public void recordKeyBehavior(String eventId, HashMap<String, String> eventData) {
        if (sdkState == -1) {
            sdkState = 0;
            try {
                AnalyticsManager.getInstance();
                sdkState = 1;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (sdkState != 1) {
            return;
        }
        AnalyticsManager.getInstance().keyBehaviorEvent(eventId, eventData);
    }

    /**
     * Forwards the attribute map to every adapter unchanged. It adds no fields and does not call
     * recordKeyBehavior.
     */
    public void trackCommonParameter(Map<String, Object> attrs) {
        for (AnalyticsAdapter client : listeners) {
            client.trackCommonParameter(attrs);
        }
    }

    public void trackCustomParameter(String json) {
        for (AnalyticsAdapter client : listeners) {
            client.trackCustomParameter(json);
        }

    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsAdapter client : listeners) {
            client.profileSignIn(provider, userId);
        }

    }

    public void profileSignOff() {
        for (AnalyticsAdapter client : listeners) {
            client.profileSignOff();
        }
    }

    /**
     * Single-argument sign-in, forwarded without a provider. Adapters receive it through their own
     * overload.
     */
    public void profileSignIn(String userId) {
        for (AnalyticsAdapter client : listeners) {
            client.profileSignIn(userId);
        }
    }

 }
