/*
 * Downloads a plugin archive described by an UpdateResponse, writes it under the app's files
 * directory, checks it and installs it through PluginLoader, reporting the outcome to
 * StabilityReporter. download starts a load whose stream callback copies the bytes to a file named
 * after the response's package name and then calls validate on that path. validate reads the
 * archive's metadata for an update type, compares a file digest with the response's md5, and only
 * then hands an UpdateInfo to installPlugin. Its integer result decides whether the callback
 * reports success, or uninstalls and reports failure.
 */
package com.vivo.unionsdk.module.update.check.request;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.module.update.check.response.UpdateResponse;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.StreamDataListener;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class UpdateNotifier {

   /**
    * Delegates unchanged, so any archive path can be validated, not only one written by download.
    */
   public static int validate(Context context, String path, UpdateResponse update) {
       return validateInternal(context, path, update);
   }

    // Returns 0 on success, -1 for missing arguments, 2 for a missing update type,
    // 3 for an unreadable archive, 4 for a missing or mismatched digest and 5 when installing fails.
    private static int validateInternal(Context context, String path, UpdateResponse update) {
        if (update == null || context == null) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 99), XorStringDecoder.decode(new byte[]{}, 139));
            return -1;
        }
        // Zero doubles as "not found". A missing key, an unparsable value (stringToInt falls back
        // to 0), or an exception such as calling get on a null metaData all leave it at 0, so the
        // method returns 2.
        int updateType = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                LOG.d(StringDecryptor.decrypt(new byte[]{}, 188), XorStringDecoder.decode(new byte[]{}, 112));
                return 3;
            }
            Object obj = packageInfo.applicationInfo.metaData.get(StringDecryptor.decrypt(new byte[]{}, 142));
            if (obj != null) {
                updateType = Helpers.stringToInt(obj.toString(), 0);
            }
        } catch (Exception ex) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 4), XorStringDecoder.decode(new byte[]{}, 99), ex);
        }
        // Exceptions caught above fall through to here, so a metadata failure ends as 2 rather
        // than 3.
        if (updateType == 0) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 161), XorStringDecoder.decode(new byte[]{}, 182));
            return 2;
        }
        File file = new File(path);
        String digest = FileUtils.digest(file, StringDecryptor.decrypt(new byte[]{}, 161));
        // An empty expected or computed digest counts as a mismatch, so a failed digest never
        // passes. Letter case is ignored in the comparison.
        if (TextUtils.isEmpty(update.md5) || TextUtils.isEmpty(digest) || !update.md5.equalsIgnoreCase(digest)) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 187), XorStringDecoder.decode(new byte[]{}, 190));
            return 4;
        }
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.patchSize = -1;
        updateInfo.versionName = FileUtils.digest(file, XorStringDecoder.decode(new byte[]{}, 144));
        updateInfo.packageName = update.packageName;
        updateInfo.versionCode = update.versionCode;
        updateInfo.updateType = updateType;
        // downloadUrl carries the local archive path here, not a network address, so installPlugin
        // receives the copied file's location.
        updateInfo.downloadUrl = path;
        boolean installPlugin = PluginLoader.installPlugin(context, updateInfo);
        LOG.d(XorStringDecoder.decode(new byte[]{}, 40), StringDecryptor.decrypt(new byte[]{}, 141) + installPlugin);
        // Any false from installPlugin becomes 5.
        return installPlugin ? 0 : 5;
    }

    public static void download(final Context context, final UpdateResponse response) {
        // A null response is only logged: nothing is loaded and no result is reported.
        if (response == null) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 163), StringDecryptor.decrypt(new byte[]{}, 247));
            return;
        }
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 122), StringDecryptor.decrypt(new byte[]{}, 193) + response.packageName);
        DataLoader.load(response.downloadUrl, 1, null, new StreamDataListener() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                int validate;
                // Holds only version code, package name and patchSize, and is used solely to
                // uninstall after a failed validation.
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.versionCode = response.versionCode;
                updateInfo.packageName = response.packageName;
                updateInfo.patchSize = -1;
                String valueOf = String.valueOf(updateInfo.versionCode);
                String valueOf2 = String.valueOf(updateInfo.versionCode);
                StabilityReporter.recordVersion(context, valueOf2);
                StringBuilder sb = new StringBuilder();
                // The path is filesDir, then a decoded separator, then packageName, so repeated
                // downloads of one package target the same file.
                sb.append(context.getFilesDir().getAbsolutePath());
                sb.append(XorStringDecoder.decode(new byte[]{}, 140));
                sb.append(response.packageName);
                String sb2 = sb.toString();
                File file = new File(sb2);
                // A failed copy reports status 1 with code 1 and skips validation. Since validate
                // never returns 1, this case stays distinct in the reports.
                if (FileUtils.copyToFile(inputStream, file, false)) {
                     validate = UpdateNotifier.validate(context, sb2, response);
                } else {
                    StabilityReporter.reportResult(context, 1, 1, valueOf);
                    LOG.e(StringDecryptor.decrypt(new byte[]{}, 79), XorStringDecoder.decode(new byte[]{}, 176));
                    return;
                }
                // On failure the uninstall attempt swallows its own exceptions so the failure
                // report below still runs. For example, a digest mismatch is reported as status 1
                // with code 4.
                if (validate == 0) {
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 125), XorStringDecoder.decode(new byte[]{}, 201));
                    StabilityReporter.reportResult(context, 0, validate, valueOf);
                } else {
                    LOG.e(XorStringDecoder.decode(new byte[]{}, 232), StringDecryptor.decrypt(new byte[]{}, 85));
                    try {
                        PluginLoader.uninstallPlugin(context, updateInfo);
                    } catch (Exception e) {
                        LOG.e(XorStringDecoder.decode(new byte[]{}, 101), StringDecryptor.decrypt(new byte[]{}, 172));
                    }
                    StabilityReporter.reportResult(context, 1, validate, valueOf);
                }

            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A failed load is only logged; unlike a failed copy, nothing is sent to
                // StabilityReporter.
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 60), XorStringDecoder.decode(new byte[]{}, 237));
            }
        }, null);
    }
}
