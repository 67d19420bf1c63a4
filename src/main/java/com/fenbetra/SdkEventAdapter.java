/*
 * Forwards only custom events, to the shared EventReporter instance. Initialization always reports
 * success, and the lifecycle and payment callbacks do nothing. The single-id and labelled event
 * overloads both funnel into the map-based overload, and the single-id form passes an empty label.
 */
package com.fenbetra;

import app.analytics.report.EventReporter;
import analytics.events.AbstractTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class SdkEventAdapter extends AbstractTracker {
    @Override public boolean init(Context context) { return true; }
    @Override public void onResume(Activity activity) { }
    @Override public void onPause(Activity activity) { }
    @Override public void onCreate(Activity activity) { }
    @Override public void onDestroy(Activity activity) { }
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { } @Override public void event(Context context, String eventId) { event(context, eventId, ""); }
    /**
     * A null or empty label still produces a report, with an empty property map. Otherwise the
     * label is stored under the event id itself as its key. Anything thrown while building or
     * reporting is printed and swallowed.
     */
    @Override public void event(Context context, String eventId, String label) { try { HashMap<String, String> map = new HashMap<>(); if (!TextUtils.isEmpty(label)) { map.put(eventId, label); } event(context, eventId, map); } catch (Throwable t) { t.printStackTrace(); } }
    /**
     * Unlike the labelled overload, this one has no catch, so an exception from the reporter
     * reaches the caller.
     */
    @Override public void event(Context context, String eventId, HashMap<String, String> properties) { EventReporter.getInstance().recordProperty(eventId, properties); }
    @Override public void pay(double amount, String currency, int orderId, double fee, int discount) { }
    @Override public void pay(double spent, double extra, int count) { }
}
