package com.extension.app.core;

import android.app.Application;
import android.content.Context;

/**
 * A pay channel's part that starts with the app (named in the pay configs): it gets the app's attach and create,
 * and holds back the init of the handler of its pay type until it is inited itself.
 */
public interface AppPlugin {
    boolean isInited();

    /**
     * The pay type whose handler's init waits for this plug-in.
     */
    int getPayType();

    void attachBaseContext(Application application, Context context);

    void onCreate(Application application);
}
