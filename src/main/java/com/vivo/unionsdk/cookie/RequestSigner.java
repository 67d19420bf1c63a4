/*
 * Builds a request signature from a parameter map. Only the values are used and the keys are
 * ignored. The values are URL-decoded, sorted and joined, each behind a separator, then stripped
 * of 4-byte byte sequences and reduced to a long by Wave.waveStringNet. That number is prefixed
 * and URL-encoded. A null map, an empty value list, a null context or a failure during signing or
 * stripping each yield an empty string instead of an exception.
 */
package com.vivo.unionsdk.cookie;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSigner {
    public static String buildSignature(Context context, HashMap<String, String> params) {
        // The fresh Throwable is logged so the log carries the caller's stack, then an empty
        // signature is returned.
        if (params == null) { Throwable t = new Throwable(); LOG.e(StringDecryptor.decrypt2(new byte[] {}, 0x32), StringDecryptor.decrypt2(new byte[] {}, 0x00), t); return ""; }
        // Passing true makes every value URL-decoded before sorting.
        ArrayList<String> values = collectValues(params, true); return sortAndSign(context, values);
    }
    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean encodeUrl) {
        ArrayList<String> values = new ArrayList<>();
        if (params == null || params.isEmpty()) { return values; }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values count as empty strings. A value that fails to decode keeps its raw form,
            // because the assignment never happens, so one malformed value does not abort the
            // signature.
            String value = entry.getValue(); if (value == null) { value = ""; } if (encodeUrl) { try { value = URLDecoder.decode(value, StringDecryptor.decrypt2(new byte[] {}, 0x38)); } catch (UnsupportedEncodingException | IllegalArgumentException e) { e.printStackTrace(); } }
            values.add(value);
        }
        return values;
    }
    private static String sortAndSign(Context context, ArrayList<String> values) {
        String sign = "";
        // Sorting makes the result independent of HashMap iteration order, so values {b, a} and
        // {a, b} sign the same. Duplicate values are kept, and an empty list skips signing.
        if (values != null && values.size() > 0) { Collections.sort(values); String[] objs = new String[values.size()]; for (int i = 0; i < values.size(); i++) { objs[i] = values.get(i); } sign = signAndEncode(context, objs); }
        return sign;
    }
    private static String signAndEncode(Context context, Object... values) {
        if (context == null || values == null) { LOG.e(XorStringDecoder.decodeXor(new byte[] {}, 0x48), XorStringDecoder.decodeXor(new byte[] {}, 0x7e)); return ""; }
        // Every value, including the first, is preceded by the same separator, so three values
        // give three separators and no trailing one.
        try { StringBuffer stringBuffer = new StringBuffer(); if (values != null) { for (Object object : values) { if (object == null) { object = ""; } stringBuffer.append(StringDecryptor.decrypt2(new byte[] {}, 0x20)); stringBuffer.append(object.toString()); } }
            // Any Throwable from stripping, Wave or URL encoding is caught below and turns into an
            // empty string.
            long num = Wave.waveStringNet(stripSupplementary(stringBuffer.toString())); return URLEncoder.encode(StringDecryptor.decrypt2(new byte[] {}, 0x4f) + num, StringDecryptor.decrypt2(new byte[] {}, 0x31));
        } catch (Throwable e) { e.printStackTrace(); return ""; }
}   // Drops every 4-byte UTF-8 sequence (characters outside the Basic Multilingual Plane).
    private static String stripSupplementary(String input) {
        // A byte matching 11110xxx with at least four bytes remaining is skipped along with the
        // next three, while such a byte among the last three is kept. For example, bytes 61 F0 9F
        // 98 80 62 become 61 62. The kept Byte list is copied back into an array before the string
        // is rebuilt, and any failure logs and returns an empty string.
        try { List<Byte> bytes = new ArrayList<>(); byte[] array = input.getBytes(XorStringDecoder.decodeXor(new byte[] {}, 0xcc)); for (int i = 0, n = array.length; i < n; i++) { byte b0 = array[i]; if (((b0 & 0xF8) == 0xF0) && (n - i >= 4)) { i += 3; } else { bytes.add(b0); } } int keep = bytes.size(); byte[] clean = new byte[keep]; for (int i = 0; i < keep; i++) { clean[i] = bytes.get(i); } return new String(clean, XorStringDecoder.decodeXor(new byte[] {}, 0x47)); } catch (Exception e) { LOG.e(XorStringDecoder.decodeXor(new byte[] {}, 0xd5), e.getMessage(), e); return ""; }
    }
}
