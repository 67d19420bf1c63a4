/*
 * Keeps a weak reference to the activity last given to setActivity. invokeTarget shows an OK-only
 * dialog on that activity with the package name, the version and the privacy-consent state.
 * Nothing shows when no activity was set, or when it is gone or finishing.
 */
package app.activity.bridge;

import app.lifecycle.bridge.SdkManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

/**
 * Holds the game activity for the debug entry: its target is a dialog on that activity with the app's state.
 */
public final class ActivityBridge {
    private static final ActivityBridge INSTANCE = new ActivityBridge();
    /**
     * Weak so that the bridge never keeps a destroyed activity alive; each setActivity call
     * replaces it.
     */
    private WeakReference<Activity> activity;

    private ActivityBridge() {
    }

    public static ActivityBridge getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void invokeTarget() {
        Activity host = activity != null ? activity.get() : null;
        if (host == null || host.isFinishing()) {
            return;
        }
        // Stays empty if the package lookup fails, so the dialog still shows. For example,
        // versionName "1.2" with versionCode 5 gives "1.2 (5)".
        String version = "";
        try {
            PackageInfo info = host.getPackageManager().getPackageInfo(host.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String message = host.getPackageName() + "\n" + version
                + "\nprivacy accepted: " + SdkManager.getInstance().isPrivacyAccepted();
        new AlertDialog.Builder(host).setTitle("Debug").setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
