package app.lifecycle2;

import app.listener.AppLifecycleListener;

import android.app.Activity;
import android.content.Context;

import com.O.Oooo.agent.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AppLifecycleImpl implements AppLifecycleListener
{
    @Override
    public void onAppStart()
    {
        AgentManager.getInstance();
    }

    @Override
    public void init6(Context context)
    {
        AgentManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity)
    {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated2(Activity activity)
    {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        AgentManager.getInstance().activityOnPause(activity);
    }
}
