package com.app.analytics;

import app.config.loader.UptimeTracker;

/**
 * Only a static entry point; it holds no state of its own.
 */
public class AnalyticsUtils {
    // Starts the clock that the events' uptime fields count from
    public static void init() {
        UptimeTracker.instance().init();
    }
}
