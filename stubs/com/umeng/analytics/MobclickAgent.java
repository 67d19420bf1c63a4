/*
 * Stand-in for Umeng's event API (com.umeng.analytics.MobclickAgent), which no registry serves and whose
 * server can't be had: it keeps each event that it is sent, with its context and parameters, and the page mode.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static final class Event {
        public final Context context;
        public final String name;
        public final Map<String, Object> params;

        Event(Context context, String name, Map<String, Object> params) {
            this.context = context;
            this.name = name;
            this.params = params;
        }
    }

    public static final List<Event> events = new ArrayList<>();
    public static PageMode pageMode;

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(new Event(context, eventId, null));
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> params) {
        events.add(new Event(context, eventId, params != null ? new HashMap<>(params) : null));
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
