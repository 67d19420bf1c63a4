/*
 * Lifecycle listener that also reports events by id, either with a Context and string map or an
 * object-valued map.
 */
package app.listener;

import android.content.Context;

import java.util.HashMap;

public interface ReportListener extends ActivityLifecycleListener
{
    void onReportMap(Context context, String eventId, HashMap<String, String> eventParams);
    void onReportEvent(String eventId, HashMap<String, Object> eventParams);
}
