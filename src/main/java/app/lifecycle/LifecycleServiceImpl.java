/*
 * Forwards each LifecycleService callback for the application and its activities to the
 * AdSdkManager singleton, with one manager call per callback. The @ServiceImpl annotation marks
 * this class as the implementation of that service interface.
 */
package app.lifecycle;

import sdk.core.base.common.service.api.LifecycleService;

import ad.manager.AdSdkManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    @Override
    public void onAttach(Context context) {
        // 进行广告SDK初始化
        AdSdkManager.getInstance4().init();
    }

    @Override
    public void onInit(Application application, Context newBase) {
        // Passes both the Application and the new base Context through, for the
        // attach-base-context stage.
        AdSdkManager.getInstance4().applicationAttachBaseContext(application, newBase);
    }

    @Override
    public void onAppStart() {
        // 仅确保单例已创建
        AdSdkManager.getInstance4();
    }

    @Override
    public void onApplicationCreated(Application application) {
        AdSdkManager.getInstance4().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // The activity callbacks hand the Activity straight to the manager, with no null check or
        // filtering.
        AdSdkManager.getInstance4().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdSdkManager.getInstance4().activityOnResume(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdSdkManager.getInstance4().handleActivityDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdSdkManager.getInstance4().activityOnPause(activity);
    }
}
