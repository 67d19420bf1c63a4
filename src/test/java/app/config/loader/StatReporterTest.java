/*
 * Checks that StatReporter.reportData passes its context, event name and map unchanged to
 * onReportMap of the listener held in ServiceLocator.reportListener.
 */
package app.config.loader;

import static org.junit.Assert.assertArrayEquals;

import app.listener.ReportListener;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {
    /**
     * The field is static and shared by the whole test run, so its value is saved here and put
     * back after each test.
     */
    private final ReportListener saved = ServiceLocator.reportListener;

    @After
    public void restore() {
        ServiceLocator.reportListener = saved;
    }

    @Test
    public void statsGoToTheReportService() {
        // A one-slot array lets the lambda store the captured arguments, since a lambda cannot
        // assign a local variable.
        final Object[][] got = new Object[1][];
        // The proxy returns null for every method, which works only for methods that return void
        // or an object.
        ServiceLocator.reportListener = (ReportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ReportListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onReportMap")) {
                        got[0] = args;
                    }
                    return null;
                });
        HashMap<String, String> data = new HashMap<>();
        data.put("slot", "banner");
        StatReporter.reportData(RuntimeEnvironment.getApplication(), "ad_show", data);
        assertArrayEquals(new Object[]{RuntimeEnvironment.getApplication(), "ad_show", data}, got[0]);
    }
}
