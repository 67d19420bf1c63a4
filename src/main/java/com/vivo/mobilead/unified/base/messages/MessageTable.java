/*
 * Maps integer codes to message strings and rewrites codes by parsing a decoded prefix joined to
 * the code. The static table is shared by both getters and filled on the first lookup by either
 * one. The parse methods do not touch the table.
 */
package com.vivo.mobilead.unified.base.messages;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class MessageTable {
    /**
     * Empty until fillMessages runs. Its keys are only the codes registered there.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Puts a decoded prefix before the decimal text of code and parses the result. Any failure,
     * such as a non-numeric prefix or a value beyond int range, returns code unchanged. The other
     * parse methods follow the same pattern with their own prefix.
     */
    public static int parseFirstCode(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 23) + code);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseSecondCode(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 246) + code);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseThirdCode(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 250) + code);
        } catch (Exception ignored) {
        }
        return code;
    }

    public static int parseFourthCode(int code) {
        try {
            code = Integer.parseInt(XorStringDecoder.decodeXor(new byte[]{}, 174) + code);
        } catch (Exception ignored) {
        }
        return code;
    }

    /**
     * An absent or empty entry yields a decoded fallback string rather than the stored value.
     */
    public static String getMessage(int code) {
        // An empty table is the only trigger for filling, so the table is built once on the first
        // lookup and reused after that.
        if (messages.size() == 0) {
            fillMessages();
        }
        String message = messages.get(code);
        return TextUtils.isEmpty(message) ? XorStringDecoder.decodeXor(new byte[]{}, 114) : message;
    }

    public static int parseFifthCode(int code) {
        try {
            code = Integer.parseInt(StringDecryptor.decrypt2(new byte[]{}, 216) + code);
        } catch (Exception ignored) {
        }
        return code;
    }

    /**
     * Does the same lookup as getMessage, but the caller supplies the fallback, and an empty
     * stored message also falls back to it.
     */
    public static String getMessageOrDefault(int code, String defaultStr) {
        if (messages.size() == 0) {
            fillMessages();
        }
        String message = messages.get(code);
        return TextUtils.isEmpty(message) ? defaultStr : message;
    }

    /**
     * Registers nine codes. Any other code misses in both getters.
     */
    private static void fillMessages() {
        messages.put(2, XorStringDecoder.decodeXor(new byte[]{}, 194));
        messages.put(4, XorStringDecoder.decodeXor(new byte[]{}, 162));
        messages.put(5, XorStringDecoder.decodeXor(new byte[]{}, 69));
        messages.put(20001, StringDecryptor.decrypt2(new byte[]{}, 107));
        messages.put(20002, StringDecryptor.decrypt2(new byte[]{}, 188));
        messages.put(20003, StringDecryptor.decrypt2(new byte[]{}, 95));
        messages.put(20005, XorStringDecoder.decodeXor(new byte[]{}, 67));
        messages.put(20006, XorStringDecoder.decodeXor(new byte[]{}, 172));
        messages.put(20007, StringDecryptor.decrypt2(new byte[]{}, 158));
    }
}
