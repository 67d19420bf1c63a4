/*
 * Builds identifier strings. Some are hex-encoded message digests of a random UUID, one is the
 * UUID with decoded pattern matches stripped, and one joins the current time in milliseconds to
 * that stripped UUID. All randomness comes from UUID.randomUUID.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class IdUtils {
    public static String digestHex(byte[] bytes){
        StringBuffer sb = new StringBuffer();
        try{
            // The digest algorithm name is itself a decoded string. If getInstance fails, the
            // catch below returns whatever was appended so far, which is an empty string here.
            MessageDigest digest = MessageDigest.getInstance(XorStringDecoder.decode(new byte[]{}, 60));
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            for (int i = 0; i < messageDigest.length; i++) {
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    // Single-digit hex values get a decoded prefix before being appended, so each
                    // byte is written as more than one character.
                    shaHex = XorStringDecoder.decode(new byte[]{}, 170) + shaHex;
                }
                sb.append(shaHex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }


    public static String generateUuidDigest() {
        return digestHex(UUID.randomUUID().toString());
    }

    public static String generateShortId() {
        String result = generateUuidDigest();
        // Keeps only the first 16 characters. Shorter or empty digests are returned as they are.
        if (!TextUtils.isEmpty(result) && result.length() >= 16) {
            result = result.substring(0, 16);
        }
        return result;
    }

    public static String generateUuid() {
        // replaceAll treats the decoded text as a regular expression and removes every match from
        // the UUID string.
        return UUID.randomUUID().toString().replaceAll(XorStringDecoder.decode(new byte[]{}, 202), "");
    }

    public static String digestHex(String content) {
        byte[] hash;
        // getBytes uses the platform default charset, so the same text could hash differently on a
        // platform with another default.
        hash = content.getBytes();
        return digestHex(hash);
    }

    public static String generateTimestampId() {
        // The timestamp comes first, then a decoded separator, then a fresh stripped UUID.
        return System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, 20) + generateUuid();
    }
}
