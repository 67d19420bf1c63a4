/*
 * Provides string helpers and a reversible text encoding: encode inverts every byte of a string
 * and writes it as hex. decode parses that hex with hexToBytes and inverts again with bitwiseNot,
 * which restores the bytes because bit inversion undoes itself. Both convert between strings and
 * bytes with the platform default charset. The class also builds timestamp-plus-random ids and
 * random lowercase strings.
 */
package com.vivo.mobilead.antifraud.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class TextCodec {
    /**
     * Writes each byte in base 16; values under 16 get a prefix from StringDecryptor.decrypt2
     * ahead of their single digit, so 10 gives that prefix then "a".
     */
    private static String toHex(byte buf[]) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            int currentByte = buf[i];
            // map signed byte to 0..255
            for (; currentByte < 0; currentByte += 256)
                ;
            if (currentByte < 16)
                result.append(StringDecryptor.decrypt2(new byte[]{}, 214));
            result.append(Integer.toString(currentByte, 16));
        }
        return result.toString();
    }

    /**
     * Expects an even-length string; each pair of hex chars becomes one byte, so "ff" parses to
     * 255 and the cast stores -1.
     */
    private static byte[] hexToBytes(String input) {
        byte[] buffer = input.getBytes();
        int length = buffer.length;
        byte[] result = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            String sub = new String(buffer, i, 2);
            result[i / 2] = (byte) Integer.parseInt(sub, 16);
        }
        return result;
    }

    /**
     * Flips all bits of each byte, so 0x41 becomes 0xBE; applying it twice returns the input.
     */
    private static byte[] bitwiseNot(byte[] input) {
        byte[] result = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            result[i] = (byte) ~input[i];
        }
        return result;
    }

    public static boolean equals(String value1, String value2) {
        // TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(value1, value2);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String trimToNull(String str) {
        return (str == null ? null : str.trim());
    }

    private static boolean isBlank(String value) {
        // True for null, empty and whitespace-only strings, since trim turns the last case into an
        // empty string.
        return isEmpty(trimToNull(value));
    }

    private static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    // Inverts every byte and writes the result as hex
    private static String encode(String text) {
        byte[] inverted = bitwiseNot(text.getBytes());
        StringBuilder result = new StringBuilder(2 * inverted.length);
        for (int i = 0; i < inverted.length; i++) {
            // Same hex writing as toHex: "A" is 0x41, inverts to 0xBE, reads as -66, is raised by
            // 256 to 190 and is written "be".
            int currentByte = inverted[i];
            for (; currentByte < 0; currentByte += 256)
                ;
            // Single-digit values get a prefix from XorStringDecoder.decodeXor here rather than
            // the one toHex uses.
            if (currentByte < 16)
                result.append(XorStringDecoder.decodeXor(new byte[]{}, 116));
            result.append(Integer.toString(currentByte, 16));
        }
        return result.toString();
    }

    public static String decode(String text) {
        // Reverses encode: "be" parses to byte 0xBE, inverts to 0x41 and gives "A".
        return new String(bitwiseNot(hexToBytes(text)));
    }

    public static String generateUniqueId() {
        // Fills the pattern from XorStringDecoder.decodeXor with the current time in milliseconds
        // and a random value from 0 to 99999; Locale.CHINA fixes number formatting whatever the
        // device locale.
        return String.format(Locale.CHINA, XorStringDecoder.decodeXor(new byte[]{}, 82), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String randomLetters(int length) {
        char[] letters = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) gives 0 to 25, offset from 'a' to cover a to z; a length of 0 returns an
            // empty string.
            letters[i] = (char) (random.nextInt(26) + 'a');
        }
        return new String(letters);
    }
}
