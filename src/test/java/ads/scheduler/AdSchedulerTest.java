/*
 * Checks the ad scheduler's on/off switch and per-position daily caps through the first Reporter
 * that ServiceLocator holds. Each test starts with the stored day set to 0. configure writes the
 * switch and caps straight into the static fields of AdController and AdScheduler, so the tests
 * see the state that loading the config would leave.
 */
package ads.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.loader.PrefsUtils;
import app.listener.Reporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import service.locator.ServiceLocator;

/** The scheduler's switch and daily caps, through the service that the app registers. */
@RunWith(RobolectricTestRunner.class)
public class AdSchedulerTest {
    private final List<Integer> heard = new ArrayList<>();
    private Reporter reporter;

    @Before
    public void setUp() {
        // get(0) throws if no Reporter was registered when the app started, so every test here
        // depends on that registration.
        reporter = ServiceLocator.getServices(Reporter.class).get(0);
        // counts from an earlier day
        PrefsUtils.putInt2(AdController.PREFS, AdController.DAY, 0);
        reporter.flush();
    }

    // The switch and caps that the app's config would set: its keys are hidden in this build
    private void configure(String caps) throws Exception {
        AdController.enabled = true;
        AdScheduler.caps = new JSONObject(caps);
    }

    @Test
    public void theSwitchLeftOffByTheConfigLetsNoShowGoAhead() {
        // While configure is not called, the switch stays off: nothing is active, no show passes,
        // and a listener given to reportEvent is never called.
        assertFalse(reporter.isActive());
        assertFalse(reporter.update(true, "banner", "pos-1"));
        reporter.reportEvent(heard::add, 1, "banner", "pos-1");
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aPositionsDailyCapStopsItsShowsUntilTheNextDay() throws Exception {
        configure("{\"banner\":{\"pos-1\":2}}");
        assertTrue(reporter.hasKey("banner"));
        assertEquals(2, reporter.getValue("banner", "pos-1"));
        // A call with false as its first argument passes without using up the cap: after it, two
        // counted calls still pass and only the third is refused.
        assertTrue(reporter.update(false, "banner", "pos-1"));
        assertTrue(reporter.update(true, "banner", "pos-1"));
        assertTrue(reporter.update(true, "banner", "pos-1"));
        assertFalse(reporter.update(true, "banner", "pos-1"));
        assertEquals(2, reporter.fetchJson("banner", false).optInt("pos-1"));
        // a position without a cap
        assertTrue(reporter.update(true, "banner", "pos-2"));

        // Setting the stored day back to 0 makes the saved counts look like another day's, so
        // pos-1 passes again.
        PrefsUtils.putInt2(AdController.PREFS, AdController.DAY, 0);
        assertTrue(reporter.update(true, "banner", "pos-1"));
    }

    @Test
    public void aScheduledShowTellsItsListenerTheCountUntilTheCap() throws Exception {
        configure("{\"video\":{\"pos-1\":2}}");
        reporter.reportEvent(heard::add, 5, "video", "pos-1");
        reporter.logEntry(5, "video", "pos-1");
        reporter.logEntry(5, "video", "pos-1");
        // Each logEntry reports the running count to the listener given to reportEvent: 1, then 2,
        // which reaches the cap of 2.
        assertEquals("[1, 2]", heard.toString());
    }
}
