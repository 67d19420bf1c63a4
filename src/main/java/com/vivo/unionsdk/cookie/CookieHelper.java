/*
 * Bridges WebView cookies and the SDK. For allowed URLs it reads name/value pairs from the cookie
 * store, builds a signed map of device identifiers and client details, and writes each entry back
 * as its own cookie. refreshCookies and reportStats both write through setCookies, and when
 * refreshCookies succeeds reportStats relies on it having already written the signed device map.
 * parseAccount and parseOrderInfo read the other way, turning a URL's cookies into AccountInfo or
 * PluginMessage objects through parseCookies. All state lives in the process-wide CookieManager;
 * the class keeps none of its own.
 */
package com.vivo.unionsdk.cookie;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.messages.PluginMessage;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {
    /**
     * Removes every cookie in the WebView store, then flushes so the removal is persisted rather
     * than held only in memory.
     */
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 the asynchronous removeAllCookies is used with no callback; older releases
        // take the synchronous removeAllCookie branch.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Returns true only when the context is non-null, the URL passes UrlWhitelist and it already
     * has a non-empty cookie; in that case it rewrites the signed device cookies from two values
     * found in the existing ones.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context != null && UrlWhitelist.isAllowedUrl(url)) {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (TextUtils.isEmpty(cookie)) {
                return false;
            }
            // The cookie header is cut into parts, and each part is cut again into a name and a
            // value.
            String[] split = cookie.split(XorStringDecoder.decodeXor(new byte[]{}, 98));
            String firstValue = "";
            String secondValue = firstValue;
            for (String part : split) {
                if (!TextUtils.isEmpty(part)) {
                    String[] pair = part.split(StringDecryptor.decrypt(new byte[]{}, 118));
                    // A part that splits into one piece or more than two is skipped, so only
                    // simple name/value parts can supply either value. If a name appears twice,
                    // the later part wins.
                    if (pair.length == 2) {
                        // Names are trimmed before matching, but values are kept as they are. When
                        // neither name is found, both values stay as empty strings.
                        if (TextUtils.equals(pair[0].trim(), StringDecryptor.decrypt(new byte[]{}, 22))) {
                            firstValue = pair[1];
                        } else if (TextUtils.equals(pair[0].trim(), XorStringDecoder.decodeXor(new byte[]{}, 1))) {
                            secondValue = pair[1];
                        }
                    }
                }
            }
            // URLs containing a given marker have their cookies written to a fixed decoded URL
            // instead of the one passed in.
            if (url.contains(XorStringDecoder.decodeXor(new byte[]{}, 151))) {
                url = StringDecryptor.decrypt(new byte[]{}, 124);
            }
            setCookies(url, buildCookieParams(context, firstValue, secondValue));
            return true;
        }
        return false;
    }

    /**
     * Writes a set of client statistics as cookies, but only for a non-null context and an allowed
     * URL.
     */
    public static void reportStats(Context context, String url) {
        if (context != null && UrlWhitelist.isAllowedUrl(url)) {
            HashMap hashMap = new HashMap<>();
            // When refreshCookies succeeds, the signed device cookies are already written, so this
            // map starts empty and holds only the statistics. Otherwise a fresh signed map is
            // built with null first and second values, and the statistics are added to it.
            if (!refreshCookies(context, url)) {
                hashMap = buildCookieParams(context, null, null);
            }
            int i = Build.VERSION.SDK_INT;
            String sdkInt = String.valueOf(i);
            String sdkIntKey = StringDecryptor.decrypt(new byte[]{}, 232);
            hashMap.put(sdkIntKey, sdkInt);
            String release = Build.VERSION.RELEASE;
            String releaseKey = XorStringDecoder.decodeXor(new byte[]{}, 93);
            hashMap.put(releaseKey, release);
            String packageName = context.getPackageName();
            String packageNameKey = StringDecryptor.decrypt(new byte[]{}, 45);
            hashMap.put(packageNameKey, packageName);
            // A query value is copied only when the URL contains a marker substring and its parsed
            // query map holds the expected key. A missing value is stored as null.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecryptor.decrypt(new byte[]{}, 91))) {
                Map uriQueryMap = UrlHelpers.getUriQueryMap(url);
                if (uriQueryMap != null && uriQueryMap.containsKey(StringDecryptor.decrypt(new byte[]{}, 45))) {
                    Object queryValue = uriQueryMap.get(XorStringDecoder.decodeXor(new byte[]{}, 105));
                    String queryValueKey = StringDecryptor.decrypt(new byte[]{}, 13);
                    hashMap.put(queryValueKey, queryValue);
                }
            }
            String zero = String.valueOf(0);
            String zeroKey = StringDecryptor.decrypt(new byte[]{}, 167);
            hashMap.put(zeroKey, zero);
            String formatPackageVersion = Helpers.formatPackageVersion(context);
            String versionKey = StringDecryptor.decrypt(new byte[]{}, 86);
            hashMap.put(versionKey, formatPackageVersion);
            String channelInfo = ChannelInfoLoader.getInstance().getChannelInfo();
            String channelInfoKey = XorStringDecoder.decodeXor(new byte[]{}, 99);
            hashMap.put(channelInfoKey, channelInfo);
            // One of two decoded flag values is chosen, depending on whether Helpers reports a
            // vivo device.
            String deviceFlag = Helpers.isVivoMobile() ? StringDecryptor.decrypt(new byte[]{}, 161) : StringDecryptor.decrypt(new byte[]{}, 113);
            String deviceFlagKey = StringDecryptor.decrypt(new byte[]{}, 9);
            hashMap.put(deviceFlagKey, deviceFlag);
            String overrideValue = XorStringDecoder.decodeXor(new byte[]{}, 229);
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 99), overrideValue);
            // Every collected entry is written to a fixed decoded URL, not to the URL that was
            // checked.
            setCookies(XorStringDecoder.decodeXor(new byte[]{}, 124), hashMap);
        }
    }

    /**
     * Reads three cookie fields for the URL. Any field that is absent comes back as null, because
     * parseCookies returns a plain map.
     */
    public static AccountInfo parseAccount(String url) {
        Map<String, String> parseCookies = parseCookies(url);
        String uidKey = StringDecryptor.decrypt(new byte[]{}, 20);
        String uid = parseCookies.get(uidKey);
        String tokenKey = XorStringDecoder.decodeXor(new byte[]{}, 133);
        String token = parseCookies.get(tokenKey);
        String nameKey = XorStringDecoder.decodeXor(new byte[]{}, 218);
        String name = parseCookies.get(nameKey);
        return new AccountInfo(uid, token, name);
    }

    /**
     * Copies five cookie fields into a new PluginMessage. Absent fields are null, and the user
     * name is logged before the message is built.
     */
    public static PluginMessage parseOrderInfo(String url) {
        Map<String, String> parseCookies = parseCookies(url);
        String accountIdKey = XorStringDecoder.decodeXor(new byte[]{}, 240);
        String accountId = parseCookies.get(accountIdKey);
        String openIdKey = XorStringDecoder.decodeXor(new byte[]{}, 192);
        String openId = parseCookies.get(openIdKey);
        String userNameKey = XorStringDecoder.decodeXor(new byte[]{}, 127);
        String userName = parseCookies.get(userNameKey);
        String authTokenKey = StringDecryptor.decrypt(new byte[]{}, 2);
        String authToken = parseCookies.get(authTokenKey);
        String displayNameKey = XorStringDecoder.decodeXor(new byte[]{}, 48);
        String displayName = parseCookies.get(displayNameKey);
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 141), XorStringDecoder.decodeXor(new byte[]{}, 169) + userName);
        PluginMessage message = new PluginMessage();
        message.setAuthToken(authToken);
        message.setUserName(userName);
        message.setOpenId(openId);
        message.setAccountId(accountId);
        // The display name is only stored when it differs from the user name
        if (!TextUtils.equals(displayName, userName)) {
            message.setDisplayName(displayName);
        }
        return message;
    }

    /**
     * Builds the signed parameter map. Device IDs, product name, the two values and a timestamp
     * are each encoded first. The signature is computed over all of these and added last, so it
     * covers every other entry but not itself; adding a key after it would leave that key
     * unsigned.
     */
    private static HashMap<String, String> buildCookieParams(Context context, String firstValue, String secondValue) {
        HashMap<String, String> hashMap = new HashMap<>();
        addDeviceIds(hashMap, context);
        String encodedProductName = Constants.encode(Device.getProductName());
        String productNameKey = XorStringDecoder.decodeXor(new byte[]{}, 124);
        hashMap.put(productNameKey, encodedProductName);
        String encodedSecond = Constants.encode(secondValue);
        String secondKey = StringDecryptor.decrypt(new byte[]{}, 113);
        hashMap.put(secondKey, encodedSecond);
        String encodedFirst = Constants.encode(firstValue);
        String firstKey = StringDecryptor.decrypt(new byte[]{}, 14);
        hashMap.put(firstKey, encodedFirst);
        // elapsedRealtime counts milliseconds since boot. Each call therefore gives a new value,
        // and the signature changes even when the other inputs stay the same.
        String encodedTime = Constants.encode(String.valueOf(SystemClock.elapsedRealtime()));
        String timeKey = StringDecryptor.decrypt(new byte[]{}, 76);
        hashMap.put(timeKey, encodedTime);
        String buildSignature = RequestSigner.buildSignature(context, hashMap);
        String signatureKey = StringDecryptor.decrypt(new byte[]{}, 178);
        hashMap.put(signatureKey, buildSignature);
        return hashMap;
    }

    /**
     * Returns an empty, non-null map when the URL has no cookie, so callers can call get without
     * checking. Parts that do not split into exactly two pieces are dropped, and a repeated name
     * keeps its last value.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String part : cookie.split(StringDecryptor.decrypt(new byte[]{}, 180))) {
            if (!TextUtils.isEmpty(part)) {
                String[] split = part.split(StringDecryptor.decrypt(new byte[]{}, 118));
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    /**
     * Adds device identifiers to the map in place. Nothing is added for the ID keys below API 28.
     */
    private static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                // Only an OaidIdInfo supplies an OAID; any other IdInfo gets an empty string under
                // a separate key. The VAID is taken from whatever IdInfo was returned.
                if (deviceAvalidIds instanceof OaidIdInfo) {
                    String encodedOaid = Constants.encode(((OaidIdInfo) deviceAvalidIds).getOaid());
                    String oaidKey = XorStringDecoder.decodeXor(new byte[]{}, 97);
                    hashMap.put(oaidKey, encodedOaid);
                } else {
                    String emptyOaidKey = XorStringDecoder.decodeXor(new byte[]{}, 29);
                    hashMap.put(emptyOaidKey, "");
                }
                String encodedVaid = Constants.encode(deviceAvalidIds.getVaid());
                String vaidKey = XorStringDecoder.decodeXor(new byte[]{}, 255);
                hashMap.put(vaidKey, encodedVaid);
            } else {
                String emptyIdKey = StringDecryptor.decrypt(new byte[]{}, 214);
                hashMap.put(emptyIdKey, "");
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 84), "");
            }
        }
        // The IMEI is only added when enabled in preferences and below API 29
        if (context != null) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecryptor.decrypt(new byte[]{}, 243), false) && i < 29) {
                String encodedImei = Constants.encode(Device.getImei(context));
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 26), encodedImei);
            }
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. Otherwise each entry becomes a separate
     * setCookie call of key, separator, value and suffix.
     */
    private static void setCookies(String url, Map<String, String> map) {
        if (url != null && map != null && map.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookie acceptance is switched on before writing, so the setCookie calls below are
            // not ignored when acceptance was off.
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                sb.append(key);
                String separator = StringDecryptor.decrypt(new byte[]{}, 149);
                sb.append(separator);
                sb.append(value);
                String suffix = StringDecryptor.decrypt(new byte[]{}, 76);
                sb.append(suffix);
                String cookieValue = sb.toString();
                cookieManager.setCookie(url, cookieValue);
            }
        }
    }
}
