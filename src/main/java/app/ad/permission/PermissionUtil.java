/*
 * Static native checks for location, camera, phone state, contacts, SMS, storage and audio
 * permissions, each returning a boolean.
 */
package app.ad.permission;

import android.content.Context;
import android.support.util.iUtaV;

/**
 * 权限工具类
 */
public class PermissionUtil {

    static {
        iUtaV.classes3Init0(9);
    }
    
    public static native boolean hasLocationPermission(Context context);
    
    public static native boolean hasCameraPermission(Context context);
    
    /**
     * Unlike the location, camera and storage checks, this check and the contacts, SMS and audio
     * checks take no Context argument.
     */
    public static native boolean hasPhoneStatePermission();
    
    public static native boolean hasContactsPermission();
    
    public static native boolean hasSmsPermission();
    
    public static native boolean hasStoragePermission(Context context);
    
    public static native boolean hasAudioPermission();
}
