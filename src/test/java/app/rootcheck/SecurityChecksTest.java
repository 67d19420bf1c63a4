package app.rootcheck;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityChecksTest {

    // The probes' paths, commands and class names are hidden: none of them is found on a clean host
    @Test
    public void cleanHostIsNeitherRootedNorHooked() {
        // Both probes run on the host that runs the tests, so a rooted or hooked build machine
        // would fail this.
        assertFalse(RootDetector2.isRooted());
        assertFalse(HookClassDetector.isHookPresent());
    }
}
