/*
 * Reads the installed app's version code and name through AppVersion, and checks that a fresh
 * install counts as a changed version.
 */
package app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

    @Test
    public void readsTheInstalledVersionAndSeesAFreshInstallAsChanged() {
        assertEquals(1L, AppVersion.getVersionCode(RuntimeEnvironment.getApplication()));
        assertEquals("1.0", AppVersion.versionName);
        assertTrue(AppVersion.isVersionChanged(RuntimeEnvironment.getApplication()));
    }
}
