/*
 * Runs the SDK's startup environment checks against the host app through a lazily created
 * singleton. checkAll runs, in order, the manifest permission check, the SDK activity check and
 * the meta-data check. Each reports a problem by throwing IllegalStateException, so the first
 * failure stops the later checks.
 */
package com.vivo.mobilead.util.check;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.Logger;

/**
 * 对SDK环境的一些检查
 */
public class SdkEnvironmentChecker {

    private volatile static SdkEnvironmentChecker INSTANCE;

    private SdkEnvironmentChecker() {
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the second null test inside the lock keeps two racing callers from creating two
     * instances.
     */
    public static SdkEnvironmentChecker getInstance() {
        if (INSTANCE == null) {
            synchronized (SdkEnvironmentChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkEnvironmentChecker();
                }
            }
        }
        return INSTANCE;
    }

    private void checkMetaData(Context context) {
        int metaValue = -1;
        boolean bError = false;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is absent, getInt returns its default 0, which fails the comparison below
            // and throws. If the app has no meta-data at all, metaData is null, this call throws,
            // and the catch skips the check.
            metaValue = ai.metaData.getInt(XorStringDecoder.decode(new byte[]{}, 124), 0);

            Logger.logDebug(XorStringDecoder.decode(new byte[]{}, 184), XorStringDecoder.decode(new byte[]{}, 151) + metaValue);
            bError = false;
        } catch (Exception e) {
            bError = true;
            Logger.logDebug(StringDecryptor.decrypt(new byte[]{}, 61), XorStringDecoder.decode(new byte[]{}, 243));
        }
        // 仅在成功读取到meta-data且取值不符时报错
        if (!bError && metaValue != 6244) {
            Logger.logDebug(XorStringDecoder.decode(new byte[]{}, 198), XorStringDecoder.decode(new byte[]{}, 145));
            throw new IllegalStateException(XorStringDecoder.decode(new byte[]{}, 69));
        }
    }

    public void checkManifest(Context context) {
        CheckManifestUtils.checkPermissions(context);
    }

    public void checkAll(Context context) {
        checkManifest(context);
        hasSdkActivity(context);
        checkMetaData(context);
    }

    /**
     * 是否包含sdk里的activity
     */
    public boolean hasSdkActivity(Context context) {
        return CheckManifestUtils.checkActivity(context, XorStringDecoder.decode(new byte[]{}, 215));
    }


}
