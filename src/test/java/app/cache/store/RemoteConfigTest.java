package app.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    // The request's host is a hidden value of the SDK's service config: without it the fetch fails, and the
    // key's group reports the failure to the key's limiter
    @Test
    public void aFailedFetchIsReportedToTheKeysLimiter() throws Exception {
        // The limiter, group and loader share the key, so each can find the others by
        // "daily_gift".
        ActionLimiter limiter = new ActionLimiter();
        ActionLimiter.register("daily_gift", limiter);
        DownloadGroup.register("daily_gift", new DownloadGroup());
        RemoteConfigLoader.register("daily_gift", new RemoteConfigLoader());
        RemoteConfigLoader.lookup("daily_gift").fetchWithRetry("daily_gift");
        // The fetch ends off the test thread: poll up to 100 times 50 ms, about 5 s.
        for (int i = 0; i < 100 && !limiter.finished; i++) {
            Thread.sleep(50);
        }
        assertTrue(limiter.finished);
        assertTrue(limiter.failed);
    }

    // An empty list ends a first load (mode 1) at once; a refresh (mode 2) with nothing in it changes nothing
    @Test
    public void anEmptyListFinishesOnlyTheFirstLoad() {
        ActionLimiter limiter = new ActionLimiter();
        ActionLimiter.register("shop", limiter);
        DownloadGroup group = new DownloadGroup();
        // Mode 2 goes first, so a finished limiter could only come from the mode 1 call.
        group.loadItems("shop", new JSONArray(), 2);
        assertFalse(limiter.finished);
        group.loadItems("shop", new JSONArray(), 1);
        assertTrue(limiter.finished);
        // An empty list leaves no items behind.
        assertEquals(0, group.items.size());
    }
}
