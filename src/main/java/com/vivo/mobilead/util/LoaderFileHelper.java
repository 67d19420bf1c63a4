/*
 * Finds a file with a fixed name in one of the directories listed in this class's ClassLoader
 * description, then reports either its content digest as an uppercase hex string or its size in
 * bytes. getLoaderPathEntries cuts the loader's toString text from a marker onward, strips two
 * patterns and splits the rest into entries. locateFile tries those entries in order and returns
 * the first match that exists. getFileDigest streams that file through computeDigest and
 * bytesToHex, and getFileLength reads its length; nothing is cached, so every call searches the
 * paths again.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * {@link LoaderFileHelper} 工具类用于在当前 ClassLoader 描述的路径中查找特定文件，
 * 计算该文件的摘要值并获取其大小。
 */
public class LoaderFileHelper {

    /**
     * 私有构造函数，防止外部实例化。
     */
    private LoaderFileHelper() {}

    /**
     * 在 ClassLoader 描述的各个路径中查找目标文件。
     *
     * @return 返回找到的文件对象，如果未找到则返回 null。
     */
    private static File locateFile() {
        String[] pathEntries;
        File targetFile;
        try {
            pathEntries = getLoaderPathEntries();
            if (pathEntries != null) {
                for (String pathEntry : pathEntries) {
                    if (!TextUtils.isEmpty(pathEntry)) {
                        // Each entry is trimmed and then joined with the fixed file name, and the
                        // first existing match wins, so the order of entries in the loader
                        // description decides which copy is returned.
                        targetFile = new File(pathEntry.trim(), StringDecryptor.decrypt2(new byte[]{}, 188));
                        if (targetFile.exists()) {
                            return targetFile;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable from parsing or from the file checks becomes null, which callers treat
            // the same as no file found.
            return null;
        }
        return null;
    }

    /**
     * 解析当前 ClassLoader 的字符串描述，拆分出其中的路径列表。
     *
     * @return 返回路径的字符串数组，无法解析时返回 null。
     */
    private static String[] getLoaderPathEntries() {
        ClassLoader clsLoader = LoaderFileHelper.class.getClassLoader();
        if (clsLoader == null) {
            return null;
        }

        String classLoaderStr = clsLoader.toString();
        String splitPrefix = StringDecryptor.decrypt2(new byte[]{}, 66);
        // If the marker is absent, the description is not parsed and null is returned; otherwise
        // everything before the marker is dropped.
        int splitPrefixStart = classLoaderStr.indexOf(splitPrefix);
        if (splitPrefixStart != -1) {
            classLoaderStr = classLoaderStr.substring(splitPrefixStart);
            classLoaderStr = classLoaderStr.replace(StringDecryptor.decrypt2(new byte[]{}, 94), "");
            // replace removes a literal substring, while replaceAll and split treat their
            // arguments as regular expressions, so any change to these strings must keep that
            // difference.
            classLoaderStr = classLoaderStr.replaceAll(XorStringDecoder.decodeXor(new byte[]{}, 208), "");
            return classLoaderStr.split(XorStringDecoder.decodeXor(new byte[]{}, 115));
        }
        return null;
    }

    /**
     * 获取目标文件的摘要值。
     *
     * @return 返回文件的摘要值（作为大写十六进制字符串），如果计算失败则返回空字符串。
     */
    public static String getFileDigest() {
        try {
            File targetFile = locateFile();
            if (targetFile != null) {
                return computeDigest(targetFile);
            }
        } catch (Throwable e) { return ""; }
        return "";
    }

    /**
     * 获取目标文件的大小。
     *
     * @return 返回文件的字节长度，如果无法获取文件则返回 -1。
     */
    public static long getFileLength() {
        try {
            File targetFile = locateFile();
            if (targetFile != null) {
                return targetFile.length();
            }
        } catch (Throwable e) {
            // -1 covers both a missing file and a failure, while an existing empty file returns 0.
            return -1;
        }
        return -1;
    }

    /**
     * 计算指定文件的摘要值。
     * <p>
     * 通过读取文件内容并计算其哈希值。
     * </p>
     *
     * @param file 文件对象。
     * @return 返回文件的摘要值（作为十六进制字符串），如果计算失败则返回空字符串。
     */
    private static String computeDigest(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        MessageDigest digest;
        int len;
        // The file is read in 20480-byte chunks so that large files are hashed without loading
        // them whole, and only the first len bytes of each read are passed to the digest.
        byte[] buffer = new byte[20480];
        FileInputStream in = null;
        try {
            // An algorithm name unknown to the platform throws here, and the method then returns
            // an empty string.
            digest = MessageDigest.getInstance(XorStringDecoder.decodeXor(new byte[]{}, 249));
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed in finally so that it is released after success, a read error
            // or a digest error.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // 忽略此处的异常
                }
            }
        }
    }

    /**
     * 将字节数组转换为十六进制字符串。
     * <p>
     * 将字节数组中的每个字节转换为两位十六进制数字。
     * </p>
     *
     * @param bytes 字节数组。
     * @return 返回字节数组对应的字符串。
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte to 0–255; for example, byte -1 becomes 255 and
            // prints as ff rather than ffffffff.
            int hex = bytes[i] & 0xFF;
            String hexStr = Integer.toHexString(hex);
            if (hexStr.length() == 1) {
                // A one-digit result such as 0x0a giving "a" gets this padding string in front of
                // it, so each byte contributes two characters.
                sb.append(StringDecryptor.decrypt2(new byte[]{}, 156));
            }
            sb.append(hexStr);
        }
        // The whole string is upper-cased once at the end, so "ff" comes out as "FF".
        return sb.toString().toUpperCase();
    }
}
