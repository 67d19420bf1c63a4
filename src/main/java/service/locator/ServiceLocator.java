package service.locator;

import app.config.loader.LogUtils;
import app.listener.PlaybackListener;
import app.listener.ReportListener;
import app.listener.Tracker;
import app.listener.ViewHandler;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The modules' services: loads each module's registry (a {@link ComponentMap}), holds the services by the
 * type they are registered under, and keeps the ones that other code reads from the fields below.
 */
public final class ServiceLocator {
    private static final String TAG = "ServiceLocator";

    // The modules' registries, by class name: a module that is not in this build has none to load
    private static final String[] REGISTRIES = {
            "com.fenverix.ServiceRegistry",
            "com.obvara.ModuleRegistry",
            "com.ads.registry.ServiceRegistry",
            "com.app.services.ServiceRegistry",
    };
    // The services that no registry lists, registered under the interfaces they implement
    private static final String[] SERVICES = {
            "app.lifecycle2.AppLifecycleImpl",
            "service.VivoSdkServiceImpl",
            "sdk.analytics.base.AnalyticsServiceImpl",
            "ads.scheduler.StatsBridgeImpl",
            "app.ad.dialog.service.DialogServiceImpl",
            "app.core.channel.dialog.service.NativeServiceImpl",
            "app.core.channel.task.service.TaskServiceImpl",
    };

    /**
     * tracker, viewHandler and videoPlaybackListener are never set or cleared in this class.
     */
    public static Tracker tracker;
    public static ViewHandler viewHandler;
    public static PlaybackListener videoPlaybackListener;
    /**
     * register sets these three to the same object: the first ReportListener registered since the
     * last load.
     */
    public static ReportListener service02;
    public static ReportListener reportListener;
    public static ReportListener eventReporter;

    /**
     * Linked, so getServices walks types in the order they were first registered.
     */
    private static final Map<Class, List<Object>> services = new LinkedHashMap<>();

    private ServiceLocator() {
    }

    // Loads the services anew for an app that starts
    public static synchronized void loadRegistries() {
        // A reload starts with no services; the three ReportListener slots are cleared with them.
        services.clear();
        service02 = null;
        reportListener = null;
        eventReporter = null;
        // Registries load before the listed services, so their entries come first in getServices.
        for (String name : REGISTRIES) {
            Object registry = newInstance(name);
            if (registry != null) {
                // Each class in REGISTRIES must implement ComponentMap, or this cast throws.
                register((ComponentMap) registry);
            }
        }
        for (String name : SERVICES) {
            Object service = newInstance(name);
            if (service != null) {
                // Only interfaces the class itself declares; those of its superclasses or
                // superinterfaces are not registered.
                for (Class type : service.getClass().getInterfaces()) {
                    register(type, service);
                }
            }
        }
    }

    /**
     * Needs a public no-argument constructor. Any failure gives null, so the other entries still
     * load.
     */
    private static Object newInstance(String name) {
        try {
            return Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.logDebug(TAG, "not in this build: " + name);
        } catch (ReflectiveOperationException e) {
            LogUtils.logThrowable(TAG, name, e);
        }
        return null;
    }

    public static synchronized void register(ComponentMap map) {
        for (Map.Entry<Class, SparseArray<Object>> entry : map.getComponentMap().entrySet()) {
            SparseArray<Object> impls = entry.getValue();
            // valueAt walks in ascending key order.
            for (int i = 0; i < impls.size(); i++) {
                register(entry.getKey(), impls.valueAt(i));
            }
        }
    }

    public static synchronized void register(Class type, Object service) {
        List<Object> list = services.get(type);
        if (list == null) {
            list = new ArrayList<>();
            services.put(type, list);
        }
        // A service equal to one already under this type is kept once; under two types it goes in
        // both lists.
        if (!list.contains(service)) {
            list.add(service);
        }
        if (service instanceof ReportListener) {
            if (service02 == null) {
                service02 = (ReportListener) service;
            }
            if (reportListener == null) {
                reportListener = (ReportListener) service;
            }
            if (eventReporter == null) {
                eventReporter = (ReportListener) service;
            }
        }
    }

    // Every registered service that is a T, each once, in the order they were registered
    public static synchronized <T> List<T> getServices(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (List<Object> list : services.values()) {
            for (Object service : list) {
                // The contains check drops a service that is registered under several types.
                if (type.isInstance(service) && !found.contains(service)) {
                    found.add(type.cast(service));
                }
            }
        }
        return found;
    }
}
