/*
 * Shares one instance of each concrete subclass, created on first request through its no-argument
 * constructor and stored in a static registry keyed by class. getInstance is synchronized on the
 * class, so look-up, creation and registration happen as one step.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

    public static final class InstanceRegistry {
        /**
         * Entries are only ever added, so each instance stays registered once created.
         */
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }

    }

    /**
     * Returns the registered instance or creates one, and callers cast the result to the requested
     * type. If the constructor is inaccessible or the class cannot be instantiated, the stack
     * trace is printed and null is returned. Nothing is registered in that case, so the next call
     * tries again.
     */
    public synchronized static <E extends SingletonBase> SingletonBase getInstance(Class<E> type) {

        SingletonBase instance = null;
        if (InstanceRegistry.getInstances().containsKey(type)) {
            instance = (SingletonBase) InstanceRegistry.getInstances().get(type);
        } else {
            try {
                // Requires an accessible no-argument constructor on the requested class.
                instance = type.newInstance();
                InstanceRegistry.getInstances().put(type, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
