package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.agent.manager.AdManager;
import app.listener.ActivityLifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sdk.core.base.common.service.api.LifecycleService;
import service.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class LifecycleServiceImplTest {

    @Test
    public void theAppStartStartsTheAdHubThroughTheAdModulesService() {
        // the ad module's registry files its service under LifecycleService, and the app's lifecycle reaches it
        List<LifecycleService> services = ServiceLocator.getServices(LifecycleService.class);
        // Exactly one: a second registration under LifecycleService fails this.
        assertEquals(1, services.size());
        assertTrue(services.get(0) instanceof LifecycleServiceImpl);
        // The same object is also filed as an activity lifecycle listener, which is how the app's
        // lifecycle reaches it.
        assertTrue(ServiceLocator.getServices(ActivityLifecycleListener.class).contains(services.get(0)));

        // the app's start made the hub's agents: no reward video holds the back key
        assertFalse(AdManager.getInstance().onBackPressed());
    }
}
