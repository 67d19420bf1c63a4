/*
 * Supplies a fixed lookup table for a component locator, mapping the LifecycleService interface to
 * one LifecycleServiceImpl stored under key 0, built once when the class loads.
 */
package com.fenverix;

import app.lifecycle.LifecycleServiceImpl;
import service.locator.ComponentMap;
import sdk.core.base.common.service.api.LifecycleService;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentMap {
    private static final HashMap<Class, SparseArray<Object>> factories = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new LifecycleServiceImpl());
        factories.put(LifecycleService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Hands out the shared static map itself, so a change made by one caller is seen by every
        // later caller.
        return factories;
    }
}
