/*
 * Produces a hex digest that signs a request from its method, URL path and parameters. sign joins
 * the upper-cased method, the path and a canonical query string with carriage returns before
 * hashing. buildQuery makes that query deterministic by URL-encoding non-empty values and ordering
 * entries by key, then appends a fixed suffix.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    /**
     * 请求签名
     */
    public static String sign(String method, String url, Map<String, String> params)
            throws Exception {
        URL urlObj = new URL(url);
        String logStr = StringDecryptor.decrypt2(new byte[]{}, 147) + urlObj.getPath();
        Logger.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 131), logStr);
        // Example: method "post", path "/a" and query Q give "POST\r/a\rQ"; host, port and the
        // URL's own query are not signed because only getPath() is used.
        String preHash = method.toUpperCase() + "\r" + urlObj.getPath() + "\r" + buildQuery(params);
        return DigestUtils.hexDigest(preHash);
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        // TreeMap orders by key, so equal parameters give the same string whatever order the
        // caller's map iterates in.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        StringBuilder qs = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String enc = entry.getValue();
                // Null or empty values are kept as they are, not encoded; a null value is later
                // appended as the text "null".
                if (!TextUtils.isEmpty(entry.getValue())) {
                    enc = URLEncoder.encode(entry.getValue(), StringDecryptor.decrypt2(new byte[]{}, 226));
                }
                sortedMap.put(entry.getKey(), enc);
            }

            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                if (qs.length() > 0) {
                    qs.append(StringDecryptor.decrypt2(new byte[]{}, 164));
                }
                qs.append(entry.getKey())
                        .append(XorStringDecoder.decodeXor(new byte[]{}, 219)).append(entry.getValue());
            }
            // A constant suffix closes the query, so it is part of every signed string.
            qs.append(XorStringDecoder.decodeXor(new byte[]{}, 233))
                    .append(XorStringDecoder.decodeXor(new byte[]{}, 191))
                    .append(XorStringDecoder.decodeXor(new byte[]{}, 114))
                    .append(StringDecryptor.decrypt2(new byte[]{}, 226));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return qs.toString();
    }
}
