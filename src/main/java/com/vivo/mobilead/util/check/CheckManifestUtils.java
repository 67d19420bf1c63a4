/*
 * Verifies at runtime that the host app's manifest declares what the SDK needs, failing with
 * IllegalStateException rather than returning an error. checkActivity resolves an explicit intent
 * for a class in the app's own package. checkPermissions walks RequiredPermissions.PERMISSIONS and
 * uses isPermissionRequested to read the manifest's requested permissions through PackageManager.
 * A permission missing from the manifest aborts the check, while a declared permission that is not
 * granted on API 23 and later is only logged.
 */
package com.vivo.mobilead.util.check;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.Logger;

public  class CheckManifestUtils {

    private static String TAG = "CheckManifestUtils";

    public static boolean checkActivity(Context context, String activityName) {
        boolean result;
        Intent intent = new Intent();

        PackageManager packageManager = context.getPackageManager();

        intent.setClassName(context.getPackageName(), activityName);
        // resolveActivity with flags 0 returns null when no activity matching this explicit
        // component is declared, so the method either returns true or throws and never returns
        // false.
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activityName + StringDecryptor.decrypt(new byte[]{}, 47));

            throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, 49) + activityName + XorStringDecoder.decode(new byte[]{}, 155));

        } else {
            result = true;
        }

        return result;
    }

    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();

        for (String permission : RequiredPermissions.PERMISSIONS) {
            // Check if permission has been added to AndroidManifest.xml.
            if (!isPermissionRequested(permission, context)) {
                Logger.logDebug(TAG, XorStringDecoder.decode(new byte[]{}, 211));
                throw new IllegalStateException(XorStringDecoder.decode(new byte[]{}, 47) + permission + XorStringDecoder.decode(new byte[]{}, 50));

            }

            // Runtime permissions are only available from API 23 (from M).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A runtime denial is only logged and does not stop the loop over the remaining
                // permissions.
                if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, pkg)) {
                    Logger.logDebug(TAG, XorStringDecoder.decode(new byte[]{}, 197) + permission);
                }
            }
        }
    }

    public static boolean isPermissionRequested(String permission, Context context) {

        // Any failure, such as the package lookup throwing, is caught and reported as not
        // requested. A null requestedPermissions array, meaning no uses-permission entries, also
        // yields false.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] ps = info.requestedPermissions;
            if (ps != null) {
                for (String p : ps) {
                    // Found the required permission
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
