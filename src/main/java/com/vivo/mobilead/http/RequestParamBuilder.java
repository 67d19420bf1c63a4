/*
 * Builds URL query strings and request parameter maps. addQueryParam and appendParams call each
 * other: when a value splits into several pieces, its first piece is appended under its key, and
 * the rest is parsed into pairs that are appended in turn, so nested pairs end up flat in one URL.
 * fillDeviceInfo writes device, network, privacy and fixed values into a caller's map, drawing on
 * the AdManager, DeviceInfo and PrivacyManager singletons and on checkAdPermissions for a numeric
 * status. filterKeys can then narrow such a map to chosen keys.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetStatusUtil;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.PrivacyManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParamBuilder {

    /**
     * Shared static array handed out by getKeys; as written it holds no entries, so passing it to
     * filterKeys yields an empty map.
     */
    private static String[] keys = {
      
    };



    /**
     * Appends each entry through addQueryParam, so a value carrying further pairs is expanded
     * recursively; null keys are skipped, and a null uri or map returns uri unchanged. Entries go
     * in the map's iteration order, which for the HashMap from parseQuery is unspecified.
     */
    public static String appendParams(String uri, Map<String, String> params) {
        if (uri == null || params == null) {
            return uri;
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                uri = addQueryParam(uri, key, value);
            }
        }

        // After the loop, if the URI lacks one fixed text, the first match of another text is
        // replaced once; replaceFirst treats that search text as a regular expression.
        if (!uri.contains(StringDecryptor.decrypt(new byte[]{},0x61))) {
            return uri.replaceFirst(StringDecryptor.decrypt(new byte[]{},0x27), XorStringDecoder.decode(new byte[]{},0xd7));
        }
        return uri;
    }

    /**
     * Adds one pair with no splitting: key and value are URL-encoded with a fixed charset name,
     * and if encoding throws, the raw text is used after the stack trace prints. Each call
     * lengthens uri by one separator, the key, a second separator and the value.
     */
    private static String appendParam(String uri, String key, String value) {
        if (key == null) {
            return uri;
        }
        try {
            key = URLEncoder.encode(key, StringDecryptor.decrypt(new byte[]{},0xa7));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecryptor.decrypt(new byte[]{},0x92));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri + XorStringDecoder.decode(new byte[]{},0x90) + key + StringDecryptor.decrypt(new byte[]{},0x4c) + value;
    }

    /**
     * 每次匹配的第1组作为key，第2组作为value
     */
    private static Map<String, String> parseQuery(String query) {
        // A null or blank query yields an empty map, never null. The pattern is compiled on every
        // call, and when two matches share a key the later one wins because put replaces the
        // earlier value.
        Map<String, String> params = new HashMap<>();
        if (query == null || query.trim().length() <= 0) {
            return params;
        }

        Pattern pattern = Pattern.compile(StringDecryptor.decrypt(new byte[]{},0xe3));
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            params.put(matcher.group(1), matcher.group(2));
        }

        return params;
    }


    /**
     * A null or empty key returns uri untouched. A null or blank value is never split and is
     * appended whole.
     */
    public static String addQueryParam(String uri, String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return uri;
        }

        String[] kvs = null;
        if (value != null && value.trim().length() > 0) {
            // String.split takes a regular expression and drops trailing empty pieces, so a value
            // that only ends with the separator still gives one piece and takes the plain path.
            kvs = value.split(StringDecryptor.decrypt(new byte[]{},0x81));
        }

        if (kvs != null && kvs.length > 1) {
            //分割之后第一个 作为新的value值直接拼接上去
            //剩下的进行解析
            uri = appendParam(uri, key, kvs[0]);
            // The +1 skips one character after the first piece: if the first piece is 3 characters
            // long, parsing starts at index 4. The pairs found there go back through appendParams,
            // which calls addQueryParam again, so deeper nesting is expanded too.
            Map<String, String> paramMap = parseQuery(value.substring((kvs[0].length() + 1)));

            uri = appendParams(uri, paramMap);

            return uri;
        } else {
            uri = appendParam(uri, key, value);
        }

        return uri;
    }



    /**
     * Writes into the caller's map in place; a null map is ignored. All puts share one try block,
     * so an exception stops filling at that point and keeps the entries already written.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        try {
            params.put(XorStringDecoder.decode(new byte[]{},0x92), encodeValue(Build.VERSION.RELEASE));
            params.put(StringDecryptor.decrypt(new byte[]{},0xe2), encodeValue(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecryptor.decrypt(new byte[]{},0xeb), encodeValue(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecryptor.decrypt(new byte[]{},0xb0), encodeValue(String.valueOf(System.currentTimeMillis())));
            // Unlike the entries above, the product name is stored without URL encoding.
            params.put(XorStringDecoder.decode(new byte[]{},0x36), SystemUtils.getProductName());

            // Entries that need a Context are added only when AdManager has one; without it those
            // keys are absent rather than empty.
            Context context = AdManager.getInstance().getAppContext();
            if (context != null) {
                params.put(StringDecryptor.decrypt(new byte[]{},0xb), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getApiLevel())));
                params.put(XorStringDecoder.decode(new byte[]{},0xcc), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getOsVersionName())));
                params.put(StringDecryptor.decrypt(new byte[]{},0xa0), encodeValue(DeviceInfo.getInstance(context).getPackageName()));
                params.put(StringDecryptor.decrypt(new byte[]{},0x35), String.valueOf(DeviceInfo.getInstance(context).getPermissionState()));
                params.put(XorStringDecoder.decode(new byte[]{},0xcf), String.valueOf(DeviceInfo.getInstance(context).getCarrierType()));
                // The network type is looked up from AdManager's context again, not from the local
                // variable checked above.
                params.put(StringDecryptor.decrypt(new byte[]{},0xc0), encodeValue(String.valueOf(NetworkTypeHelper.queryNetworkType(AdManager.getInstance().getAppContext()))));
                params.put(StringDecryptor.decrypt(new byte[]{},0xa3), encodeValue(DeviceInfo.getInstance(context).getScreenSize()));
                params.put(StringDecryptor.decrypt(new byte[]{},0x65), PrivacyManager.getInstance().getDeviceSerial());
                String locale = DeviceInfo.getInstance(context).getLocale();
                if (!TextUtils.isEmpty(locale)) {
                    params.put(XorStringDecoder.decode(new byte[]{},0xfc), encodeValue(locale));
                }
                String mac = PrivacyManager.getInstance().getMacValue();
                if (!TextUtils.isEmpty(mac)) {
                    params.put(XorStringDecoder.decode(new byte[]{},0x10), encodeValue(mac));
                }
                params.put(StringDecryptor.decrypt(new byte[]{},0xa8), DeviceInfo.getInstance(context).getUniqueId());
                params.put(XorStringDecoder.decode(new byte[]{},0x97), String.valueOf(DeviceInfo.getInstance(context).getStorageSize()));
                params.put(XorStringDecoder.decode(new byte[]{},0x5c), String.valueOf(DeviceInfo.getInstance(context).getNetworkType()));
                params.put(StringDecryptor.decrypt(new byte[]{},0xf5), DeviceInfo.getInstance(context).getDeviceId());
                // Stores the status code from checkAdPermissions, a number from 0 to 7.
                params.put(StringDecryptor.decrypt(new byte[]{},0xe6), String.valueOf(checkAdPermissions(context)));
            }
            // The fixed values from here on are written whether or not a Context exists.
            params.put(XorStringDecoder.decode(new byte[]{},0xc4), String.valueOf(6244));
            params.put(StringDecryptor.decrypt(new byte[]{},0xae), StringDecryptor.decrypt(new byte[]{},0x4e));

            params.put(StringDecryptor.decrypt(new byte[]{},0xa0), String.valueOf(3));
            params.put(StringDecryptor.decrypt(new byte[]{},0x69), StringDecryptor.decrypt(new byte[]{},0x99));
            params.put(StringDecryptor.decrypt(new byte[]{},0xc8), encodeValue(String.valueOf(AdManager.getInstance().getAdState())));
            // With no Context the IMEI value starts empty, which forces the fallback below.
            String imeiValue = context != null ? PrivacyManager.getInstance().getImeiValue() : "";
            // If the IMEI is empty or equals one fixed text, the value from AdConfigManager
            // replaces it. With a Context, a 1 or 0 entry also records whether one permission is
            // granted: through checkSelfPermission from Android M on, and before that through
            // checkPermission with this process's pid and uid.
            if (TextUtils.isEmpty(imeiValue) || XorStringDecoder.decode(new byte[]{},0x3a).equals(imeiValue)) {
                imeiValue = AdConfigManager.getInstance().getConfigValue();
                if (context != null) {
                    boolean permissionGranted = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionGranted = (context.checkSelfPermission(StringDecryptor.decrypt(new byte[]{},0xb1)) == PackageManager.PERMISSION_GRANTED);

                    } else {
                        int result = context.checkPermission(StringDecryptor.decrypt(new byte[]{},0xd7), Process.myPid(), Process.myUid());
                        permissionGranted = (result == PackageManager.PERMISSION_GRANTED);
                    }
                    params.put(StringDecryptor.decrypt(new byte[]{},0x67), String.valueOf(permissionGranted ? 1 : 0));
                }
            }
            params.put(XorStringDecoder.decode(new byte[]{},0xe2), encodeValue(imeiValue));
            params.put(XorStringDecoder.decode(new byte[]{},0x55), encodeValue(PrivacyManager.getInstance().getAndroidId()));

            // Pixels per inch is sent only when nonzero.
            if (DeviceDisplayUtils.getPixelsPerInch() != 0L) {
                params.put(XorStringDecoder.decode(new byte[]{},0xef), String.valueOf(DeviceDisplayUtils.getPixelsPerInch()));
            }

            String buildVersion = PrivacyManager.getInstance().getVersionInfo();
            if (!TextUtils.isEmpty(buildVersion)) {
                params.put(StringDecryptor.decrypt(new byte[]{},0xd0), buildVersion);
            }
            // A location entry is added only when non-empty, and only in that case, with a
            // Context, is the second IMEI value added too.
            String lng = PrivacyManager.getInstance().getLocationValue();
            if (!TextUtils.isEmpty(lng)) {
                params.put(StringDecryptor.decrypt(new byte[]{},0x22), encodeValue(lng));
                if (context != null) {
                    params.put(XorStringDecoder.decode(new byte[]{},0xee), String.valueOf(DeviceInfo.getInstance(context).getImei2()));
                }
            }
            // These last four privacy values are put without URL encoding.
            params.put(StringDecryptor.decrypt(new byte[]{},0x66), PrivacyManager.getInstance().getOaidValue());
            params.put(StringDecryptor.decrypt(new byte[]{},0x50), PrivacyManager.getInstance().getAppTagValue());
            params.put(XorStringDecoder.decode(new byte[]{},0xf0), PrivacyManager.getInstance().getUserIdValue());
            params.put(XorStringDecoder.decode(new byte[]{},0x76), String.valueOf(PrivacyManager.getInstance().getPersonalRecommendFlag()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URL-encodes with a fixed charset name. Any exception, including the one a null value causes,
     * is swallowed and the input is returned unchanged, so callers can get null back.
     */
    private static String encodeValue(String value) {
        try {
            value = URLEncoder.encode(value, XorStringDecoder.decode(new byte[]{},0x6f));
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Copies only the listed keys that exist in params into a new HashMap, leaving params
     * untouched. Because containsKey is used, a key mapped to null is copied with its null. Any
     * null or empty input gives an empty map, and a key listed twice just fills the same slot
     * twice.
     */
    public static Map<String, String> filterKeys(Map<String, String> params, String[] filterKeys) {
        Map<String, String> newparams = new HashMap<>();
        if (params == null || params.isEmpty() || filterKeys == null || filterKeys.length <= 0) {
            return newparams;
        }

        for (String key : filterKeys) {
            if (params.containsKey(key)) {
                newparams.put(key, params.get(key));
            }
        }

        return newparams;
    }

    /**
     * Returns the shared array itself, so a change a caller makes to its elements is seen by every
     * later caller.
     */
    public static String[] getKeys() {
        return keys;
    }


    /**
     * Returns the first matching status, checked top to bottom: 0 when a custom privacy controller
     * exists and forbids location, 1 when on Android M or later neither of two permissions is
     * granted, 2 when the network is limited, 3 with no active network, 4 for network state 4, 5
     * or 6 for those states with a retry pending, else 7. Below M the permission step is skipped.
     */
    private static int checkAdPermissions(Context context) {
        if (PrivacyManager.getInstance().hasCustomController()) {
            if (!PrivacyManager.getInstance().canUseLocation()) {
                //Do not access geographic location information
                Logger.logInfo(StringDecryptor.decrypt(new byte[]{},0xab),StringDecryptor.decrypt(new byte[]{},0xf1));
                return 0;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPer1 = (context.checkSelfPermission(XorStringDecoder.decode(new byte[]{},0xa3)) ==
                    PackageManager.PERMISSION_GRANTED);
            boolean hasPer2 = (context.checkSelfPermission(XorStringDecoder.decode(new byte[]{},0x85))
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPer1 && !hasPer2) {
                //When the application does not have permissions
                Logger.logInfo(StringDecryptor.decrypt(new byte[]{},0x1c),StringDecryptor.decrypt(new byte[]{},0xae));
                return 1;
            }
        }

        if (NetStatusUtil.isNetworkLimited(context)) {
            //Network request is restricted
            Logger.logInfo(StringDecryptor.decrypt(new byte[]{},0xcc),StringDecryptor.decrypt(new byte[]{},0x94));
            return 2;
        }

        if (NetStatusUtil.getActiveNetworks(context).isEmpty()) {
            //Currently no network connection
            Logger.logInfo(XorStringDecoder.decode(new byte[]{},0x35),XorStringDecoder.decode(new byte[]{},0x0));
            return 3;
        }

        if (4 == NetStatusUtil.networkState) {
            Logger.logInfo(StringDecryptor.decrypt(new byte[]{},0x84),XorStringDecoder.decode(new byte[]{},0x14));
            return 4;
        }

        if (5 == NetStatusUtil.networkState || 6 == NetStatusUtil.networkState) {
            if (NetStatusUtil.retryPending) {
                // The flag is cleared before returning, so states 5 and 6 are reported once per
                // pending retry; the next call in the same state falls through to 7.
                NetStatusUtil.retryPending = false;
                Logger.logInfo(StringDecryptor.decrypt(new byte[]{},0x91),
                        (NetStatusUtil.networkState == 5) ? (XorStringDecoder.decode(new byte[]{},0x8)) : (XorStringDecoder.decode(new byte[]{},0x4f)));
                return NetStatusUtil.networkState;
            }
        }

        // Every return logs a tag and message first; this log goes with the default code 7.
        Logger.logInfo(XorStringDecoder.decode(new byte[]{},0x12),StringDecryptor.decrypt(new byte[]{},0x56));
        return 7;
    }











}
