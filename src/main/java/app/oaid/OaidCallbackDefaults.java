/*
 * Static default behaviours for IRegisterCallback that take the callback as their first argument.
 */
package app.oaid;

import com.reyun.plugin.oaid.IRegisterCallback;

public final class OaidCallbackDefaults {
    @Deprecated
    public static void $default$onComplete(IRegisterCallback callback) {
        // Calls the callback's own two-argument onComplete with an empty id and a null error.
        callback.onComplete("", null);
    }

    /**
     * Does nothing with its arguments.
     */
    public static void $default$onComplete(IRegisterCallback callback, String oaid, Exception error) {
    }
}
