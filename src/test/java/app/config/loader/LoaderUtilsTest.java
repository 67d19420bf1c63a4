/*
 * Exercises the shared loader helpers under Robolectric, each test on its own: logging, prefs,
 * posting to the main thread, listing asset configs and the string codec. Results are read back
 * from Robolectric's captured log, its main looper and its application.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoaderUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logLineReachesLogcat() {
        LogUtils.logDebug("GameTag", "hello log");
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameTag")) {
            // The loop ORs over every line logged under the tag, so the test passes if any one of
            // them carries the message.
            found |= item.msg.equals("hello log");
        }
        assertTrue(found);
    }

    @Test
    public void prefsValueIsReadBack() {
        PrefsUtils.init(context);
        PrefsUtils.putString2("order", "_last", "A-17");
        PrefsUtils.putInt2("order", "_count", 3);
        assertEquals("A-17", PrefsUtils.getString("order", "_last", ""));
        assertEquals(3, PrefsUtils.getInt("order", "_count", 0));
    }

    @Test
    public void runnableFromOtherThreadRunsOnMainLooper() throws Exception {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        // join waits only for the post. The runnable runs when idleMainLooper drains the main
        // queue, and after that ranOn holds the looper it ran on.
        Thread worker = new Thread(() -> ThreadUtils2.runOnMainThread(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void configListIsReadFromAssetFolder() {
        List<String> configs = ConfigLoader.readConfigList(context, "configs");
        // Sorting frees the check from the order in which the folder lists its files, so first and
        // second can be checked by index.
        Collections.sort(configs);
        assertEquals(2, configs.size());
        assertTrue(configs.get(0).contains("first"));
        assertTrue(configs.get(1).contains("second"));
    }

    @Test
    public void payloadCodecRoundTrips() {
        assertEquals("{\"state\":1}", StringCodec.decodeString(StringCodec.encodeString("{\"state\":1}")));
        // Input the codec cannot decode gives an empty string rather than an exception.
        assertEquals("", StringCodec.decodeString("%%%"));
    }
}
