/*
 * Supplies a fixed component table in which the IntentHandler interface maps to one
 * PayModuleService instance stored under key 0; the map is filled once at class load, and
 * getComponentMap returns that same shared instance.
 */
package com.obvara;

import O0oo0O0.ooOOOOOO.pay.PayModuleService;
import service.locator.ComponentMap;
import app.listener.IntentHandler;

import android.util.SparseArray;

import java.util.HashMap;

public final class ModuleRegistry implements ComponentMap {
    private static final HashMap<Class, SparseArray<Object>> factories = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new PayModuleService());
        factories.put(IntentHandler.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return factories;
    }
}
