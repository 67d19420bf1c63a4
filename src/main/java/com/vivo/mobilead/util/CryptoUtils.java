/*
 * Decrypts Base64 text with a cipher that takes a fixed IV, through one shared instance. A string
 * key is first turned into key bytes by appending a fixed suffix, hashing the result in hexDigest
 * and using the bytes of the lowercase hex text; a raw byte key skips that step. Failures inside
 * decrypt come back as an empty string rather than an exception.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public class CryptoUtils {

    private static final String logTag = StringDecryptor.decrypt2(new byte[]{}, 4);

    /**
     * Built once in the constructor; if that fails it stays null, and decrypt then returns an
     * empty string because the resulting exception is caught.
     */
    private Cipher cipher;
    private static byte[] iv = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
            14, 15};

    /**
     * The nested holder is initialised on first use, so getInstance creates the instance lazily
     * and only once.
     */
    public static class Holder {
        private static final CryptoUtils utils = new CryptoUtils();
    }

    public static CryptoUtils getInstance() {
        return Holder.utils;
    }

    // 计算摘要并转为小写十六进制字符串
    private final String hexDigest(String input) {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = input.getBytes();
            byte[] encoded = new byte[]{-32, -92, -111};
            MessageDigest messageDigest = MessageDigest.getInstance(XorStringDecoder.decodeXor(encoded, 173));
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            int i = bytes.length;
            char[] result = new char[i * 2];
            int j = 0;
            int k = 0;
            // Writes two characters per digest byte, high nibble first; the 0xF mask drops the
            // sign bits that m >>> 4 brings in, so byte -1 gives FF, later lowercased to ff.
            while (j < i) {
                int m = bytes[j];
                int n = k + 1;
                result[k] = hexChars[(0xF & m >>> 4)];
                k = n + 1;
                result[n] = hexChars[(m & 0xF)];
                j += 1;
            }
            String str = new String(result).toLowerCase();
            return str;
        } catch (Exception e) {
        }
        // Any failure returns an empty string, which getKeyBytes replaces with a fixed fallback.
        return "";
    }

    private CryptoUtils() {
        try {
            byte[] transformation = new byte[]{};
            cipher = Cipher.getInstance(XorStringDecoder.decodeXor(transformation, 9));
        } catch (NoSuchAlgorithmException e) {
            Logger.logWarning(logTag, "" + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Logger.logWarning(logTag, "" + e.getMessage());
        } catch (Exception e) {
            Logger.logWarning(logTag, "" + e.getMessage());
        }
    }

    public String decrypt(String content, String key) {
        return decrypt(content, getKeyBytes(key));
    }

    public String decrypt(String content, byte[] key) {
        try {
            byte[] con = Base64.decode(content, Base64.DEFAULT);
            byte[] decontent = decrypt(con, key);
            return new String(decontent, XorStringDecoder.decodeXor(new byte[]{}, 49));
        } catch (Exception e) {
            return "";
        }
    }

    private byte[] decrypt(byte[] content, byte[] key) throws Exception { // 解密
        return doCipher(content, key, Cipher.DECRYPT_MODE);
    }

    private byte[] doCipher(byte[] content, byte[] key, int mode)
            throws Exception {
        // The key bytes are the hex text, so their length is twice the digest's byte count.
        SecretKeySpec sksSpec = new SecretKeySpec(key, StringDecryptor.decrypt2(new byte[]{}, 215));
        IvParameterSpec IvParameters = new IvParameterSpec(iv);
        // init runs on every call, so the one Cipher starts each decrypt from a fresh state.
        cipher.init(mode, sksSpec, IvParameters);
        return cipher.doFinal(content);
    }

    public byte[] getKeyBytes(String userId) {
        // String concatenation turns a null userId into the text null rather than failing.
        String hashedUserId = hexDigest(userId + StringDecryptor.decrypt2(new byte[]{}, 173));
        if (TextUtils.isEmpty(hashedUserId)) {
            hashedUserId = StringDecryptor.decrypt2(new byte[]{}, 79);
        }
        return hashedUserId.getBytes();
    }
}
