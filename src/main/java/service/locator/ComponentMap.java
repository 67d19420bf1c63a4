package service.locator;

import android.util.SparseArray;

import java.util.HashMap;

/** A module's registry: for each service type, its implementations by index. */
public interface ComponentMap {
    /**
     * Within each SparseArray only the values are used; the keys fix their order.
     */
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
