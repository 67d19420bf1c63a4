/*
 * Copies native library files out of a plugin archive into a target directory, choosing an ABI
 * that both the host app and the device support. extract creates the directory and asks
 * findSupportedAbis for candidate ABIs. That list holds the ABIs the host APK ships libraries for,
 * kept in the device's order of preference. extractForAbis then opens the plugin archive and tries
 * each ABI through extractAbi, stopping at the first one that reports success. Both archives are
 * opened as zip files and closed by try-with-resources.
 */
package com.vivo.unionsdk.plugin;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
    public static void extract(Context ctx, String swanApk, String targetDir) throws IOException {
        File cacheDir = new File(targetDir);
        // The mkdirs result is not checked. An existing directory is fine, and a directory that
        // could not be made only shows up later, when copying fails.
        cacheDir.mkdirs();
        ArrayList<String> supportedAbis = findSupportedAbis(ctx);
        extractForAbis(swanApk, cacheDir, supportedAbis);
    }

    /**
     * The order of supportedAbis sets the preference. It returns after the first ABI that
     * extractAbi accepts, so later ABIs are never copied. If no ABI succeeds, the method just ends
     * without raising an error.
     */
    private static void extractForAbis(String swanApk, File cacheDir, ArrayList<String> supportedAbis) throws IOException {
        try (ZipFile apk = new ZipFile(swanApk)) {
            for (String s : supportedAbis) {
                if (extractAbi(apk, s, cacheDir)) {
                    LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 208), StringDecryptor.decrypt2(new byte[]{}, 118) + s);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> findSupportedAbis(Context ctx) throws IOException {
        ArrayList<String> supportedAbis = new ArrayList<>();
        // This scans the host app's own APK, not the plugin, to learn which ABIs the host already
        // ships libraries for.
        try (ZipFile apk = new ZipFile(ctx.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith(StringDecryptor.decrypt2(new byte[]{}, 141)) && name.endsWith(XorStringDecoder.decodeXor(new byte[]{}, 174))) {
                    // Only names that split into exactly three parts count, and the middle part is
                    // taken as the ABI. For example, a name splitting into a, b and c yields b.
                    String[] segs = name.split(StringDecryptor.decrypt2(new byte[]{}, 106));
                    if (segs.length != 3) {
                        continue;
                    }
                    // The contains check keeps each ABI only once, even though every library file
                    // in that ABI's folder matches.
                    if (!supportedAbis.contains(segs[1])) {
                        supportedAbis.add(segs[1]);
                    }
                }
            }
        }
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 219), XorStringDecoder.decodeXor(new byte[]{}, 30) + supportedAbis);

        ArrayList<String> deviceAbis = new ArrayList<>();
        // SUPPORTED_ABIS exists from API 21 and lists ABIs in the device's order of preference.
        // Older releases only expose CPU_ABI and an optional CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                deviceAbis.add(Build.CPU_ABI2);
            }
        }
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 27), XorStringDecoder.decodeXor(new byte[]{}, 89) + deviceAbis);

        ArrayList<String> result = new ArrayList<>();
        // Looping over the device's ABIs keeps the device's preference order. For example, device
        // [arm64-v8a, armeabi-v7a] and host [armeabi-v7a] give [armeabi-v7a].
        for (String abi : deviceAbis) {
            if (supportedAbis.contains(abi)) {
                result.add(abi);
            }
        }

        // When the host and device share no ABI, for example because the host APK has no native
        // libraries, one fixed ABI name is used. This way extractForAbis always has at least one
        // candidate.
        if (result.isEmpty()) {
            result.add(StringDecryptor.decrypt2(new byte[]{}, 166));
        }

        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 144), XorStringDecoder.decodeXor(new byte[]{}, 37) + result);
        return result;
    }

    /**
     * Returns true when libraries for this ABI were copied. It also returns true when no entry
     * starting with 'l' matches the library-folder prefix at all, so an archive without native
     * code counts as done. It returns false when such entries exist but none match this ABI.
     */
    private static boolean extractAbi(ZipFile apk, String abi, File cacheDir) throws IOException {
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 231), StringDecryptor.decrypt2(new byte[]{}, 70) + abi);

        String swanPrefix = XorStringDecoder.decodeXor(new byte[]{}, 11) + abi + StringDecryptor.decrypt2(new byte[]{}, 10);
        Enumeration<? extends ZipEntry> entries = apk.entries();
        // nullValue stays true until the first entry with the library-folder prefix is seen. After
        // that, the prefix test is skipped for all remaining entries, and only the ABI prefix and
        // suffix tests decide.
        boolean nullValue = true;
        boolean extracted = false;
        byte[] buffer = null;
        while (entries.hasMoreElements()) {
            ZipEntry e = entries.nextElement();
            String name = e.getName();
            // Only entries whose name starts with 'l' are examined; the archive's entries need not be sorted
            if (name.charAt(0) != 'l') {
                continue;
            }

            if (nullValue && !name.startsWith(StringDecryptor.decrypt2(new byte[]{}, 240))) {
                continue;
            }

            nullValue = false;

            if (name.endsWith(StringDecryptor.decrypt2(new byte[]{}, 124))
                    && name.startsWith(swanPrefix)) {
                // A null buffer means no library for this ABI has been copied yet. Its first
                // allocation sets extracted and logs the ABI once.
                if (buffer == null) {
                    LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 92), StringDecryptor.decrypt2(new byte[]{}, 141) + abi);
                    buffer = new byte[8192];
                    extracted = true;
                }

                // Only the part after the last slash is kept, so nested paths are flattened into
                // cacheDir. Entries with the same final name map to the same file.
                String soFileName = name.substring(name.lastIndexOf('/') + 1);
                File soFile = new File(cacheDir, soFileName);

                LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 38), XorStringDecoder.decodeXor(new byte[]{}, 39) + e.getName() + XorStringDecoder.decodeXor(new byte[]{}, 45) + abi);
                FileUtils.copyToFile(apk.getInputStream(e), soFile, true);
            }
        }

        if (nullValue) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 110), StringDecryptor.decrypt2(new byte[]{}, 16));
            return true;
        }
        return extracted;
    }
}
