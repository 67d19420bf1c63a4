/*
 * A singleton facade that encrypts strings, maps and URL query strings into Base64 envelopes,
 * decrypts such envelopes, and supplies random keys and a digest helper. Every encrypting entry
 * point funnels into aesEncrypt, which builds a binary payload from a fresh random IV, the native
 * AES output and a native RSA encryption of the caller's key. Decryption goes the other way:
 * aesDecryptImpl checks the length and protocol version, parses a CryptoMessage and hands its body
 * and IV to native AES with the caller's key. Failures surface as SecBoxCipherException with
 * negative codes, and any unexpected Throwable is logged and wrapped with code -1000. The class
 * keeps no mutable state beyond the lazily created instance.
 */
package com.vivo.secboxsdk;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.codec.HashUtils;
import com.vivo.secboxsdk.codec.QueryCodec;
import com.vivo.secboxsdk.codec.SecLog;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.ByteUtils;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoMessage;
import com.vivo.secboxsdk.protocol.CryptoPayload;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state, so the single instance can be shared; the caller's key bytes are passed
 * into each operation.
 */
public class SecBoxCipher {

    public static final String TAG = XorStringDecoder.decodeXor(new byte[]{}, 130);
    /**
     * In android.util.Base64, 11 is URL_SAFE | NO_WRAP | NO_PADDING, so output uses '-' and '_',
     * has no line breaks and no trailing '='. The methods below pass the literal 11 rather than
     * this constant, so changing it alone changes nothing.
     */
    public static final int BASE64_FLAG = 11;

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SecBoxCipher secBoxCipher;


    /**
     * Lazy creation: the outer null check skips locking once the instance exists, and the inner
     * check under the class lock stops a second construction by a thread that was waiting on the
     * lock.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }


    /*
    * 对返回的结果进行Base64解码并解密
    * */
    public String decryptResponse(String responseData, byte[] advraw) throws SecBoxCipherException {

        // Delegates unchanged, so the input must be the URL-safe Base64 text produced by
        // aesEncryptToString or an equivalent envelope.
        return aesDecryptFromString(responseData, advraw);
    }

