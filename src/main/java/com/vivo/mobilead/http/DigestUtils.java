/*
 * Hashes a string with a MessageDigest algorithm whose name is decoded at runtime, and returns the
 * digest as lowercase hexadecimal text, two characters per digest byte; a null input or an
 * unavailable algorithm ends in an exception thrown to the caller.
 */
package com.vivo.mobilead.http;

import app.codec.xor.XorStringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static final String hexDigest(String input) throws NoSuchAlgorithmException {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(XorStringDecoder
                    .decodeXor(new byte[]{(byte) 208, (byte) 148, (byte) 161}, 157));
            // getBytes() uses the platform default charset, so the same string can give a
            // different digest where that charset differs.
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            int digestLength = digest.length;
            char[] hexDigest = new char[digestLength * 2];
            int hexIndex = 0;

            for (int i = 0; i < digestLength; i++) {
                byte digestByte = digest[i];
                // The mask after the unsigned shift keeps negative bytes in 0..15: byte 0xA7 (-89)
                // widens to 0xFFFFFFA7, shifts to 0x0FFFFFFA, masks to 10 and gives 'A', while the
                // low nibble gives '7'.
                hexDigest[hexIndex++] = hexChars[(digestByte >>> 4) & 0x0F];
                hexDigest[hexIndex++] = hexChars[digestByte & 0x0F];
            }

            // The table holds upper-case letters, so lowercasing here is what makes the result
            // lowercase.
            return new String(hexDigest).toLowerCase();

        } catch (Exception e) {
            throw e;
        }
    }
}
