/*
 * Decides whether a URL is accepted by matching its host against two fixed suffixes built inside
 * isAllowedUrl. isAllowedUrl rejects empty input and anything not starting with one of two
 * prefixes, then hands off to isHostInList. That method rewrites the characters in ESCAPE_MAP,
 * parses the result with java.net.URI, takes the host and checks it against each list item with
 * endsWith. A parse failure or any other exception is logged and treated as not allowed.
 */
package com.vivo.unionsdk.cookie;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlWhitelist {
     /**
      * Apart from '%', every key is a character that java.net.URI rejects when it appears
      * unescaped.
      */
     private static final HashMap<Character, String> ESCAPE_MAP = new HashMap<Character, String>() {
        { put('|', XorStringDecoder.decodeXor(new byte[] {}, 0x3c)); put('>', StringDecryptor.decrypt2(new byte[] {}, 0xe0)); put('<', XorStringDecoder.decodeXor(new byte[] {}, 0xfa)); put('%', StringDecryptor.decrypt2(new byte[] {}, 0x28)); put('{', StringDecryptor.decrypt2(new byte[] {}, 0xaa)); put('}', XorStringDecoder.decodeXor(new byte[] {}, 0x65)); put('^', XorStringDecoder.decodeXor(new byte[] {}, 0xf4)); put('`', StringDecryptor.decrypt2(new byte[] {}, 0xce)); put(' ', StringDecryptor.decrypt2(new byte[] {}, 0x36)); put('"', XorStringDecoder.decodeXor(new byte[] {}, 0xcd));
    }};

    /**
     * Works one character at a time, so a replacement string is never itself rewritten. Characters
     * not in the map are copied unchanged.
     */
    private static String replaceEscapes(String url) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) { char c = url.charAt(i); if (ESCAPE_MAP.containsKey(c)) out.append(ESCAPE_MAP.get(c)); else out.append(c); }
        return out.toString();
    }

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        if (!(url.startsWith(XorStringDecoder.decodeXor(new byte[] {}, 0xfc)) || url.startsWith(XorStringDecoder.decodeXor(new byte[] {}, 0x8f)))) return false;
        ArrayList<String> whiteList = new ArrayList<>();
        whiteList.add(StringDecryptor.decrypt2(new byte[] {},
                0xf1));
        whiteList.add(StringDecryptor.decrypt2(new byte[] {}, 0x2f));
        // Catching Exception covers URISyntaxException and runtime failures alike, so a malformed
        // URL gives false instead of throwing.
        try { return isHostInList(url, whiteList); } catch (Exception e) { LOG.e(StringDecryptor.decrypt2(new byte[] {}, 0x27), StringDecryptor.decrypt2(new byte[] {}, 0xf4), e); return false; }
    }

    /**
     * Unlike isAllowedUrl, a direct caller receives URISyntaxException.
     */
    public static boolean isHostInList(String url_str, ArrayList<String> list) throws URISyntaxException {
        if (!url_str.startsWith(XorStringDecoder.decodeXor(new byte[] {}, 0xa4))) return false;
        url_str = replaceEscapes(url_str);
        // A URI with no host, such as an opaque one, is rejected.
        URI uri = new URI(url_str); String host = uri.getHost(); if (TextUtils.isEmpty(host)) return false;
        // A fixed prefix is put before the host, and the loop below prefixes items that lack a
        // given start, so the endsWith test compares both prefixed forms.
        host = XorStringDecoder.decodeXor(new byte[] {}, 0x5b) + host;
        for (String item : list) {
            if (!item.startsWith(XorStringDecoder.decodeXor(new byte[] {}, 0xa7))) item = XorStringDecoder.decodeXor(new byte[] {}, 0x2c) + item;
            // The first item that the host ends with decides the result. Any item of two or more
            // characters passes the length check.
            if (host.endsWith(item)) { if (item.length() >= 0x2) return true; }
        }
        return false;
    }
}
