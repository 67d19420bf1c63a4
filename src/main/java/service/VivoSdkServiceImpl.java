package service;

import app.callback.result.ResultCallback;
import app.listener.ServiceListener;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.VivoSdkManager;

@ServiceImpl
public class VivoSdkServiceImpl implements ServiceListener {

    @Override
    public void onCallback(ResultCallback callback) {
        if (callback == null) return;
        VivoSdkManager.getInstance().addCallback(callback);
    }
}
