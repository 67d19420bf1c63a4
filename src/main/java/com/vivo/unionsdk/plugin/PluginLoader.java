/*
 * Installs, loads and removes a downloaded plugin APK described by an UpdateInfo, whose
 * downloadUrl field is used as a local file path. installPlugin checks the file through
 * isPluginValid and extracts native libraries into a folder named from the package name's
 * hashCode. It then saves the UpdateInfo with forceUpdate set, so later calls skip extraction.
 * loadPlugin forwards selected manifest meta-data and the APK path to SdkInitManager params, then
 * builds a PluginClassLoader over the APK. uninstallPlugin deletes the hash-named folder and the
 * APK file.
 */
package com.vivo.unionsdk.plugin;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.clientload.PluginClassLoader;
import com.vivo.unionsdk.clientload.SdkInitManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.module.update.PluginManager;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {


    /**
     * Validation runs before the forceUpdate shortcut. A plugin installed earlier whose file no
     * longer passes the checks therefore returns false.
     */
    public static boolean installPlugin(Context context, UpdateInfo updateInfo) {
        if (!isPluginValid(updateInfo)) {
            return false;
        }

        try {
            if (updateInfo.forceUpdate) {
                return true;
            }

            String hostPath = context.getFilesDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 183) + updateInfo.packageName.hashCode();
            String dstPath = hostPath + StringDecryptor.decrypt2(new byte[]{}, 184);
            NativeLibExtractor.extract(context, updateInfo.downloadUrl, dstPath);
            // The flag is set and saved only after extraction returned without an exception. An
            // IOException skips both steps, so the next call tries extracting again.
            updateInfo.forceUpdate = true;
            PluginManager.getInstance(context).saveUpdateInfo(updateInfo);
            return true;
        } catch (Exception e) {
            // Any exception from extraction or saving is reported, and the method then returns
            // false.
            StabilityReporter.getInstance().report(e, false);
        }
        return false;
    }

    public static ClassLoader loadPlugin(Context ctx, UpdateInfo updateInfo) {
        PackageInfo packageInfo = ctx.getPackageManager().getPackageArchiveInfo(updateInfo.downloadUrl, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only keys with a fixed prefix are forwarded. Bundle.getString gives null for a
                // value that is not a String.
                if (!TextUtils.isEmpty(key) && key.startsWith(StringDecryptor.decrypt2(new byte[]{}, 254))) {
                    SdkInitManager.getInstance().addParam(key, metaData.getString(key));
                }
            }
        }
        SdkInitManager.getInstance().addParam(StringDecryptor.decrypt2(new byte[]{}, 35), updateInfo.downloadUrl);

        String nativePath = ctx.getFilesDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 14) + updateInfo.packageName.hashCode();
        String odexPath = nativePath + StringDecryptor.decrypt2(new byte[]{}, 22);
        String dexPath = nativePath + XorStringDecoder.decodeXor(new byte[]{}, 174);
        // Only the dexPath folder is created here. odexPath is passed on as it is.
        new File(dexPath).mkdirs();

        // The parent is the loader that loaded Context, so parent delegation reaches platform
        // classes rather than the host app's classes. The SDK's own loader is registered
        // separately as a fallback.
        PluginClassLoader localClassLoader = new PluginClassLoader(updateInfo.downloadUrl, dexPath, odexPath, Context.class.getClassLoader());
        localClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return localClassLoader;
    }


    /**
     * Removes files only. The saved UpdateInfo is not changed here.
     */
    public static void uninstallPlugin(Context hostCtx, UpdateInfo updateInfo) {
        String hostPath = hostCtx.getFilesDir().getAbsolutePath() + XorStringDecoder.decodeXor(new byte[]{}, 3) + updateInfo.packageName.hashCode();

        File hostPathObj = new File(hostPath);
        File downloadPathObj = new File(updateInfo.downloadUrl);
        FileUtils.delete(hostPathObj);
        FileUtils.delete(downloadPathObj);
    }

    private static boolean isPluginValid(UpdateInfo updateInfo) {
        if(updateInfo == null){
            return false;
        }
        File file = new File(updateInfo.downloadUrl);
        // Only update type 1 with a versionCode above 4771 can pass. Every other combination falls
        // through to the error log and returns false. For example, type 1 with versionCode 4771 is
        // rejected.
        if (1 ==  updateInfo.updateType && 4771 < updateInfo.versionCode) {
            // Check the file digest first, then the APK signature
            String digest = FileUtils.digest(file, XorStringDecoder.decodeXor(new byte[]{}, 235));
            // The versionName field holds the expected digest of the downloaded file. Any mismatch
            // rejects the plugin before its signature is read.
            if (!TextUtils.equals(digest, updateInfo.versionName)) {
                LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 178), StringDecryptor.decrypt2(new byte[]{}, 178) + updateInfo.versionName + StringDecryptor.decrypt2(new byte[]{}, 162) + digest);
                return false;
            }

            String sha256 = Helpers.getSignatureSha256(updateInfo.downloadUrl);
            // The signing-certificate SHA-256 must equal one fixed value. Because equals is called
            // on that constant, a null sha256 fails instead of throwing.
            if (!StringDecryptor.decrypt2(new byte[]{}, 8).equals(sha256)) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 167), StringDecryptor.decrypt2(new byte[]{}, 0) + sha256);
                return false;
            }
            return true;
        }
        LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 189), StringDecryptor.decrypt2(new byte[]{}, 124));
        return false;
    }
}
