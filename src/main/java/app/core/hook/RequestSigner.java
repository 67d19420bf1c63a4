package app.core.hook;

import app.config.loader.HashUtil;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Signs a pay order's parameters for the pay service: the non-empty parameters sorted by name as name=value
 * joined by '&', then '&' and the MD5 of the key; the signature is the MD5 of that, in lower-case hex.
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static String sign(HashMap<String, String> params, String key) {
        List<String> names = new ArrayList<>(params.keySet());
        // Natural String order is case-sensitive: "Z" sorts before "a".
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            String value = params.get(name);
            // Null or empty names and values are left out: {b=2, a=1, c=""} with key k signs
            // "a=1&b=2&" + md5("k").
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(name).append('=').append(value);
        }
        text.append('&').append(HashUtil.md5(key == null ? "" : key));
        return HashUtil.md5(text.toString());
    }
}
