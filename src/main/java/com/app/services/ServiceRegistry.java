/*
 * Holds a static map from a class to a SparseArray of int-keyed objects. It is filled once at
 * class load with an AppStartupService under ExtendedListener at key 0.
 */
package com.app.services;

import app.startup.AppStartupService;
import service.locator.ComponentMap;
import app.listener.ExtendedListener;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 针对APP的组件注册
 */
public final class ServiceRegistry implements ComponentMap {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> listeners = new SparseArray<>();
        listeners.put(0, new AppStartupService());
        services.put(ExtendedListener.class, listeners);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Returns the static map itself, so every instance shares it.
        return services;
    }
}
