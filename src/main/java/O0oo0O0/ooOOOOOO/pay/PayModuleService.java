/*
 * Relays application and activity lifecycle events to the PaymentManager singleton, fetching it
 * through getInstance on each call and holding no state of its own. Every callback forwards its
 * arguments unchanged, except onAppStart, which only creates the singleton, and onActivityStopped,
 * which does nothing.
 */
package O0oo0O0.ooOOOOOO.pay;

import app.listener.IntentHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class PayModuleService implements IntentHandler {

    @Override
    public void onAttach(Context context) {
        PaymentManager.getInstance().init(context);
    }


    @Override
    public void onInit(Application application, Context context) {
        PaymentManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PaymentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PaymentManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onApplicationCreated(Application application) {
        PaymentManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAppStart() {
        // 仅创建单例
        PaymentManager.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PaymentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PaymentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onIntentResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data pass through untouched, so matching them to a started
        // payment is left to PaymentManager.
        PaymentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


}
