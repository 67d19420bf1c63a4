/*
 * Static wrappers that send the start, error and finish events of a show attempt to
 * EventDispatcher under fixed event codes.
 */
package rewardvideo.controller;

import adsdk.lib.core.internal.ad.stats.EventDispatcher;
import adsdk.lib.core.internal.ad.stats.EventParamsFactory;

public class AdReporter {

    public static void reportEvent(EventParamsFactory eventParamsFactory, int errorCode) {
        EventDispatcher.dispatchEvent(1401001, eventParamsFactory, errorCode);
    }

    public static void reportStart(EventParamsFactory eventParamsFactory) {
        EventDispatcher.dispatchStart(1401000, eventParamsFactory);
    }

    /**
     * Each flag is sent as 2 for true and 1 for false, so a successful show with a placement id
     * sends 2 and 2.
     */
    public static void reportFinish(EventParamsFactory eventParamsFactory, boolean isSuccess, boolean isNotDefaultPlacementId) {
        EventDispatcher.dispatch(1401002, eventParamsFactory, isSuccess ? 2 : 1, isNotDefaultPlacementId ? 2 : 1, null);
    }
}
