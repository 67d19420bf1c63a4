/*
 * Marked with @ServiceImpl, it implements ResultCallback through one native method taking a
 * ServiceEvent; initialization calls classes3Init0 with 418.
 */
package app.core.channel.task.service;

import app.registry.listener.ResultCallback;
import app.core.registry.api.module.event.Callbacks.ServiceEvent;

import android.support.util.iUtaV;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class TaskServiceImpl implements ResultCallback {

    static {
        iUtaV.classes3Init0(418);
    }

    @Override
    public native void O0ooo0O(ServiceEvent event);
}
