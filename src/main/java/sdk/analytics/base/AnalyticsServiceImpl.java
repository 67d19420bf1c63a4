/*
 * Receives app, activity and report callbacks through the ReportListener interface and forwards
 * each one to the AnalyticsHub and AnalyticsManager singletons. Lifecycle callbacks reach both
 * singletons, while event and report callbacks reach only AnalyticsHub, and onActivityStopped
 * forwards nothing.
 */
package sdk.analytics.base;

import analytics.events.AnalyticsManager;
import app.listener.ReportListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.hub.AnalyticsHub;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements ReportListener {


    @Override
    public void onAttach(Context context) {
        // In onAttach, AnalyticsManager is set up before AnalyticsHub; the other two-target
        // callbacks call the hub first.
        AnalyticsManager.getInstance().init();
        AnalyticsHub.getInstance().init(context);
    }


    @Override
    public void onInit(Application application, Context context) {
        // Passes both the Application and the base Context, because the hub and manager each need
        // them at the attach stage.
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, context);
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onReportMap(Context context, String eventName, HashMap<String, String> stringHashMap) {
        // String-valued event maps go only to the hub.
        AnalyticsHub.getInstance().event(context, eventName, stringHashMap);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onReportEvent(String s, HashMap<String, Object> stringObjectHashMap) {
        // Object-valued reports reach the hub as crash uploads; UmengAnalytics.reportEvent sends
        // its reports through this method when this class is the registered listener.
        AnalyticsHub.getInstance().crashUpload(s, stringObjectHashMap);
    }

    @Override
    public void onApplicationCreated(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAppStart() {
        // The returned instance is discarded; the call only makes sure the hub singleton exists
        // when the app starts.
        AnalyticsHub.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
