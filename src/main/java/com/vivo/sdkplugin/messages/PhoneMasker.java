/*
 * Masks a phone-like string for display using one of three rules. Strings that pass
 * StringValidator.isValidFormat are split on a decoded separator, and only the first part is
 * shortened. Strings of digits only keep their first three characters and everything from index 7
 * on. Any other string keeps a short prefix and its last character. A decoded mask string replaces
 * the hidden middle, and null or empty input gives an empty string.
 */
package com.vivo.sdkplugin.messages;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.messages.validation.StringValidator;

public class PhoneMasker {

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        if (StringValidator.isValidFormat(phone)) {
            String[] parts = phone.split(XorStringDecoder.decode(new byte[]{-92}, 228));
            int length = parts[0].length();
            // The prefix length is the length minus 3, capped at 4. A 5-character part keeps 2 and
            // a 10-character part keeps 4, plus the last character. If the first part has 3
            // characters or fewer, the input is returned unchanged.
            if (length > 3) {
                int prefixLength = length - 3;
                prefixLength = prefixLength > 4 ? 4 : prefixLength;
                String prefix = parts[0].substring(0, prefixLength);
                String suffix = parts[0].substring(parts[0].length() - 1);
                return prefix + StringDecryptor.decrypt(new byte[]{}, 167) + suffix + XorStringDecoder.decode(new byte[]{-91}, 229) + parts[1];
            }
            return phone;
        } else if (TextUtils.isDigitsOnly(phone)) {
            // An 11-digit string keeps its first three and last four digits.
            return phone.substring(0, 3) + StringDecryptor.decrypt(new byte[]{}, 117) + phone.substring(7);
        } else {
            int length = phone.length();
            if (length > 3) {
                int prefixLength = length - 3;
                prefixLength = prefixLength > 4 ? 4 : prefixLength;
                String prefix = phone.substring(0, prefixLength);
                String suffix = phone.substring(phone.length() - 1);
                return prefix + StringDecryptor.decrypt(new byte[]{}, 136) + suffix;
            } else if (length == 3) {
                String prefix = phone.substring(0, 1);
                String suffix = phone.substring(phone.length() - 1);
                return prefix + StringDecryptor.decrypt(new byte[]{}, 136) + suffix;
            } else if (length == 2) {
                String prefix = phone.substring(0, 1);
                return prefix + StringDecryptor.decrypt(new byte[]{}, 189);
            } else {
                return phone;
            }
        }
    }
}
