/*
 * Provides two static regex checks whose patterns come from decoder calls. isValidFormat rejects
 * empty input or input without a decoded marker substring, then requires the whole string to
 * match. isValidValue only performs the whole-string match.
 */
package com.vivo.sdkplugin.messages.validation;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
    public static boolean isValidFormat(String result) {
        if (TextUtils.isEmpty(result) || !result.contains(XorStringDecoder.decode(new byte[]{}, 246))) {
            return false;
        }
        Pattern pattern = Pattern.compile(XorStringDecoder.decode(new byte[]{}, 51));
        Matcher matcher = pattern.matcher(result);
        return matcher.matches();
    }

    public static boolean isValidValue(String str) {
        // The pattern is compiled on every call, and a null str makes pattern.matcher throw.
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt(new byte[]{}, 151));
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
