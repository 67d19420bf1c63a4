/*
 * Creates a random session id, stores it, and on a background thread asks a content provider for
 * configuration tied to that id. The provider's reply bundle carries a JSON string. Two of its
 * numbers are saved through CacheStore.saveCacheLimits, and the other fields are only logged.
 * Exceptions in the fetch are caught and logged, so nothing propagates to the executor thread or
 * back to callers.
 */
package com.vivo.ad.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Created on the first startFetch. It has at most one thread, which ends after 3 idle seconds,
     * so queued fetches run one after another in the order they were submitted.
     */
    private static ExecutorService executor;

    public static void fetch(Context context, String sessionId, CacheStore cacheStore) {
        requestConfig(context, sessionId, cacheStore);
    }

    /**
     * Calls the provider through ContentResolver.call with the session id in the extras bundle,
     * then reads one string from the returned bundle. A null bundle or an empty string leaves
     * success false. Malformed JSON still counts as success, because the flag is set before
     * parsing.
     */
    private static void requestConfig(Context context, String sessionId, CacheStore cacheStore) {
        // Stays false unless the provider returned a non-empty config string
        boolean success = false;
        try {
            Uri parse = Uri.parse(XorStringDecoder.decode(new byte[]{}, 95));
            Bundle bundle2 = new Bundle();
            bundle2.putString(XorStringDecoder.decode(new byte[]{}, 253), sessionId);
            Bundle bundle3 = context.getContentResolver().call(
                    parse,
                    XorStringDecoder.decode(new byte[]{}, 150),
                    null,
                    bundle2
            );
            if (bundle3 != null) {
                String jsonString = bundle3.getString(StringDecryptor.decode(new byte[]{}, 187));
                DebugLog.logInfo(StringDecryptor.decode(new byte[]{}, 53), StringDecryptor.decode(new byte[]{}, 155) + jsonString);
                if (!TextUtils.isEmpty(jsonString)) {
                    success = true;
                    try {
                        JSONObject jSONObject = new JSONObject(jsonString);
                        int optInt = jSONObject.optInt(XorStringDecoder.decode(new byte[]{}, 251));
                        String optString = jSONObject.optString(StringDecryptor.decode(new byte[]{}, 26));
                        // A missing field yields -1, which saveCacheLimits ignores, so absent
                        // limits keep their stored values.
                        long optLong = jSONObject.optLong(XorStringDecoder.decode(new byte[]{}, 66), -1L);
                        long optLong2 = jSONObject.optLong(StringDecryptor.decode(new byte[]{}, 120), -1L);
                        cacheStore.saveCacheLimits(optLong, optLong2);
                        DebugLog.logInfo(StringDecryptor.decode(new byte[]{}, 132), StringDecryptor.decode(new byte[]{}, 154) + optInt + StringDecryptor.decode(new byte[]{}, 158) + optString + StringDecryptor.decode(new byte[]{}, 219) + optLong + StringDecryptor.decode(new byte[]{}, 217) + optLong2);
                    } catch (JSONException e) {
                        DebugLog.logError(XorStringDecoder.decode(new byte[]{}, 104), StringDecryptor.decode(new byte[]{}, 110), e);
                    }
                }
            }
        } catch (Exception e2) {
            // Catches any exception from parsing the URI, the provider call or reading the bundle,
            // so a failed fetch only logs.
            DebugLog.logError(XorStringDecoder.decode(new byte[]{}, 239), StringDecryptor.decode(new byte[]{}, 74), e2);
        }
        if (!success) {
            DebugLog.logInfo(XorStringDecoder.decode(new byte[]{}, 146), XorStringDecoder.decode(new byte[]{}, 251));
        }
    }

    public static String startFetch(final Context context, final CacheStore cacheStore, long currentTime) {
        // The id is the decimal text of a random int passed through Math.abs, for example
        // "123456789". It is saved with currentTime before the fetch is queued, so the caller gets
        // it back at once.
        String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
        cacheStore.saveSession(sessionId, currentTime);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(context, sessionId, cacheStore);
            }
        });
        // Returns without waiting for the fetch, whose result only changes the stored cache limits
        // later.
        return sessionId;
    }
}
