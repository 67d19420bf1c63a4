/*
 * Wires the app's modules at startup. At attach, SdkManager gets the Application before the
 * service registries and the bridge's attach hooks run; in onCreate, the config loads before the
 * create hooks run.
 */
package com.fenbelio;

import app.config.loader.PrefsUtils;
import app.lifecycle.bridge.AppLifecycleBridge;
import app.lifecycle.bridge.SdkManager;

import android.app.Application;
import android.content.Context;

import com.lannolin.LifecycleHelper;

import service.locator.ServiceLocator;

/**
 * The app: hands itself to SdkManager, loads the modules' services and calls their start hooks.
 */
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.getInstance().init(this);
        ServiceLocator.loadRegistries();
        AppLifecycleBridge.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsUtils.init(this);
        // Result callbacks registered later still hear this result, because addResultCallback
        // replays it.
        SdkManager.getInstance().loadConfig();
        AppLifecycleBridge.applicationCreate(this);
        new LifecycleHelper().init(this);
    }
}
