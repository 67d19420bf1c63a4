package sdk.analytics.base;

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
    public void init(Context context) {
        AnalyticsHub.getInstance().init(context);
    }


    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onReportMap(Context context, String eventName, HashMap<String, String> stringHashMap) {
        AnalyticsHub.getInstance().event(context, eventName, stringHashMap);
    }

    @Override
    public void onResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void onReportEvent(String s, HashMap<String, Object> stringObjectHashMap) {
        AnalyticsHub.getInstance().crashUpload(s, stringObjectHashMap);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAppStart() {
        AnalyticsHub.getInstance();
    }

    @Override
    public void onCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

}
