/*
 * Returns the shared static request id, logging and throwing NullPointerException when it is zero
 * or negative.
 */
package ad.loader;

import ad.core.ActivityHolder;

public class RequestIdHolder {
    public static int requestId;

    public static int nextRequestId() {
        int currentRequestId = requestId;
        if (currentRequestId <= 0) {
            ActivityHolder.getInstance().getLogger().log("crto", 8);
            throw null;
        }
        return currentRequestId;
    }
}
