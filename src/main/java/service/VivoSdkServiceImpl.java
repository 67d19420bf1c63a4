/*
 * Service hook that forwards a non-null ResultCallback to the shared VivoSdkManager queue; a null
 * callback is ignored.
 */
package service;

import app.callback.result.ResultCallback;
import app.listener.ResultCallbackSetter;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.VivoSdkManager;

@ServiceImpl
public class VivoSdkServiceImpl implements ResultCallbackSetter {

    @Override
    public void setResultCallback(ResultCallback callback) {
        if (callback == null) return;
        VivoSdkManager.getInstance().addCallback(callback);
    }
}
