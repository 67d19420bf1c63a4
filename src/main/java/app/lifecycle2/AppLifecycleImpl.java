package app.lifecycle2;

import app.listener.ActivityLifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.O.Oooo.agent.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AppLifecycleImpl implements ActivityLifecycleListener
{
    @Override
    public void onAppStart()
    {
        AgentManager.getInstance();
    }

    @Override
    public void onAttach(Context context)
    {
        AgentManager.getInstance().init();
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity)
    {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onInit(Application application, Context context)
    {
    }

    @Override
    public void onApplicationCreated(Application application)
    {
    }
}