    /**
     * Encrypts the whole string as one block and returns a one-entry map holding the Base64
     * ciphertext under a fixed key. Empty or null input fails with -19 before anything is
     * encrypted. An unsupported charset maps to -26, cipher errors are rethrown as they are, and
     * anything else becomes -1000.
     */
    private Map<String, String> json2SecurityMap(String data, byte[] advraw) throws SecBoxCipherException {
        if (TextUtils.isEmpty(data)) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 255), -19);
        }
        try {
            byte[] encryptBytes = aesEncrypt(data.getBytes(XorStringDecoder.decodeXor(new byte[]{}, 160)), advraw);
            if (encryptBytes != null && encryptBytes.length != 0) {
                Map<String, String> resultMap = new HashMap<>();
                String str = XorStringDecoder.decodeXor(new byte[]{}, 39);
                resultMap.put(str, Base64.encodeToString(encryptBytes, 11));
                return resultMap;
            }
            // Returned only if encryption produced no bytes; toSecurityJson treats this as a
            // failure and returns null.
            return null;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 3), XorStringDecoder.decodeXor(new byte[]{}, 5) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e2) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 212), XorStringDecoder.decodeXor(new byte[]{}, 114) + e2.getMessage());
            throw e2;
        } catch (Throwable th) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 147), StringDecryptor.decrypt(new byte[]{}, 27) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Sorting only changes the order in which keys are put into the JSONObject. On JSONException
     * the result is the empty string, not null, so callers cannot tell a failure apart from a
     * successful empty result by checking for null.
     */
    private String map2Json(Map<String, String> data, boolean sort) {
        try {
            List<String> keyStringList = new ArrayList<>(data.keySet());
            if (sort) {
                Collections.sort(keyStringList);
            }
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keyStringList.size(); i++) {
                String key = keyStringList.get(i);
                String value = data.get(key);
                jsonObject.put(key, value);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            SecLog.logErrorWithCause(StringDecryptor.decrypt(new byte[]{}, 46), StringDecryptor.decrypt(new byte[]{}, 84) + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Splits the URL into the part before the first separator and its query, re-serialises the
     * parsed parameters, encrypts them and formats the path together with the Base64 ciphertext
     * into a new URL. An empty URL fails with -1, and a URL with no path part or no parameters
     * fails with -19.
     */
    private String toSecurityUrlImpl(String url, byte[] advraw) throws SecBoxCipherException {
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 51), -1);
        }
        String urlPath = null;
        if (!TextUtils.isEmpty(url) && url.contains(XorStringDecoder.decodeXor(new byte[]{}, 172))) {
            // The limit of 2 makes only the first separator split the URL, so any later
            // occurrences stay in the second piece, which is not used here.
            urlPath = url.split(XorStringDecoder.decodeXor(new byte[]{}, 188), 2)[0];
        }
        if (TextUtils.isEmpty(urlPath)) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 126), -19);
        }
        // Parameters are parsed from the full URL, not from the split remainder, and rebuilt by
        // QueryCodec.buildQuery, so the encrypted text is the re-serialised form rather than the
        // original query characters.
        Map<String, String> params = QueryCodec.parseQuery(url);
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 89), -19);
        }
        try {
            String queryString = QueryCodec.buildQuery(params);
            byte[] byteData = aesEncrypt(queryString.getBytes(XorStringDecoder.decodeXor(new byte[]{}, 89)), advraw);
            String encData = "";
            if (byteData != null && byteData.length != 0) {
                String outPutEncResultformat = XorStringDecoder.decodeXor(new byte[]{}, 159);
                encData = String.format(
                        outPutEncResultformat, urlPath, Base64.encodeToString(byteData, 11));
            }
            // Stays empty if encryption gave no bytes, so callers get "" rather than an exception
            // in that case.
            return encData;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 45), XorStringDecoder.decodeXor(new byte[]{}, 84) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e1) {

            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 119), StringDecryptor.decrypt(new byte[]{}, 110) + e1.getMessage());
            throw e1;
        } catch (Throwable th) {

            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 130), StringDecryptor.decrypt(new byte[]{}, 27) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Rejects null or empty input with -1 and otherwise returns whatever string HashUtils.digest
     * produces.
     */
    private String sha256Impl(byte[] inputBytes) throws SecBoxCipherException {
        if (HashUtils.isEmpty(inputBytes)) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 84), -1);
        }
        String mdString = HashUtils.digest(inputBytes);
        return mdString;
    }

    /**
     * Same envelope as json2SecurityMap, except the map is first serialised into a query string by
     * QueryCodec. The whole map becomes one ciphertext under a single fixed key, so the result
     * always has exactly one entry when it is not null.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> dataMap, byte[] advraw) throws SecBoxCipherException {
        if (dataMap == null || dataMap.size() == 0) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 124), -19);
        }
        try {
            String queryString = QueryCodec.buildQuery(dataMap);
            byte[] byteData = aesEncrypt(queryString.getBytes(XorStringDecoder.decodeXor(new byte[]{}, 115)), advraw);
            if (byteData != null && byteData.length != 0) {
                Map<String, String> resultMap = new HashMap<>();
                String str = XorStringDecoder.decodeXor(new byte[]{}, 80);
                resultMap.put(str, Base64.encodeToString(byteData, 11));
                return resultMap;
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 71), XorStringDecoder.decodeXor(new byte[]{}, 64) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e1) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 54), StringDecryptor.decrypt(new byte[]{}, 56) + e1.getMessage());
            throw e1;
        } catch (Throwable th) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 207), StringDecryptor.decrypt(new byte[]{}, 187) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    public String toSecurityJson(String data, byte[] adv) throws SecBoxCipherException {
        Map<String, String> securityMap = json2SecurityMap(data, adv);
        if (securityMap != null) {
            // Passing false keeps the HashMap key order; with the single-entry map that
            // json2SecurityMap returns, order has no effect.
            return map2Json(securityMap, false);
        }
        SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 211), StringDecryptor.decrypt(new byte[]{}, 59));
        return null;
    }

    public Map<String, String> toSecurityMap(Map<String, String> dataMap, byte[] advraw) throws SecBoxCipherException {
        return toSecurityMapImpl(dataMap, advraw);
    }


    public String toSecurityUrl(String originalUrl, byte[] advraw) throws SecBoxCipherException {
        return toSecurityUrlImpl(originalUrl, advraw);
    }

    /**
     * Encrypts the map into the single-entry security map and writes its entries as text. Earlier
     * entries get one separator between key and value and another after the value. The last entry
     * is written with its own separator and no trailer. If toSecurityMap returns null, the keySet
     * call throws and the caller sees code -1000.
     */
    public byte[] toSecurityBytes(Map<String, String> dataMap, byte[] advraw) throws SecBoxCipherException {
        if (dataMap == null || dataMap.size() == 0) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 175), -19);
        }

        try {
            Map<String, String> resultMap = toSecurityMap(dataMap, advraw);
            List<String> keys = new ArrayList<String>(resultMap.keySet());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = resultMap.get(key);
                if (i == keys.size() - 1) {
                    stringBuilder.append(key).append(StringDecryptor.decrypt(new byte[]{}, 119)).append(value);
                } else {
                    stringBuilder.append(key).append(StringDecryptor.decrypt(new byte[]{}, 155)).append(value).append(StringDecryptor.decrypt(new byte[]{}, 108));
                }
            }
            // getBytes() without a charset uses the platform default charset.
            return stringBuilder.toString().getBytes();
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 51), StringDecryptor.decrypt(new byte[]{}, 125) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 143), StringDecryptor.decrypt(new byte[]{}, 6) + e1.getMessage());
            throw new SecBoxCipherException(e1.getMessage(), e1, -1000);
        }
    }

    /*
    * bs数据应该为明文
    * */
    public byte[] aesEncrypt(byte[] bs, byte[] advraw) throws SecBoxCipherException {
        // Both the plaintext and the key must be non-empty, otherwise the call fails with -1
        // before any random IV is drawn.
        if (HashUtils.isEmpty(bs) || HashUtils.isEmpty(advraw)) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 88), -1);
        }

        try {
            // Every call draws a new IV, so encrypting the same plaintext twice gives different
            // bytes.
            byte[] resultBytes = aesEncryptImpl(bs, advraw);
            return resultBytes;
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 242), XorStringDecoder.decodeXor(new byte[]{}, 85) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 211), StringDecryptor.decrypt(new byte[]{}, 101) + e1.getMessage());
            throw new SecBoxCipherException(e1.getMessage(), e1, -1000);
        }
    }


    public byte[] aesDecrypt(byte[] encData, byte[] advraw) throws SecBoxCipherException {
        try {
            // No empty check here; aesDecryptImpl performs it and reports -1.
            return aesDecryptImpl(encData, advraw);
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 28), StringDecryptor.decrypt(new byte[]{}, 199) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 58), StringDecryptor.decrypt(new byte[]{}, 115) + e1.getMessage());
            throw new SecBoxCipherException(e1.getMessage(), e1, -1000);
        }
    }

    /*
    * 加密数据会进行Base64编码
    * */
    public String aesEncryptToString(String str, byte[] advraw) throws SecBoxCipherException {
        // str.getBytes() uses the platform default charset, and aesDecryptFromString decodes with
        // the same default, so both ends must share that charset. A null str throws inside the try
        // block and is reported as -1000.
        try {
            return base64URLSafeEncode(aesEncrypt(str.getBytes(), advraw));
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 17), StringDecryptor.decrypt(new byte[]{}, 228) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 230) + e1.getMessage());
            throw new SecBoxCipherException(e1.getMessage(), e1, -1000);
        }
    }


    /*
    * str数据应该是Base64格式的数据，然后解码并解密
    * */
    public String aesDecryptFromString(String encData, byte[] advraw) throws SecBoxCipherException {
        // A Base64 decode failure arrives as a SecBoxCipherException with code -17 and is rethrown
        // here without rewrapping.
        try {
            String result = new String(aesDecrypt(base64URLSafeDecode(encData), advraw));
            return result;
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 237), StringDecryptor.decrypt(new byte[]{}, 174) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 120), XorStringDecoder.decodeXor(new byte[]{}, 55) + e1.getMessage());
            throw new SecBoxCipherException(e1.getMessage(), e1, -1000);
        }
    }

    /*
    * 输入必须为base64格式的数据
    * */
    public byte[] base64URLSafeDecode(String str) throws SecBoxCipherException {
        // Empty or null text fails with -1. Malformed Base64 makes Base64.decode throw, and that
        // is reported as -17 with a fixed message; the original cause is not attached.
        try {
            if (HashUtils.isEmpty(str)) {
                throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 244), -1);
            } else {
                byte[] decode = Base64.decode(str, 11);
                return decode;
            }
        } catch (SecBoxCipherException e) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 21), StringDecryptor.decrypt(new byte[]{}, 57) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 113), XorStringDecoder.decodeXor(new byte[]{}, 124) + e1.getMessage());
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 176), -17);
        }
    }

    /**
     * Empty or null input fails with -1; otherwise the bytes are encoded with the same flags the
     * decode side expects.
     */
    public String base64URLSafeEncode(byte[] bs) throws SecBoxCipherException {
        try {
            if (HashUtils.isEmpty(bs)) {
                throw new SecBoxCipherException(
                        StringDecryptor.decrypt(new byte[]{}, 107), -1);
            }
            String encodeToString = Base64.encodeToString(bs, 11);
            return encodeToString;
        } catch (SecBoxCipherException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 124), XorStringDecoder.decodeXor(new byte[]{}, 109) + e.getMessage());
            throw e;
        } catch (Throwable e1) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 46), StringDecryptor.decrypt(new byte[]{}, 127) + e1.getMessage());
            throw new SecBoxCipherException(e1.getMessage(), e1, -1000);
        }

    }

    /**
     * The IV is 16 random bytes and the caller's key is the AES key. The key itself is also
     * encrypted by native RSA and carried inside the payload next to the ciphertext and IV. The
     * token, the key version 1 and the type 19 are written as header fields of the payload.
     */
    private byte[] aesEncryptImpl(byte[] bs, byte[] advraw) throws SecBoxCipherException {
        byte[] iv = generateRandom(16);
        byte[] encData = SecBoxNative.aesEncrypt(bs, advraw, iv);
        byte[] eXor = SecBoxNative.rsaEncrypt(advraw);
        CryptoPayload data = new CryptoPayload(StringDecryptor.decrypt(new byte[]{}, 183), 1, 19, encData, iv, eXor);
        return data.toBytes();

    }

    private byte[] aesDecryptImpl(byte[] encData, byte[] advraw) throws SecBoxCipherException {

        // Checked before any parsing, so null or empty input fails with -1 rather than with an
        // array index error.
        if (HashUtils.isEmpty(encData) || HashUtils.isEmpty(advraw)) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 185), -1);
        }

        // 获取协议版本号
        byte[] protocolVersionBytes = new byte[2];
        // At least 12 bytes are needed because the version field occupies bytes 10 and 11. For
        // example, an 11-byte input is rejected here with -20.
        if (encData.length < 12) {
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 140), -20);
        }
        System.arraycopy(encData, 10, protocolVersionBytes, 0, 2);
        int protocolVersion = ByteUtils.bytesToInt(protocolVersionBytes);
        // Only protocol version 500 is accepted; any other value fails with -21 and includes the
        // version that was read in the message.
        if (protocolVersion != 500) {
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 2) + protocolVersion + XorStringDecoder.decodeXor(new byte[]{}, 135), -21);
        }

        CryptoMessage cryptoMessage = new CryptoMessage(encData);
        CryptoHeader header = cryptoMessage.getHeader();
        // A missing header fails with -20, the same code used for a short input or an empty key
        // token.
        if (header == null) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 7), XorStringDecoder.decodeXor(new byte[]{}, 167));
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 147), -20);
        }

        // 获取加密结构中key的token
        String keyToken = header.getKeyToken();
        // An empty key token is rejected with -20 even though the token does not take part in the
        // decryption step below.
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 99), StringDecryptor.decrypt(new byte[]{}, 214));
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 159), -20);
        }


        byte[] body = cryptoMessage.getBody();
        // A missing body is the only parse failure that gets code -23.
        if (body == null) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 245), XorStringDecoder.decodeXor(new byte[]{}, 130));
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 51), -23);
        }


        CryptoPayload payload = new CryptoPayload(keyToken, header.getKeyVersion(), header.getEncryptType(), body, cryptoMessage.getIv(), cryptoMessage.getEncryptedKey());
        payload.setMagic(cryptoMessage.getMagic());
        payload.setProtocolVersion(cryptoMessage.getProtocolVersion());
        payload.setReserved(cryptoMessage.getReserved());
        // Decryption uses the caller's key with the body and IV taken from the message. The
        // RSA-encrypted key carried in the message is not used to recover the key here.
        byte[] decryptDst = SecBoxNative.aesDecrypt(payload.getBody(), advraw, payload.getIv());
        return decryptDst;

    }


    /*
    * 使用随机算法，生成一段adv，用户获取adv数据
    * */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        // The length matches the IV length used by aesEncryptImpl, and the result is what callers
        // pass back as the key to every encrypt and decrypt method.
        return generateRandom(16);
    }

    public byte[] generateRandom(int bytesLength) throws SecBoxCipherException {
        // 检查参数是否合法
        if (bytesLength <= 0) {
            // Zero or negative lengths fail with -2, and the message includes the rejected length.
            throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 252) + bytesLength, -2);
        }

        // A new SecureRandom is created on every call and is not kept between calls.
        SecureRandom secRandom = new SecureRandom();
        byte[] secRandbytes = new byte[bytesLength];
        secRandom.nextBytes(secRandbytes);
        return secRandbytes;
    }

    public static int getSdkVersion() {
        // Fixed at 1 and unrelated to the protocol version 500 that aesDecryptImpl checks.
        return 1;
    }

    public static String getSdkName() {
        return StringDecryptor.decrypt(new byte[]{}, 198);
    }

    /**
     * Input checks happen in sha256Impl; this wrapper only logs, rethrowing cipher errors as they
     * are and wrapping anything else with -1000.
     */
    public String sha256(byte[] input) throws SecBoxCipherException {

        try {
            return sha256Impl(input);
        } catch (SecBoxCipherException e1) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 33), StringDecryptor.decrypt(new byte[]{}, 241) + e1.getMessage());
            throw e1;
        } catch (Throwable th) {
            SecLog.logError(XorStringDecoder.decodeXor(new byte[]{}, 164), XorStringDecoder.decodeXor(new byte[]{}, 19) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }


}
