/*
 * Supplies a static map from an interface class to a sparse array of instances. EventHandler maps
 * index 0 to one ServiceBridge, which is built when the class loads.
 */
package com.ads.registry;

import app.bridge2.ServiceBridge;
import app.listener.EventHandler;
import service.locator.ComponentMap;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentMap {

	private static final HashMap<Class, SparseArray<Object>> factories = new HashMap<>();

	static {
		SparseArray<Object> sparseArray = new SparseArray<>();
		sparseArray.put(0, new ServiceBridge());
		factories.put(EventHandler.class, sparseArray);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getComponentMap() {
		// Returns the shared static map itself, so any change a caller makes is seen by every
		// later caller.
		return factories;
	}
}
