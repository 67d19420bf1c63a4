/*
 * Exercises AnalyticsHub, AnalyticsManager, AnalyticsManager2 and EventReporter together. Events
 * sent to the hub go to its registered adapters, and com.evtelin.AnalyticsAdapter turns them into
 * JSON records in EventReporter.pending, which the tests read under the reporter's lock. Before
 * each test, clearAdapters empties the hub's private listeners list by reflection, along with
 * RecordingAdapter.calls and the pending records. configure then registers adapters through the
 * hub's private registerListener, by class name. Some events reach adapters and handlers on a
 * worker thread, so those tests poll for up to a few seconds; other tests read the records at
 * once.
 */
package com.talmetec.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import analytics.events.AnalyticsManager;
import analytics.events.AnalyticsManager2;
import analytics.events.PayChannelRegistry;
import app.analytics.report.EventReporter;
import app.lifecycle.bridge.Analytics;
import app.lifecycle.bridge.SdkManager;
import sdk.analytics.base.AnalyticsAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The analytics jobs as the app joins them: GameApplication started AnalyticsServiceImpl, which loaded and started
// the hub. The adapter class names come from config files whose folder and tag names are hidden
// (AnalyticsHub.java:105, :110), so each test names its adapters the way loadListeners would, through the hub's
// own registerListener.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Singletons, so adapters and records carry over between tests unless clearAdapters removes
     * them.
     */
    private final AnalyticsHub hub = AnalyticsHub.getInstance();
    private final EventReporter reporter = EventReporter.getInstance();

    // A second adapter, as a config may name more than one: it notes each call
    public static class RecordingAdapter extends AnalyticsAdapter {
        /**
         * Static and synchronized, because adapters may be called on the hub's worker while the
         * test reads the list.
         */
        static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override public boolean init(Context context) { return true; }
        @Override public void bonus(String itemId, int quantity, double price, int bonusCount) { }
        @Override public void bonus(double amount, int bonusCount) { }
        @Override public void pay(double amount, String currency, int quantity, double price, int level) { }
        @Override public void pay(double amount, double price, int level) { }
        @Override public void use(String itemId, int quantity, double price) { }
        @Override public void buy(String itemId, int quantity, double price) { }
        /**
         * Only these three methods record, in the forms the tests compare: start, finish, and the
         * mapped event with its item value.
         */
        @Override public void startLevel(String levelId) { calls.add("start " + levelId); }
        @Override public void finishLevel(String levelId, String coins) { calls.add("finish " + levelId + " " + coins); }
        @Override public void failLevel(String levelId, String coins) { }
        @Override public void setPlayerLevel(int level) { }
        @Override public void setDebugMode(boolean debug) { }
        @Override public void profileSignIn(String userId) { }
        @Override public void applicationAttachBaseContext(Application application) { }
        @Override public void applicationOnCreate(Application application) { }
        @Override public void onPause(Activity activity) { }
        @Override public void onResume(Activity activity) { }
        @Override public void onCreate(Activity activity) { }
        @Override public void onDestroy(Activity activity) { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void event(Context context, String event) { }
        @Override public void event(Context context, String event, String label) { }
        @Override public void eventValue(Context context, String event, HashMap<String, String> map, int value) { }
        @Override public void event(Context context, String event, HashMap<String, String> map) { calls.add(event + " " + map.get("item")); }
        @Override public void setOpenGLContext(GL10 mGl) { }
        @Override public void profileSignIn(String provider, String userId) { }
        @Override public void profileSignOff() { }
    }

    @Before
    public void clearAdapters() throws Exception {
        // The list is private, so it is reached by reflection and cleared, leaving each test to
        // start with no adapters.
        Field listeners = AnalyticsHub.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(hub)).clear();
        RecordingAdapter.calls.clear();
        // Cleared under the reporter's lock, the same lock that records takes when it reads.
        synchronized (reporter) {
            reporter.pending.clear();
        }
    }

    private void configure(String adapterClass) throws Exception {
        // Invokes the private registerListener(String, Context), so the adapter is loaded by class
        // name just as a config would name it.
        Method register = AnalyticsHub.class.getDeclaredMethod("registerListener", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(hub, adapterClass, context);
    }

    /**
     * Returns the pending records whose event field equals event, in queue order. They are copied
     * under the lock so that adding can go on meanwhile.
     */
    private List<JSONObject> records(String event) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (reporter) {
            for (JSONObject record : reporter.pending) {
                if (event.equals(record.optString("event"))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    // The hub hands queued events to its adapters on its own thread
    private List<JSONObject> awaitRecords(String event) throws InterruptedException {
        // Up to 100 checks at 50 ms, about five seconds. It returns whatever is found, possibly
        // nothing, and leaves the failing to the assertions.
        for (int i = 0; i < 100 && records(event).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return records(event);
    }

    @Test
    public void eventWithMapReachesEachConfiguredAdapter() throws Exception {
        // Two adapters are configured: the record checked below and RecordingAdapter's call both
        // come from this one event.
        configure("com.evtelin.AnalyticsAdapter");
        configure(RecordingAdapter.class.getName());
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        hub.event(SdkManager.getInstance().getTopContext(), "shop_buy", params);

        List<JSONObject> sent = awaitRecords("shop_buy");
        // The record and the adapter call can land at different moments, so the call is awaited
        // separately.
        for (int i = 0; i < 100 && !RecordingAdapter.calls.contains("shop_buy sword"); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, sent.size());
        assertEquals("sword", sent.get(0).getJSONObject("params").getString("item"));
        assertTrue(RecordingAdapter.calls.contains("shop_buy sword"));
    }

    @Test
    public void levelStartAndFinishAreDeliveredWithTheLevelName() throws Exception {
        configure("com.evtelin.AnalyticsAdapter");
        configure(RecordingAdapter.class.getName());
        hub.startLevel("7");
        hub.finishLevel("7", "300");

        // Read without waiting: the two level records must already be there, in call order, when
        // startLevel and finishLevel return.
        List<JSONObject> levels = records("level_status");
        assertEquals(2, levels.size());
        JSONObject start = levels.get(0).getJSONObject("params");
        JSONObject finish = levels.get(1).getJSONObject("params");
        // Status 0 marks a start and 1 a finish; failLevel gives -1 in a later test.
        assertEquals(0, start.getInt("status"));
        assertEquals("7", start.getString("level"));
        assertEquals(1, finish.getInt("status"));
        assertEquals("7", finish.getString("level"));
        assertEquals("300", finish.getString("value"));
        assertEquals(List.of("start 7", "finish 7 300"), RecordingAdapter.calls);
    }

    // The key-behaviour handlers (SolarEngineAdapter registers one) get each value of the event; the event counter
    // lets through only the one event that it watches, and this is not it, even though it is allowed
    @Test
    public void keyBehaviourHandlersGetTheEventAndTheCounterPassesOnlyItsWatchedEvent() throws Exception {
        List<String> counted = Collections.synchronizedList(new ArrayList<String>());
        // Notes any event name the counter lets through, and the test expects this list to stay
        // empty.
        PayChannelRegistry.getInstance().setListener((eventName, params) -> counted.add(eventName));
        PayChannelRegistry.getInstance().setAllowedEvents(new ArrayList<>(List.of("level_gift")));
        List<String> handled = Collections.synchronizedList(new ArrayList<String>());
        // The handler gets each param as a key and a value, so the single entry shows up as
        // gift=chest.
        AnalyticsManager2.shared().registerListener("level_gift", (key, value) -> handled.add(key + "=" + value));

        HashMap<String, String> params = new HashMap<>();
        params.put("gift", "chest");
        hub.event(context, "level_gift", params);
        for (int i = 0; i < 100 && !handled.contains("gift=chest"); i++) {
            Thread.sleep(50);
        }
        assertTrue(handled.contains("gift=chest"));
        assertTrue(counted.isEmpty());
    }

    // A worker hands queued events on; one queued while it is busy with another is not left waiting for a later one.
    // send queues an event on the worker under test; the key-behaviour handlers see it once the worker dispatches it.
    private void assertAnEventQueuedWhileBusyIsHandedOn(String prefix, BiConsumer<String, HashMap<String, String>> send)
            throws Exception {
        // busy opens once the slow handler has started, and release lets it finish. The
        // five-second limits stop a hang from blocking the test forever.
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        List<String> handled = Collections.synchronizedList(new ArrayList<String>());
        AnalyticsManager2.shared().registerListener(prefix + "slow_event", (key, value) -> {
            busy.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        AnalyticsManager2.shared().registerListener(prefix + "next_event", (key, value) -> handled.add(value));
        // The second event is sent while the first handler is blocked, and then the block is
        // lifted. Its step value 2 must be handled within about three seconds (60 rounds of 50
        // ms).
        send.accept(prefix + "slow_event", new HashMap<>(Map.of("step", "1")));
        assertTrue(busy.await(5, TimeUnit.SECONDS));
        send.accept(prefix + "next_event", new HashMap<>(Map.of("step", "2")));
        release.countDown();
        for (int i = 0; i < 60 && !handled.contains("2"); i++) {
            Thread.sleep(50);
        }
        assertTrue(handled.contains("2"));
    }

    @Test
    public void anEventQueuedWhileTheManagersWorkerIsBusyIsHandedOn() throws Exception {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // Initialised before any event is sent through it.
        manager.init();
        assertAnEventQueuedWhileBusyIsHandedOn("", manager::event);
    }

    @Test
    public void anEventQueuedWhileTheHubsWorkerIsBusyIsHandedOn() throws Exception {
        // The hub_ prefix keeps these handler names apart from those the manager test registers on
        // the shared AnalyticsManager2, whose registrations are not cleared between tests.
        assertAnEventQueuedWhileBusyIsHandedOn("hub_", (name, params) -> hub.event(context, name, params));
    }

    @Test
    public void labelledEventGoesStraightToTheAdaptersUnderItsName() throws Exception {
        configure("com.evtelin.AnalyticsAdapter");
        // The label becomes the value of a param named after the event, share=wechat, and the
        // record is read without waiting.
        hub.event(context, "share", "wechat");

        List<JSONObject> sent = records("share");
        assertEquals(1, sent.size());
        assertEquals("wechat", sent.get(0).getJSONObject("params").getString("share"));
    }

    @Test
    public void configNamingANonAdapterOrAMissingClassIsSkipped() throws Exception {
        // Neither name yields a record-writing adapter, so a level start leaves no record, and
        // neither registration throws to the test.
        configure("com.talmetec.solar.SolarEngineAdapter");
        configure("com.talmetec.NoSuchAdapter");
        hub.startLevel("1");
        assertTrue(records("level_status").isEmpty());
    }

    // Analytics.reportKey hands a key behaviour to the report service (AnalyticsServiceImpl), which keeps it for
    // the next upload
    @Test
    public void keyBehaviourReachesTheReportServiceAndWaitsForTheUpload() throws Exception {
        configure("com.evtelin.AnalyticsAdapter");
        // Checked without waiting, so reportKey must write its record before returning.
        Analytics.reportKey("consent_accept");
        assertEquals(1, records("consent_accept").size());

        // A real-time upload leaves nothing in pending.
        hub.realTimeUpload("crash_now", new HashMap<String, Object>());
        assertTrue(reporter.pending.isEmpty());
    }

    @Test
    public void commonParametersAndAccountRideOnLaterRecords() throws Exception {
        configure("com.evtelin.AnalyticsAdapter");
        Map<String, Object> common = new HashMap<>();
        common.put("server", "s1");
        // The common params and the account set here appear in the failLevel record made after
        // them, which has status -1.
        hub.trackCommonParameter(common);
        hub.trackCustomParameter("player-42");
        hub.failLevel("3", "0");

        JSONObject record = records("level_status").get(0);
        assertEquals("s1", record.getJSONObject("params").getString("server"));
        assertEquals("player-42", record.getString("account"));
        assertEquals(-1, record.getJSONObject("params").getInt("status"));
    }

    // SolarEngineAdapter waits on this to decide whether to start the attribution SDK
    @Test
    public void configListenerHearsTheAppsConfigResult() {
        List<String> results = new ArrayList<>();
        AnalyticsManager2.shared().registerEvent(results::add);
        // The listener is called during registration with the current result: 0 when SdkManager
        // has a config, 1 otherwise.
        String expected = SdkManager.getInstance().getConfig() != null ? "0" : "1";
        assertEquals(List.of(expected), results);
    }
}
