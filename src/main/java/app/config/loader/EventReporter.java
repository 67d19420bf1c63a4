package app.config.loader;

import app.listener.ReportListener;

import android.content.Context;

import java.util.HashMap;

import service.locator.ServiceLocator;

/**
 * Hands an event with its parameters to the report service that the modules registered.
 */
public class EventReporter {
    public static void reportX2Data(Context context, String name, HashMap<String, String> data) {
        ReportListener listener = ServiceLocator.reportListener;
        // Without a registered service the event is dropped, leaving only a debug line.
        if (listener != null) {
            listener.onReportMap(context, name, data);
        } else {
            LogUtils.logDebug("EventReporter", "no report service for " + name);
        }
    }
}
