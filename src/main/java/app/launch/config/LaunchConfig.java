package app.launch.config;

import app.config.loader.DeviceUtils;
import app.lifecycle.bridge.SdkManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * How the app starts: the game activity (the launcher) and its orientation, full screen, and the launch
 * settings that the manifest's meta-data gives.
 */
public final class LaunchConfig {
    // meta-data names of the launch settings
    static final String META_FOOTER = "launch.channel_policy_url";
    static final String META_SPLIT_PARTS = "launch.sdk_parts";
    static final String META_MODE = "launch.age_tip";
    static final String META_AGE_TIP_URL = "launch.age_tip_url";
    static final String META_FORCE_UPDATE = "launch.force_update";
    static final String META_HIDE_UPDATE = "launch.hide_update";

    /**
     * This is built when the class loads. Every getter reads through SdkManager's context at call
     * time, not here.
     */
    private static final LaunchConfig INSTANCE = new LaunchConfig();
    private static final SplashFactory SPLASH_FACTORY = new SplashFactory();

    private LaunchConfig() {
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    public static SplashFactory getLaunchFactory() {
        return SPLASH_FACTORY;
    }

    private Context context() {
        return SdkManager.getInstance().getContext();
    }

    /**
     * This is null when the package has no launch intent. The getters then give UNSPECIFIED or "".
     */
    private ComponentName launcher() {
        Context context = context();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent.getComponent() : null;
    }

    // The requested orientation of the game activity, as the manifest declares it
    public int getStartDelay() {
        ComponentName launcher = launcher();
        if (launcher == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        try {
            // A launcher that isn't in this package throws NameNotFoundException, and that gives
            // UNSPECIFIED too.
            return context().getPackageManager().getActivityInfo(launcher, 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    // The screen's orientation now (Configuration.ORIENTATION_*)
    public int getOrientation() {
        return context().getResources().getConfiguration().orientation;
    }

    // The class name of the game activity
    public String getLinkUrl() {
        ComponentName launcher = launcher();
        return launcher != null ? launcher.getClassName() : "";
    }

    public String getMetaValue(String key) {
        return DeviceUtils.getMetaDataString(context(), key);
    }

    public String getFooter() {
        return getMetaValue(META_FOOTER);
    }

    // The SDK parts that the consent screen names, comma separated in the meta-data; null when none are set
    public String[] getSplitParts() {
        String parts = getMetaValue(META_SPLIT_PARTS);
        // Parts are not trimmed, so "a, b" gives "a" and " b". Trailing empty parts are dropped,
        // so "a,b," gives two parts.
        return TextUtils.isEmpty(parts) ? null : parts.split(",");
    }

    // Which age tip the consent screen shows: 0 none, 1 to 3 the tip's picture
    public int getMode() {
        try {
            // A missing value (null) or one like "2 " throws NumberFormatException, so both give
            // 0.
            return Integer.parseInt(getMetaValue(META_MODE));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The page that explains the age tip
    public String fetchChannel(Context context, int mode) {
        // A mode of 0 or below gives "".
        return mode > 0 ? getMetaValue(META_AGE_TIP_URL) : "";
    }

    public void showDialog(Context context, String url) {
        new AlertDialog.Builder(context).setMessage(url)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public boolean isReady() {
        // This is true only for "true" in any case. A missing or other value is false.
        return Boolean.parseBoolean(getMetaValue(META_FORCE_UPDATE));
    }

    public boolean isDismissable() {
        return Boolean.parseBoolean(getMetaValue(META_HIDE_UPDATE));
    }

    public void applyFullscreen(Activity activity) {
        // The window flag is set first, then the system bars are hidden.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(activity);
    }

    public void hideSystemUi(Activity activity) {
        DeviceUtils.setImmersiveMode(activity);
    }

    /** Makes the splash that shows while no splash ad does: the app's icon on a plain background. */
    public static final class SplashFactory {
        public int getDefaultOption() {
            return Color.WHITE;
        }

        public View createSplashView(Context context, int backgroundColor) {
            FrameLayout layout = new FrameLayout(context);
            layout.setBackgroundColor(backgroundColor);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
            // The icon keeps its own size, centred on the background.
            layout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return layout;
        }
    }
}
