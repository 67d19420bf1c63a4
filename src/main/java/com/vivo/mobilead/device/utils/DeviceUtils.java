/*
 * Identifies the device maker by comparing Build.MANUFACTURER, Build.BRAND or Build.DISPLAY
 * against decoded constant strings, and reads system properties by reflection. Each brand check is
 * an independent boolean OR of case-insensitive comparisons, so any single match makes it true.
 * The property checks, and one of the brand checks, go through getSystemProperty and count a
 * property as present when its value is non-empty. Nothing here keeps state, so methods may be
 * called in any order.
 */
package com.vivo.mobilead.device.utils;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Build;
import android.text.TextUtils;

public final class DeviceUtils {
    public static boolean hasSystemPropertyA() {
        // True only when the property read returns a non-empty value; a missing class, a failed
        // call or a null result all come back as "" and give false.
        return !TextUtils.isEmpty(getSystemProperty(XorStringDecoder.decodeXor(new byte[]{}, 13), ""));
    }

    // Reads a system property through reflection; returns "" when unavailable.
    public static String getSystemProperty(String str, String str2) {
        Class<?> cls;
        try {
            cls = Class.forName(XorStringDecoder.decodeXor(new byte[]{}, 151));
        } catch (Throwable th) {
            DebugLog.log(XorStringDecoder.decodeXor(new byte[]{}, 40) + th);
            return "";
        }
        // The signature looked up is exactly (String, String), so the target method must take the
        // key and a default value in that order.
        Class<?>[] clsArr = {String.class, String.class};
        String decodeXor = XorStringDecoder.decodeXor(new byte[]{}, 212);
        String str3 = null;
        try {
            str3 = (String) cls.getMethod(decodeXor, clsArr).invoke(cls, str, str2);
        } catch (Throwable th) {
            DebugLog.log(XorStringDecoder.decodeXor(new byte[]{}, 40) + th);
        }
        // Callers can rely on a non-null result, which is why they can pass it straight to
        // TextUtils.isEmpty.
        return str3 == null ? "" : str3;
    }

    public static boolean hasSystemPropertyB() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 106), ""));
    }

    public static boolean isBrandCheck3() {
        // Matches on the manufacturer or on either of two brand values; equalsIgnoreCase makes the
        // case of the Build fields irrelevant.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 25)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 27)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 251));
    }

    public static boolean isBrandCheck5() {
        // Uses the same manufacturer constant as isBrandCheck4 and differs from it only in the
        // brand value compared.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 49)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 32));
    }

    public static boolean isBrandCheck6() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 128)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 232));
    }

    public static boolean isBrandCheck10() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 252)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 165));
    }

    public static boolean isBrandCheck2() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 152)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 45)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 65));
    }

    public static boolean isBrandCheck4() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 49)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 140));
    }

    public static boolean isDisplayMatch() {
        // Unlike the other checks, the third test is a substring match: the build display id is
        // uppercased first, so the constant only matches if it is itself uppercase.
        return Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 161)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 190)) || Build.DISPLAY.toUpperCase().contains(StringDecryptor.decrypt2(new byte[]{}, 123));
    }

    public static boolean isBrandCheck1() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 201)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 38));
    }

    public static boolean isBrandCheck8() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 169)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 203));
    }

    public static boolean isBrandCheck9() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 206)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 51)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 40));
    }

    public static boolean isBrandCheck7() {
        // Also counts as a match when a specific system property is non-empty, even if neither the
        // manufacturer nor any brand matches.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 117)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 186)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeXor(new byte[]{}, 133)) || !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decrypt2(new byte[]{}, 98), ""));
    }

    public static boolean hasManufacturerPrefix() {
        String str = Build.MANUFACTURER;
        // A null or empty manufacturer returns false before toLowerCase is reached.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The first constant may appear anywhere in the lowercased manufacturer, the second only
        // at its start.
        return str.toLowerCase().contains(StringDecryptor.decrypt2(new byte[]{}, 158))
                || str.toLowerCase().startsWith(StringDecryptor.decrypt2(new byte[]{}, 212));
    }
}
