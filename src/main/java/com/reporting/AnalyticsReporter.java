package com.reporting;

import app.listener.ReportListener;

import android.os.Build;

import java.util.HashMap;

import service.locator.ServiceLocator;

/**
 * Reports a step with the device's model and Android version beside it, through the report service.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    public static void reportWithDeviceInfo(String key) {
        ReportListener listener = ServiceLocator.reportListener;
        // Without a report service the step is dropped, not kept for later.
        if (listener != null) {
            HashMap<String, Object> info = new HashMap<>();
            // Build.VERSION.RELEASE is the user-visible version string, not the API level.
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            listener.onReportEvent(key, info);
        }
    }
}
