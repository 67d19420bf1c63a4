/*
 * Singleton that passes app lifecycle callbacks, payments and analytics events to tracker objects
 * whose class names come from XML configuration. applicationAttachBaseContext or
 * applicationOnCreate stores the Application, and applicationOnCreate parses the configs and
 * registers the application-stage classes at once. init() starts the worker thread and registers
 * the init-stage classes, so it needs applicationOnCreate to have filled those names first.
 * event(String, HashMap) queues a copy of the event and notifies the worker, which sends each
 * queued event to every tracker, then to AnalyticsManager2 and PrefsStore.
 */
package analytics.events;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.singleton.SingletonBase;
import app.config.loader.ConfigLoader;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.launch.config.LaunchConfig;
import app.lifecycle.bridge.SdkManager;
import app.prefs.SettingsHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.analytics.AnalyticsUtils;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class AnalyticsManager extends SingletonBase {
    /**
     * Class names registered by init() through loadInitClasses; static, so shared by every
     * instance, and emptied at the start of each parseClassConfig.
     */
    private static final List<String> initClassNames = new ArrayList();
    /**
     * Class names registered straight away in applicationOnCreate, right after parsing.
     */
    private static final List<String> appClassNames = new ArrayList();
    private Application application = null;
    private boolean initialized = false;
    /**
     * Queue of event name plus parameter copy, guarded by its own monitor and filled by
     * event(String, HashMap).
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Only registerClass adds trackers, and only those whose init returned true; every forwarding
     * method walks this list.
     */
    private final List<AbstractTracker> listeners = new ArrayList();
    /**
     * Returned by getActiveFlag only when reading the launch value throws; set through
     * setActiveFlag.
     */
    private int activeFlag = 0;
    // Worker that drains the queued events and dispatches them, then waits for the next notify unless more are queued.
    private Thread eventThread = new Thread() {
        @Override
        public void run() {
            super.run();
            ArrayList<Map.Entry<String, HashMap<String, String>>> batch = new ArrayList<>();
            while (true) {
                try {
                    // The queue is copied and cleared under its lock, so producers wait only for
                    // the copy and not for dispatch.
                    synchronized (AnalyticsManager.getPendingEvents(AnalyticsManager.this)) {
                        batch.addAll(AnalyticsManager.getPendingEvents(AnalyticsManager.this));
                        AnalyticsManager.getPendingEvents(AnalyticsManager.this).clear();
                    }
                    if (batch.size() > 0) {
                        // Dispatch uses the Application held by SdkManager, not this manager's
                        // field.
                        AnalyticsManager.this.processEvents(SdkManager.getInstance().getApplication(), batch);
                        batch.clear();
                    }
                    // event() also takes this monitor to notify, so an event queued after the
                    // drain either fails the emptiness check or its notify comes after wait
                    // releases the lock, and no wakeup is lost.
                    synchronized (AnalyticsManager.getEventThread(AnalyticsManager.this)) {
                        if (AnalyticsManager.getPendingEvents(AnalyticsManager.this).isEmpty()) {
                            AnalyticsManager.this.eventThread.wait();
                        }
                    }
                    // Events that arrive during this pause are drained together in the next pass.
                    Thread.sleep(200);
                } catch (Throwable t) {
                    t.printStackTrace();
                    String message = XorStringDecoder.decodeXor(new byte[]{}, 45) + t;
                    LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 68), message);
                }
            }
        }
    };

    /**
     * Returns the live queue itself; callers must hold its monitor to touch it.
     */
    public static ArrayList getPendingEvents(AnalyticsManager analyticsManager) {
        return analyticsManager.pendingEvents;
    }

    /**
     * Registers the init-stage names in list order; each registerClass result is ignored.
     */
    private void loadInitClasses() {
        Iterator<String> it = initClassNames.iterator();
        while (it.hasNext()) {
            registerClass(it.next());
        }
    }

    public static void handleEvents(AnalyticsManager analyticsManager, Application application, ArrayList arrayList) {
        analyticsManager.processEvents(application, arrayList);
    }

    /**
     * Each event's parameters are copied into a fresh map before the trackers see it. A throw from
     * one tracker skips the trackers after it for that event only, yet keyBehaviorEvent and
     * PrefsStore still receive it. For example, with three trackers where the second throws, the
     * third misses that event.
     */
    private void processEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> mapEntryArrayList) {
        try {
            if (!mapEntryArrayList.isEmpty()) {
                for (Map.Entry<String, HashMap<String, String>> entry : mapEntryArrayList) {
                    String key = entry.getKey();
                    HashMap<String, String> value = entry.getValue();
                    HashMap<String, String> hashMap = new HashMap<>();
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 65), XorStringDecoder.decodeXor(new byte[]{}, 205) + key);
                    try {
                        // A null parameter map throws here, inside the inner try, so the trackers
                        // are skipped and the later calls get an empty map.
                        if (value.size() > 0) {
                            hashMap.putAll(value);
                        }
                        for (AbstractTracker tracker : this.listeners) {
                            tracker.event(getApplication(), key, hashMap);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // Gets the same map the trackers received, so any change a tracker made to it
                    // carries through.
                    keyBehaviorEvent(key, hashMap);
                    PrefsStore.getInstance().trackEvent(key, hashMap);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 223), XorStringDecoder.decodeXor(new byte[]{}, 247) + t);
        }
    }

    /**
     * Loads the class by name and builds it with its no-argument constructor. An AbstractTracker
     * subtype is initialised with the Application and kept only if init returns true, but the
     * method returns true either way. An SdkInitializer is initialised and then dropped. Any other
     * class, or any exception, gives false. A class of both kinds takes the tracker branch.
     */
    private boolean registerClass(String className) {
        if (className == null) {
            return false;
        }
        LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 170), className);
        try {
            Class<AbstractTracker> trackerClass = AbstractTracker.class;
            Class<?> loadedClass = Class.forName(className);
            if (trackerClass.isAssignableFrom(loadedClass)) {
                AbstractTracker tracker = (AbstractTracker) loadedClass.newInstance();
                if (tracker.init(this.application)) {
                    this.listeners.add(tracker);
                }
                return true;
            } else if (!SdkInitializer.class.isAssignableFrom(loadedClass)) {
                return false;
            } else {
                ((SdkInitializer) loadedClass.newInstance()).init(this.application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Thread getEventThread(AnalyticsManager analyticsManager) {
        return analyticsManager.eventThread;
    }

    // Reads the XML configs and collects the class names to load at init and at application create.
    private void parseClassConfig() {
        // Clearing first makes each call replace the earlier lists. With no Application set, both
        // lists stay empty.
        initClassNames.clear();
        appClassNames.clear();
        if (this.application != null) {
            try {
                // The settings value is passed to ConfigLoader, which returns the XML config
                // documents as strings.
                String readValue = SettingsHelper.getShared().readValue(XorStringDecoder.decodeXor(new byte[]{}, 200));
                LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 217), StringDecryptor.decrypt2(new byte[]{}, 130) + readValue);
                List<String> configs = ConfigLoader.readConfigList(this.application, readValue);
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 19), StringDecryptor.decrypt2(new byte[]{}, 166) + configs.size());
                try {
                    for (int i = 0; i < configs.size(); i++) {
                        // Each config string is parsed as its own XML document, and only the first
                        // element of each tag is used; names already listed are skipped. The catch
                        // sits outside the loop, so one bad document ends parsing. With three
                        // configs where the second is malformed, the third is never read but names
                        // from the first are kept.
                        Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(configs.get(i).getBytes())).getDocumentElement();
                        if (documentElement != null) {
                            Element element = (Element) documentElement.getElementsByTagName(StringDecryptor.decrypt2(new byte[]{}, 43)).item(0);
                            if (element != null && !initClassNames.contains(element.getTextContent())) {
                                initClassNames.add(element.getTextContent());
                            }
                            Element element2 = (Element) documentElement.getElementsByTagName(StringDecryptor.decrypt2(new byte[]{}, 253)).item(0);
                            if (element2 != null && !appClassNames.contains(element2.getTextContent())) {
                                appClassNames.add(element2.getTextContent());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * One shared instance, created and kept by SingletonBase per class.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * Trackers are called first, then AnalyticsManager2 is told to stop its handlers; onResume,
     * onPause and onDestroy follow the same order with pause, destroy and resume.
     */
    public void activityOnCreate(Activity activity) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.onCreate(activity);
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 34), StringDecryptor.decrypt2(new byte[]{}, 131));
        AnalyticsManager2.shared().stopHandlers();
    }

    public void activityOnDestroy(Activity activity) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.onDestroy(activity);
        }
        AnalyticsManager2.shared().resumeHandlers(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.onPause(activity);
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 114), StringDecryptor.decrypt2(new byte[]{}, 11));
        AnalyticsManager2.shared().destroyHandlers();
    }

    public void activityOnResume(Activity activity) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.onResume(activity);
        }
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 134), StringDecryptor.decrypt2(new byte[]{}, 188));
        AnalyticsManager2.shared().pauseHandlers();
    }

    /**
     * Storing the Application this early lets registration give trackers a non-null Application
     * even before applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 110), XorStringDecoder.decodeXor(new byte[]{}, 226));
    }

    /**
     * Application-stage classes are registered here at once; init-stage classes wait for init().
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        parseClassConfig();
        for (String className : appClassNames) {
            registerClass(className);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 125));
        sb.append(appClassNames.size());
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 219));
        sb.append(initClassNames.size());
        LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 127), sb.toString());
    }

    /**
     * Runs synchronously on the caller's thread and skips the queue, AnalyticsManager2 and
     * PrefsStore.
     */
    public void event(String key, String value) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.event(getApplication(), key, value);
        }
    }

    /**
     * Returns at once; the copy taken here means the caller's later changes to the map are not
     * seen, and null becomes an empty map.
     */
    public void event(String key, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 71), StringDecryptor.decrypt2(new byte[]{}, 160) + key + StringDecryptor.decrypt2(new byte[]{}, 60) + hashMap);
        try {
            synchronized (this.pendingEvents) {
                this.pendingEvents.add(new AbstractMap.SimpleEntry(key, new HashMap(hashMap)));
            }
            synchronized (this.eventThread) {
                this.eventThread.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 44), XorStringDecoder.decodeXor(new byte[]{}, 72) + t);
        }
    }

    /**
     * The launch metadata value wins and is also saved through saveVersion; without it, the stored
     * MMKV int is used, which defaults to 0. A value of "3" returns 3 and saves it, while a value
     * like "x" fails to parse and returns activeFlag.
     */
    public int getActiveFlag() {
        try {
            String metaValue = LaunchConfig.getInstance().getMetaValue(XorStringDecoder.decodeXor(new byte[]{}, 160));
            if (!TextUtils.isEmpty(metaValue)) {
                int parseInt = Integer.parseInt(metaValue);
                AnalyticsManager2.shared().saveVersion(parseInt);
                return parseInt;
            }
            return MmkvUtils.getInt(StringDecryptor.decrypt2(new byte[]{}, 35), 0);
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 234), XorStringDecoder.decodeXor(new byte[]{}, 2) + t);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * The initialized flag runs this body once, which also keeps the thread from being started
     * twice, since a second start would throw. The worker starts before the init-stage trackers
     * register, so events handled before that reach only application-stage trackers.
     */
    public void init() {
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 153), XorStringDecoder.decodeXor(new byte[]{}, 112));
        if (!this.initialized) {
            this.initialized = true;
            Thread thread = this.eventThread;
            if (thread != null) {
                thread.start();
            }
            AnalyticsUtils.init();
            loadInitClasses();
            AnalyticsManager2.shared().init();
        }
    }

    public boolean isQueryEventTrigger(String key) {
        return PrefsStore.getInstance().hasEventTrigger(key);
    }

    /**
     * Sends the event straight to AnalyticsManager2 on the caller's thread, without the trackers
     * or the queue.
     */
    public void keyBehaviorEvent(String key, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 0), StringDecryptor.decrypt2(new byte[]{}, 14) + key + StringDecryptor.decrypt2(new byte[]{}, 89) + hashMap);
        AnalyticsManager2.shared().event(key, hashMap);
    }

    /**
     * Sent to each registered tracker in turn, with no queueing and no catch.
     */
    public void pay(double price, double pricehis, int quantity) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.pay(price, pricehis, quantity);
        }
    }

    public void pay(double price, String orderid, int quantity, double priceHis, int psrcType) {
        for (AbstractTracker tracker : this.listeners) {
            tracker.pay(price, orderid, quantity, priceHis, psrcType);
        }
    }

    /**
     * This and the query and registration methods below only hand off to the PrefsStore singleton.
     */
    public int queryAdTypeDisPlayCount(String adType) {
        return PrefsStore.getInstance().getAdTypeDisplayCount(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return PrefsStore.getInstance().getAdTypeDisplayIgnoreAdOutsideCount(adType);
    }

    public long queryEventTriggerNewTime(String key) {
        return PrefsStore.getInstance().getEventTriggerNewTime(key);
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        PrefsStore.getInstance().registerMonitorEvents(arrayList);
    }

    /**
     * Updates the fallback used by getActiveFlag and saves it through AnalyticsManager2.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        AnalyticsManager2.shared().saveVersion(this.activeFlag);
    }

    public void setAppointEventListener(PrefsStore.EventListener2 listener) {
        PrefsStore.getInstance().addListener(listener);
    }
}
