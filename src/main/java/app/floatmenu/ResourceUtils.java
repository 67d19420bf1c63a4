/*
 * Turns a resource name into its integer id for the id, layout, drawable or style type. Each
 * method passes its type name to DeviceUtils.getResourceId, and that type string is the only thing
 * that differs between them.
 */
package app.floatmenu;

import app.config.loader.DeviceUtils;

import android.content.Context;

// Looks up the app's resources by name
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getId(Context context, String name) {
        return DeviceUtils.getResourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return DeviceUtils.getResourceId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return DeviceUtils.getResourceId(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return DeviceUtils.getResourceId(context, name, "style");
    }
}
