package O0oo0O0.ooOOOOOO.pay;

import app.module.common.service.lifecycle.api.ModuleLifecycleService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class PayModuleService implements ModuleLifecycleService {

    @Override
    public void init4(Context context) {
        PayManager.getInstance().init(context);
    }


    @Override
    public void attachBaseContext(Application application, Context context) {
        PayManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAppStart() {
        // 仅创建单例
        PayManager.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }


}
