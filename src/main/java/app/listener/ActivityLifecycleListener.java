/*
 * Lifecycle hooks spanning application and activity stages: attach, init and application-created
 * calls take a Context or Application, while four activity callbacks take the Activity.
 */
package app.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ActivityLifecycleListener
{
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onAttach(Context context);

    void onInit(Application application, Context context);

    void onApplicationCreated(Application application);

    void onAppStart();
}
