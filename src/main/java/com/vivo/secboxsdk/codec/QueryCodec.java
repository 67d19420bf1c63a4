/*
 * Converts between a parameter map and a query string. buildQuery URL-encodes each key and value,
 * then joins them with decoded separators in the map's iteration order. It then encodes the joined
 * text a second time. parseQuery takes the text after a decoded marker, splits it into an
 * insertion-ordered map without any URL decoding, and returns null when a pair is malformed or
 * repeated.
 */
package com.vivo.secboxsdk.codec;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
   public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
      // The keys are copied into a list, so the index tells when the last pair is reached.
      ArrayList keys = new ArrayList(params.keySet());
      StringBuilder builder = new StringBuilder();

      for (int i = 0; i < keys.size(); i++) {
         String key = (String) keys.get(i);
         String value = params.get(key);
         // Null or empty keys and values are left unencoded. A null value is appended by
         // StringBuilder as the text "null".
         if (!TextUtils.isEmpty(key)) {
            key = URLEncoder.encode(key, StringDecryptor.decrypt2(new byte[]{}, 191));
         }

         if (!TextUtils.isEmpty(value)) {
            value = URLEncoder.encode(value, XorStringDecoder.decodeXor(new byte[]{}, 158));
         }

         // The last pair gets no trailing separator.
         if (i == keys.size() - 1) {
            builder.append(key).append(XorStringDecoder.decodeXor(new byte[]{}, 115)).append(value);
         } else {
            builder.append(key)
               .append(XorStringDecoder.decodeXor(new byte[]{}, 129))
               .append(value)
               .append(XorStringDecoder.decodeXor(new byte[]{}, 133));
         }
      }

      // The whole string is encoded again, so separators and % signs from the first pass are
      // escaped too. For example, a space in a value becomes "+" and then "%2B".
      return URLEncoder.encode(builder.toString(), XorStringDecoder.decodeXor(new byte[]{}, 210));
   }

   /**
    * Null or empty input yields an empty map, not null.
    */
   public static Map<String, String> parseQuery(String url) {
      Map<String, String> params = new LinkedHashMap();
      if (TextUtils.isEmpty(url)) {
         return params;
      } else {
         String query;
         if (url.contains(XorStringDecoder.decodeXor(new byte[]{}, 4))) {
            // A limit of 2 splits only at the first match, which keeps any later markers inside
            // the query. When the marker ends the input, parts[1] is empty and the empty map comes
            // back.
            String[] parts = url.split(StringDecryptor.decrypt2(new byte[]{}, 55), 2);
            if (parts != null && 2 == parts.length) {
               query = parts[1];
            } else {
               query = null;
            }
         } else {
            query = null;
         }

         if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
               scanner = new Scanner(query);
               // The delimiter is read as a regular expression pattern.
               scanner.useDelimiter(StringDecryptor.decrypt2(new byte[]{}, 109));

               while (scanner.hasNext()) {
                  // The limit of 2 keeps any further separators inside the value.
                  String[] pair = scanner.next().split(XorStringDecoder.decodeXor(new byte[]{}, 117), 2);
                  if (pair.length > 2) {
                     throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 32), -1000);
                  }

                  String key = pair[0];
                  String value;
                  // A key with no separator gets an empty value.
                  if (pair.length == 1) {
                     value = "";
                  } else {
                     value = pair[1];
                  }

                  // A repeated key is rejected instead of overwriting the earlier value.
                  if (params.containsKey(key)) {
                     throw new SecBoxCipherException(XorStringDecoder.decodeXor(new byte[]{}, 95), -1000);
                  }

                  params.put(key, value);
               }
            } catch (Exception e) {
               // a malformed or duplicated parameter invalidates the whole result
               String tag = StringDecryptor.decrypt2(new byte[]{}, 41);
               StringBuilder message = new StringBuilder();
               String prefix = XorStringDecoder.decodeXor(new byte[]{}, 232);
               SecLog.logError(tag, message.append(prefix).append(e.getMessage()).toString());
               // Null marks failure, so callers must tell null apart from an empty map.
               params = null;
            } finally {
               // The scanner is closed on both the success and the failure path.
               if (scanner != null) {
                  scanner.close();
               }
            }
         }

         return params;
      }
   }
}
