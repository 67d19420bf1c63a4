/*
 * Reads the app's own installed APK at runtime and turns its parsed manifest into a
 * ComponentRegistry. It asks PackageManager for the source path, builds a platform parser by
 * reflection (constructor and parse method chosen by API level), and runs it on that file. It then
 * reads five fields from the parse result by name: activities, receivers, services, a list of
 * component names and the meta-data Bundle. Each goes to a small add helper that writes into the
 * shared registry. Any reflective failure discards the whole registry, so callers get either a
 * complete result or null.
 */
package com.vivo.unionsdk.manifest;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PackageComponentLoader {

    /** Parses the installed APK by reflection and collects its declared components. */
    public static ComponentRegistry loadPackageComponents(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // getApplicationInfo throws rather than returning null when the package is unknown; the
        // catch leaves the value null, so this returns null before any reflection runs.
        if (applicationInfo == null) {
            return null;
        }
        ComponentRegistry components = null;

        final int apiLevel = Build.VERSION.SDK_INT;
        // Below API 21 the parser is constructed with the APK path and its parse method takes four
        // arguments; from 21 on it has a no-arg constructor and a two-argument parse method.
        final boolean isOldVersion = (apiLevel < 21 ? true : false);

        try {
            components = new ComponentRegistry();
            // Null arrays make createInstance pick the no-arg constructor and call newInstance()
            // without arguments.
            final Class<?>[] params = isOldVersion ? new Class<?>[] { String.class } : null;
            final Object[] values = isOldVersion ? new Object[] { applicationInfo.sourceDir } : null;

            Object PackageParser = createInstance(
                                        XorStringDecoder.decode(new byte[]{}, 37),
                                        params, values);
            Method packageParserMethod = isOldVersion ?
                    findMethod(
                        PackageParser,
                        StringDecryptor.decode(new byte[]{}, 143),
                        File.class, String.class, DisplayMetrics.class, int.class)
                    :
                    findMethod(
                        PackageParser,
                        XorStringDecoder.decode(new byte[]{}, 253),
                        File.class, int.class);

            // The metrics object is only passed on the pre-21 path; setToDefaults gives it valid
            // values so the parser does not see zeroed fields.
            DisplayMetrics display = new DisplayMetrics();
            display.setToDefaults();
            Object packageObject = isOldVersion ?
                    packageParserMethod.invoke(PackageParser, new File(applicationInfo.sourceDir),  applicationInfo.sourceDir, display, 0)
                    :
                    packageParserMethod.invoke(PackageParser,  new File(applicationInfo.sourceDir), 0);

            Field activities = findField(packageObject, XorStringDecoder.decode(new byte[]{}, 169));
            // The false flag routes every entry into the registry's activity list.
            addActivities(components, activities.get(packageObject), false);

            Field receivers = findField(packageObject, StringDecryptor.decode(new byte[]{}, 245));
            // Receivers reuse the activity reader because their parsed entries have the same info
            // and intents fields; with the true flag they are stored through addService instead.
            addActivities(components, receivers.get(packageObject), true);

            Field services = findField(packageObject, StringDecryptor.decode(new byte[]{}, 169));
            addServices(components, services.get(packageObject));

            Field manifestComponents = findField(packageObject, StringDecryptor.decode(new byte[]{}, 141));
            // The cast is unchecked, so a list holding anything other than strings would only fail
            // later, when addComponentNames iterates it.
            addComponentNames(components, (ArrayList<String>) manifestComponents.get(packageObject));

            Field metaData = findField(packageObject, StringDecryptor.decode(new byte[]{}, 200));
            addBundle(components, (Bundle) metaData.get(packageObject));


        } catch (Exception e) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 75), StringDecryptor.decode(new byte[]{}, 81), e);
            // Resetting to null means a registry that was partly filled before the exception is
            // never returned.
            components = null;
        }
        return components;
    }

    /**
     * getField also sees public fields inherited from superclasses, which is why the intents list
     * is looked up here rather than with findField.
     */
    private static Field findPublicField(Object object, String name) throws NoSuchFieldException {
        Class<?> cls = object.getClass();
        Field field = cls.getField(name);
        field.setAccessible(true);
        return field;
    }

    private static void addActivities(ComponentRegistry components, Object list, Boolean isReceiver) throws IllegalAccessException,
            NoSuchFieldException {
        ArrayList<Object> activities = (ArrayList<Object>) list;
        if (activities == null) {
            return;
        }
        for (Object activity : activities) {
            // Each parsed entry holds its ActivityInfo in a field; its name and theme seed the
            // component.
            Field infoField = findField(activity, StringDecryptor.decode(new byte[]{}, 121));
            ActivityInfo info = (ActivityInfo) infoField.get(activity);
            ActivityComponent activityComponent = new ActivityComponent(info.name);
            activityComponent.setTheme(info.theme);

            final String intents = XorStringDecoder.decode(new byte[]{}, 24);
            Field intentsField = findPublicField(activity, intents);
            ArrayList<IntentFilter> filterArray = (ArrayList<IntentFilter>) intentsField.get(activity);
            // A component with no declared filters has a null list here, so it is skipped and the
            // component keeps an empty filter list.
            if (filterArray != null) {
                for (IntentFilter filter : filterArray) {
                    activityComponent.addIntentFilter(filter);
                }
            }
            if (isReceiver) {
                components.addService(activityComponent);
            } else {
                components.addActivity(activityComponent);
            }
        }
    }

    /**
     * Only the service name is kept: each entry's ServiceInfo is read and wrapped in a plain
     * ComponentInfo, with no theme or filters.
     */
    private static void addServices(ComponentRegistry components, Object list) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> names = (ArrayList<Object>) list;
        if (names == null) {
            return;
        }
        for (Object item : names) {
            Field nameField = findField(item, XorStringDecoder.decode(new byte[]{}, 187));
            ServiceInfo info = (ServiceInfo) nameField.get(item);
            components.addService(new ComponentInfo(info.name));
        }
    }

    private static void addComponentNames(ComponentRegistry components, ArrayList<String> names) {
        if (names == null) {
            return;
        }
        // Every string becomes a plain ComponentInfo in the activity list; duplicates are added as
        // often as they appear.
        for (String item : names) {
            components.addActivity(new ComponentInfo(item));
        }
    }

    private static void addBundle(ComponentRegistry components, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The Bundle is stored only when present, so a manifest without meta-data leaves the
        // registry's bundle untouched.
        components.setBundle(bundle);
    }

    private static Object createInstance(String className, Class<?>[] types, Object[] values)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // types and values must both be null or both be set with matching lengths; a mismatch
        // fails inside getDeclaredConstructor or newInstance and ends up in the caller's catch.
        Class<?> cls = Class.forName(className);
        Constructor<?> constructor = null;
        if (types == null) {
            constructor = cls.getDeclaredConstructor();
        } else {
            constructor = cls.getDeclaredConstructor(types);
        }
        return values == null ? constructor.newInstance() : constructor.newInstance(values);
    }

    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // getDeclaredMethod only searches the instance's runtime class, not its superclasses;
        // setAccessible allows calling a non-public method.
        Method method = instance.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        // The lookup is on the instance's runtime class, and setAccessible lets the caller read
        // private fields.
        Field field = instance.getClass().getDeclaredField(name);
        if (field == null) {
            field = instance.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
