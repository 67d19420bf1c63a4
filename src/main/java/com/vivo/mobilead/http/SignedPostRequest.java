/*
 * Builds a signed request whose parameter map always exists and is filled with device info at
 * construction. getUrl computes the final URL once and caches it. When the request type is 1,
 * parameters are appended to the URL and the result is RSA-encrypted if possible. Other types keep
 * the base URL and merge cipher output for a fixed set of keys into the parameter map. parse reads
 * the response body as text, turns it into a JSONObject and hands it to the optional
 * ResponseParser.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.RsaCipher;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedPostRequest extends Request2 {

    public HashMap<String, String> params;
    private ResponseParser parser;
    private String cachedUrl;

    public SignedPostRequest(int method, String url, HashMap<String, String> params,
                             DownloadListener2 listener, ResponseParser parser) {
        super(method, url, listener);

        this.params = params;
        this.parser = parser;

        // getUrl tests isCancelled() to choose its encrypted branches, so setting this to true
        // here makes those branches the default.
        setCancelled(true);

        // A null map is replaced so that fillDeviceInfo, and the putAll and remove calls in
        // getUrl, always have a map to work on.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        RequestParamBuilder.fillDeviceInfo(this.params);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {
        try {
            // Starting with an empty array means an IOException while reading only gets logged,
            // and the empty body still goes through the decoding and JSON steps below.
            byte[] body = new byte[0];
            try {
                body = HttpUtils.readAllBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String charsetName = HttpUtils.resolveCharset(response.charset, XorStringDecoder.decodeXor(new byte[]{}, 4));
            String s = new String(body, charsetName);

            String json;
            JSONObject jsonObject;
            try {
                json = HttpUtils.passThrough(s);

                jsonObject = new JSONObject(json);

                Logger.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 87), XorStringDecoder.decodeXor(new byte[]{}, 88) + json);
            } catch (JSONException e) {
                Logger.logWarningWithThrowable(
                        StringDecoder.decode(new byte[]{120, 113, 106, 99, 116, 99, 71, 52, 54, 111, 47, 43, 105, 43, 54, 100, 54, 81, 61, 61, 10}, 131),
                        StringDecoder.decode(new byte[]{}, 75), e);
                // Malformed JSON maps to code 402120; any other failure while converting to JSON
                // maps to 402121.
                throw new RequestException(402120, StringDecoder.decode(new byte[]{}, 164));
            } catch (Exception e) {
                Logger.logWarningWithThrowable(
                        XorStringDecoder.decodeXor(new byte[]{-43, -69, -49, -90, -46, -85, -7, -100, -19, -104, -3, -114, -6}, 144),
                        StringDecoder.decode(new byte[]{}, 34), e);
                throw new RequestException(402121, XorStringDecoder.decodeXor(new byte[]{}, 10));
            }

            // Without a parser the response is accepted but yields no result.
            return parser != null ? parser.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            Logger.logWarningWithThrowable(StringDecoder.decode(new byte[]{}, 183), XorStringDecoder.decodeXor(new byte[]{}, 107), e);
        } catch (JSONException e) {
            Logger.logWarningWithThrowable(XorStringDecoder.decodeXor(new byte[]{}, 123), XorStringDecoder.decodeXor(new byte[]{}, 57), e);
        }

        // Both outer catches fall through to here, so every failure surfaces as a RequestException
        // with code 402121.
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 153));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        // The URL is only built while the cache is empty, so a computed empty string causes it to
        // be rebuilt on the next call.
        if (TextUtils.isEmpty(cachedUrl)) {
            boolean shouldEncrypt = true;

            RsaCipher rsaCipher = RsaCipher.getInstance();
            String url = super.getUrl();

            int method = getRequestType();
            String result;

            // For type 1 the parameters are placed on the URL itself; every other type sends them
            // separately through the params map.
            if (method == 1) {
                String reqUrl = RequestParamBuilder.appendParams(url, params);

                byte[] key = null;
                if (isCancelled()) {
                    try {
                        key = rsaCipher.getKey();
                        result = rsaCipher.encrypt(reqUrl, key);
                    } catch (Throwable e) {
                        VOpenLog.w(XorStringDecoder.decodeXor(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 111) + e.getMessage());
                        result = "";
                        // A cipher failure clears shouldEncrypt, so the test below falls back to
                        // the plain branch with the unencrypted request URL.
                        shouldEncrypt = false;
                    }
                } else {
                    result = "";
                }

                String response;

                // The encrypted form is used only when the flag is set and encryption succeeded.
                // For example, if getKey throws, the else branch runs even though isCancelled() is
                // true.
                if (isCancelled() && shouldEncrypt) {
                    response = HttpUtils.requestWithParams(reqUrl, false, result, false);

                    response = HttpUtils.appendQueryParam(result, XorStringDecoder.decodeXor(new byte[]{}, 184), response);
                } else {
                    response = HttpUtils.requestWithParams(reqUrl, true, "", false);

                    response = HttpUtils.appendQueryParam(reqUrl, StringDecoder.decode(new byte[]{}, 80), response);
                }

                Logger.logInfo(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 152) + response);

                cachedUrl = response;
            } else {
                // Other request types keep the base URL unchanged; only the params map is changed.
                cachedUrl = url;

                if (isCancelled()) {
                    try {
                        byte[] cipherKey = rsaCipher.getKey();
                        Map<String, String> response2
                                = rsaCipher.decryptToMap(RequestParamBuilder.filterKeys(params,
                                RequestParamBuilder.getKeys()), cipherKey);
                        // A null or empty cipher result leaves params as they are.
                        if (response2 != null && response2.size() > 0) {
                            params.putAll(response2);
                        }
                    } catch (Throwable e) {
                        String firstParamValue = "";
                        String secondParamValue = "";
                        String thirdParamValue = "";
                        if (params != null) {
                            firstParamValue = params.get(XorStringDecoder.decodeXor(new byte[]{}, 207));
                            secondParamValue = params.get(XorStringDecoder.decodeXor(new byte[]{}, 109));
                            thirdParamValue = params.get(StringDecoder.decode(new byte[]{}, 187));
                        }

                        // The values of three particular keys are sent with the error report, with
                        // empty strings as the defaults.
                        ReportManager.getInstance().reportError(e, true,
                                firstParamValue, secondParamValue, thirdParamValue);

                        VOpenLog.w(XorStringDecoder.decodeXor(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 96) + e.getMessage());
                        // Clearing the flag keeps the plain keys in params, because the removal
                        // below depends on it.
                        shouldEncrypt = false;
                    }

                }

                // This is called before the plain keys are removed, so it sees both the plain
                // values and the merged cipher values.
                HttpUtils.requestAndStore(cachedUrl, params);

                // The plain copies of the processed keys are dropped once the processed values are in place.
                if (isCancelled() && shouldEncrypt) {
                    String[] keys = RequestParamBuilder.getKeys();
                    for (String key : keys) {
                        params.remove(key);
                    }
                }
            }

            // shouldEncrypt is false only when a cipher step threw. It stays true when
            // isCancelled() is false and no cipher step ran.
            setRequesting(shouldEncrypt);
        }

        return cachedUrl;
    }
}
