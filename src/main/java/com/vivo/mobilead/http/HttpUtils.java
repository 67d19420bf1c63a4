/*
 * Static helpers for building, signing and parsing ad request URLs and for handling HTTP data.
 * parseQueryParams turns a URL or body into a key/value map. requestSignedUrl, requestWithParams
 * and requestAndStore pass such maps with the URL to RequestSigner.sign, and requestSignedUrl then
 * adds the signature with appendQueryParam, which URL-encodes through urlEncode. fillTemplate puts
 * click coordinates, sizes, timing, price and title values in place of markers in a template
 * string. Other helpers copy or read streams and turn maps into single-valued header, JSON or
 * Base64 form. No state is shared; markers, separators, charsets and keys are strings decoded at
 * runtime.
 */
package com.vivo.mobilead.http;

import static app.codec.xor.StringDecryptor.decrypt2;
import static app.codec.xor.XorStringDecoder.decodeXor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdPriceInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {
    public HttpUtils() {
    }

    /**
     * Keeps only the first value of each key's list and drops entries whose key is null; a null or
     * empty map gives an empty map. An empty value list throws IndexOutOfBoundsException and a
     * null list throws NullPointerException, since neither is caught.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> map) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (map != null && map.size() != 0) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry) iterator.next();
                if (entry.getKey() != null) {
                    hashMap.put(entry.getKey(),
                            entry.getValue().get(0));
                }
            }

        }
        return hashMap;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. The input bytes come from
     * the platform default charset, and the output is built with a decoded charset name.
     */
    public static String base64Encode(String value) {
        try {
            byte[] encoded = value.getBytes();
            encoded = Base64.encode(encoded, 2);
            value = new String(encoded, decrypt2(new byte[]{}, 163));
            return value;
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(
                    decodeXor(new byte[]{},
                            211),
                    decrypt2(new byte[]{},
                            215),
                    e);
            // Any failure, including a null value or an unknown charset name, is logged and
            // becomes an empty string instead of an exception.
            return "";
        }
    }

    /**
     * Encodes with a decoded charset name; a null value or unknown charset is logged and yields an
     * empty string, so callers such as appendQueryParam and fillTemplate insert empty text rather
     * than failing.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, decrypt2(new byte[]{},
                    126));
        } catch (Exception e) {
            LogUtil.logWarningWithThrowable(
                    decodeXor(new byte[]{},
                            196),
                    decodeXor(new byte[]{},
                            94),
                    e);
            return "";
        }
    }

    /**
     * Parses the URL's parameters with URL-decoding, signs them with the URL under a decoded key
     * and appends the result as one more parameter.
     */
    public static String requestSignedUrl(String url) {
        HashMap params = parseQueryParams(url, true);

        String signature;
        try {
            signature = RequestSigner.sign(decrypt2(new byte[]{},
                    227), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            // When signing throws, the URL is returned unsigned.
            return url;
        }

        String tag = decodeXor(new byte[]{},
                56);

        try {
            LogUtil.logInfo(tag,
                    decrypt2(new byte[]{},
                            175) + signature);
            // If logging or appending throws, url is not reassigned, so the URL returned is the
            // one that came in.
            url = appendQueryParam(url, decrypt2(new byte[]{},
                    193), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Reads one entry of the map under a decoded key, splits it on a decoded separator and skips
     * the first segment. Each later segment is trimmed and split in two, and the value of the
     * first segment whose name equals a decoded name is returned. Segments that split into other
     * than exactly two parts are ignored, and defaultValue comes back when the entry is absent or
     * nothing matches.
     */
    public static String findParamValue(Map<String, String> map, String defaultValue) {
        String param = map.get(decodeXor(new byte[]{},
                206));
        if (param != null) {
            String[] strArray = param.split(decodeXor(new byte[]{},
                    58));
            for (int i = 1; i < strArray.length; i++) {
                String[] strArray1 = strArray[i].trim().split(decodeXor(new byte[]{},
                        12));
                if (strArray1.length == 2) {
                    if (strArray1[0].equals(decodeXor(new byte[]{},
                            134))) {
                        return strArray1[1];
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * Reads in 8192-byte chunks until read returns -1; the input stream is not closed here, so the
     * caller keeps ownership of it. An IOException from read reaches the caller.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] byteArray = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(byteArray, 0, 8192);
                if (read != -1) {
                    byteArrayOutputStream.write(byteArray, 0, read);
                } else {
                    break;
                }
            }
        } finally {
            byteArrayOutputStream.flush();
        }

        return byteArrayOutputStream.toByteArray() != null ? byteArrayOutputStream.toByteArray() :
                new byte[0];
    }

    /**
     * 用新建的 SSLContext（默认密钥与信任管理器）替换连接的套接字工厂
     */
    public static void setTrustAllSocketFactory(HttpsURLConnection https) {
        try {
            SSLContext sslContext = SSLContext.getInstance(decodeXor(new byte[]{},
                    145));
            sslContext.init(null, null, null);
            https.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. The output stream is then flushed and
     * handed to IoUtils.close even when reading or writing throws, while the input stream stays
     * open.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int count = inputStream.read(buffer, 0, buffer.length);
                if (count != -1) {
                    outputStream.write(buffer, 0, count);
                } else {
                    break;
                }
            }
        } finally {
            if (outputStream != null) {
                try {
                    // A flush failure is swallowed so that the close below still runs.
                    outputStream.flush();
                } catch (Exception exception) {
                }
                IoUtils.close(outputStream);
            }
        }
    }

    /**
     * Merges the parameters parsed from the URL and from the body, where a body value replaces a
     * URL value with the same key, then signs the merged map with the URL. It returns what
     * RequestSigner.sign returns, not a URL with the signature added, and an empty string when
     * signing throws.
     */
    public static String requestWithParams(String url, boolean encodeUrl, String requestBody, boolean encodeBody) {
        HashMap urlParams = parseQueryParams(url, encodeUrl);
        HashMap bodyParams = parseQueryParams(requestBody, encodeBody);
        String signedUrl = "";
        try {
            if (urlParams != null && bodyParams != null) {
                urlParams.putAll(bodyParams);
            }
            signedUrl = RequestSigner.sign(decrypt2(new byte[]{},
                    77), url, urlParams);
        } catch (Exception error) {
            error.printStackTrace();
            return signedUrl;
        }
        String tag = decodeXor(
                new byte[]{},
                161);
        try {
            LogUtil.logInfo(tag,
                    decrypt2(new byte[]{},
                            47) + signedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signedUrl;
    }

    /**
     * Signs the given map with the URL and puts the result back into that same map under a decoded
     * key, so the map must be mutable. If signing throws, the map is left unchanged.
     */
    public static void requestAndStore(String url, Map<String, String> storage) {
        String signedUrl;
        try {
            signedUrl = RequestSigner.sign(decodeXor(new byte[]{},
                    185), url, storage);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = decodeXor(
                new byte[]{},
                95);
        try {
            LogUtil.logInfo(tag,
                    decrypt2(new byte[]{},
                            148) + signedUrl);
            storage.put(decodeXor(new byte[]{},
                    28), signedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks one of two decoded separators depending on whether the URL already contains a decoded
     * marker. The key is added as given while the value goes through urlEncode, so a value that
     * fails to encode is appended as empty text.
     */
    public static String appendQueryParam(String url, String key, String value) {
        return url.contains(decodeXor(new byte[]{},
                123)) ? url + decrypt2(new byte[]{},
                166) + key + decodeXor(new byte[]{},
                142) + urlEncode(value) : url + decrypt2(new byte[]{},
                32) + key + decodeXor(new byte[]{},
                141) + urlEncode(value);
    }

    /**
     * Returns a new mutable map, empty for null or empty input. String.split treats each decoded
     * separator as a regular expression.
     */
    public static HashMap parseQueryParams(String param, boolean flag) {
        String query = param;
        HashMap params = new HashMap();
        if(TextUtils.isEmpty(param)) {
            return params;
        } else {
            if(param.contains(decodeXor(new byte[]{},
                    253))) {
                try {
                    // Index 1 throws when the split yields a single piece; the catch turns that
                    // into an empty query, which reaches the warning branch and returns an empty
                    // map.
                    query = param.split(decrypt2(new byte[]{},
                            34))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    query = "";
                }
            }

            // Pairs are parsed only when the remaining text contains a decoded marker; otherwise a
            // warning is logged and the map stays empty.
            if(!TextUtils.isEmpty(query) && query.contains(decodeXor(new byte[]{},
                    89))) {
                String[] pairs = query.split(decodeXor(new byte[]{},
                        140));
                int count = pairs.length;

                for(int index = 0; index < count; ++index) {
                    String pair = pairs[index];
                    // Later pieces with the same key overwrite earlier ones. When a piece splits
                    // into three parts, only the first two are used, so the third is dropped.
                    String[] keyValue = pair.split(decodeXor(new byte[]{},
                            57));
                    if(keyValue.length > 1) {
                        if(TextUtils.isEmpty(keyValue[1])) {
                            keyValue[1] = "";
                        }

                        String value = keyValue[1];
                        // With flag set the value is URL-decoded using a decoded charset; when
                        // decoding fails, the error is printed and the raw value is kept.
                        if(flag) {
                            try {
                                value = URLDecoder.decode(keyValue[1], decrypt2(new byte[]{77, 50,
                                        99, 104, 68, 68, 81, 61, 10},
                                        102));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        params.put(keyValue[0],
                                value);
                    } else if(keyValue.length == 1) {
                        params.put(keyValue[0],
                                "");
                    }
                }
            } else {
                String tag = decodeXor(new byte[]{},
                        140);
                LogUtil.logWarning(tag,
                        decrypt2(new byte[]{},
                                199));
            }

            return params;
        }
    }


    /**
     * Each step replaces its placeholder only when the template contains a decoded marker.
     * String.replace is literal and replaces every occurrence. Steps run in order on the updated
     * template, so text inserted earlier is searched again by later steps. Text values, the
     * timestamp and the slot index go through urlEncode, while coordinates and sizes use Float's
     * default form, so 12f becomes "12.0" and 1.5f becomes "1.5".
     */
    public static String fillTemplate(String template, long timestamp, int slotIndex, float downX, float downY, float upX, float upY, float width, float height, float adAreaWidth, float adAreaHeight, AdPriceInfo pri, int intervalType, String interval, String intervalStart, String intervalFinish, String intervalSp, String adTitle, String bottomBarTitle, String deviceId, String materialProvider) {
        // Interval placeholders are filled only when intervalType is 2; for any other type they
        // stay in the template.
        if (intervalType == 2) {
            if (template.contains(decodeXor(new byte[]{},
                    78))) {
                template = template.replace(decrypt2(new byte[]{},
                        27), urlEncode(String.valueOf(intervalType)));
            }

            if (template.contains(decodeXor(new byte[]{},
                    85))) {
                template = template.replace(decodeXor(new byte[]{},
                        48), urlEncode(interval));
            }

            if (template.contains(decodeXor(new byte[]{},
                    172))) {
                template = template.replace(decodeXor(new byte[]{},
                        88), urlEncode(intervalStart));
            }

            if (template.contains(decrypt2(new byte[]{},
                    255))) {
                template = template.replace(
                        decodeXor(new byte[]{},
                                121),
                        urlEncode(intervalFinish));
            }

            if (template.contains(decrypt2(new byte[]{},
                    174))) {
                template = template.replace(decodeXor(new byte[]{},
                        137), urlEncode(intervalSp));
            }
        }

        if (template.contains(decodeXor(new byte[]{},
                73))) {
            template = template.replace(decrypt2(new byte[]{},
                    242), urlEncode(adTitle));
        }

        if (template.contains(decrypt2(new byte[]{},
                142))) {
            template = template.replace(decrypt2(new byte[]{},
                    251), urlEncode(bottomBarTitle));
        }

        if (template.contains(decrypt2(new byte[]{},
                118))) {
            template = template.replace(
                    decrypt2(new byte[]{},
                            153),
                    urlEncode(String.valueOf(timestamp)));
        }

        if (template.contains(decrypt2(new byte[]{},
                137))) {
            template = template.replace(decodeXor(new byte[]{},
                    78), urlEncode(String.valueOf(slotIndex)));
        }

        if (template.contains(decrypt2(new byte[]{},
                254))) {
            template = template.replace(decodeXor(new byte[]{},
                    16), String.valueOf(upX));
        }

        if (template.contains(decodeXor(new byte[]{},
                20))) {
            template = template.replace(decrypt2(new byte[]{},
                    146), String.valueOf(upY));
        }

        if (template.contains(decodeXor(new byte[]{},
                111))) {
            template = template.replace(decrypt2(new byte[]{},
                    131), String.valueOf(downX));
        }

        if (template.contains(decrypt2(new byte[]{},
                220))) {
            template = template.replace(decrypt2(new byte[]{},
                    219), String.valueOf(downY));
        }

        if (template.contains(decrypt2(new byte[]{},
                245))) {
            template = template.replace(decodeXor(new byte[]{},
                    65), String.valueOf(width));
        }

        if (template.contains(decrypt2(new byte[]{},
                250))) {
            template = template.replace(decrypt2(new byte[]{},
                    16), String.valueOf(height));
        }

        if (template.contains(decrypt2(new byte[]{},
                194))) {
            template = template.replace(decrypt2(new byte[]{},
                    100), String.valueOf(adAreaWidth));
        }

        if (template.contains(decrypt2(new byte[]{},
                95))) {
            template = template.replace(decodeXor(new byte[]{},
                    31), String.valueOf(adAreaHeight));
        }

        // With price info present, its effective flag, score, label, maximum and minimum are
        // inserted. Without it only one marker is filled, with "false", and the other price
        // markers remain.
        if (pri != null) {
            if (template.contains(decodeXor(new byte[]{},
                    34))) {
                template = template.replace(decrypt2(new byte[]{},
                        114), Boolean.toString(pri.isEffective()));
            }

            if (template.contains(decodeXor(new byte[]{},
                    60))) {
                template = template.replace(decodeXor(new byte[]{},
                        6), String.valueOf(pri.getScore()));
            }

            if (template.contains(decrypt2(new byte[]{},
                    203))) {
                template = template.replace(decrypt2(new byte[]{},
                        40), String.valueOf(pri.getLabel()));
            }

            if (template.contains(decodeXor(new byte[]{},
                    225))) {
                template = template.replace(decrypt2(new byte[]{},
                        201), String.valueOf(pri.getMaxValue()));
            }

            if (template.contains(decodeXor(new byte[]{},
                    101))) {
                template = template.replace(decrypt2(new byte[]{},
                        254), String.valueOf(pri.getMinValue()));
            }
        } else if (template.contains(decodeXor(new byte[]{},
                99))) {
            template = template.replace(decrypt2(new byte[]{},
                    247), Boolean.toString(false));
        }

        // deviceId is inserted without URL encoding, and a null or empty deviceId leaves its
        // marker in place.
        if (template.contains(decrypt2(new byte[]{},
                83)) && !TextUtils.isEmpty(deviceId)) {
            template = template.replace(decrypt2(
                    new byte[]{},
                    81), deviceId);
        }

        // materialProvider is URL-encoded; a null or empty value leaves its marker in place.
        if (template.contains(decodeXor(new byte[]{},
                95)) && !TextUtils.isEmpty(materialProvider)) {
            template = template.replace(
                    decodeXor(new byte[]{},
                            242),
                    urlEncode(materialProvider));
        }

        return template;
    }

    /**
     * Entries with a null or empty key or value are skipped, and a null or empty map gives an
     * empty string rather than "{}". Key order follows HashMap iteration, which is unspecified.
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null && map.size() != 0) {
            try {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            json.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failing put discards the whole result and returns an empty string,
                            // while a failure during iteration falls through to the JSON built so
                            // far.
                            return "";
                        }
                    }
                }
            } catch (Exception ignored) {

            }
            return json.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns its argument unchanged, null included.
     */
    public static String identity(String value) {
        return value;
    }

}
