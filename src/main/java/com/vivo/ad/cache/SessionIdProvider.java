/*
 * Decides which session id to hand out. A fresh id is fetched when none is saved or the saved one
 * is older than the expire interval; otherwise the saved id is returned. The method is
 * synchronized on the class, so concurrent callers in one process cannot both see the same stale
 * state and both start a fetch.
 */
package com.vivo.ad.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionIdProvider {
    public static synchronized String getValidSessionId(Context context, SharedPreferences prefs) {
        String sessionId;
        CacheStore store = CacheStore.create(context, prefs);
        long now = System.currentTimeMillis();
        String savedSessionId = store.getSessionId();
        long savedTime = store.getTimestamp();
        // The gap is taken in whole seconds and made absolute, so a clock moved backwards also
        // counts as elapsed time. Example: now 10,000,000 ms and saved 1,000,000 ms give a gap of
        // 9000 s.
        long gap = Math.abs(now - savedTime) / 1000L;
        // With the defaults, a gap over 28800 s expires the session, and an empty or missing id
        // always forces a new one.
        boolean shouldRefetch = TextUtils.isEmpty(savedSessionId) || gap > store.getExpireInterval();
        if (shouldRefetch) {
            String newSessionId = ConfigFetcher.startFetch(context, store, now);
            if (DebugLog.enabled) {
                String msg = XorStringDecoder.decode(new byte[]{}, 84) + newSessionId + StringDecryptor.decode(new byte[]{}, 246) + savedTime + XorStringDecoder.decode(new byte[]{}, 213) + store.getExpireInterval();
                DebugLog.logInfo(StringDecryptor.decode(new byte[]{}, 87), msg);
            }
            return newSessionId;
        }
        // Within the refresh interval the saved id is returned untouched. Past it but not yet
        // expired, the id is kept and saveTimestamp records now. Example: with the defaults, a gap
        // of 20000 s takes the else branch.
        if (gap <= store.getRefreshInterval()) {
            sessionId = savedSessionId;
            if (DebugLog.enabled) {
                String msg2 = StringDecryptor.decode(new byte[]{}, 245) + savedSessionId + StringDecryptor.decode(new byte[]{}, 86) + savedTime + StringDecryptor.decode(new byte[]{}, 172) + store.getRefreshInterval();
                DebugLog.logInfo(XorStringDecoder.decode(new byte[]{}, 224), msg2);
            }
        } else {
            store.saveTimestamp(now);
            sessionId = savedSessionId;
            if (DebugLog.enabled) {
                String msg3 = XorStringDecoder.decode(new byte[]{}, 123) + savedSessionId + XorStringDecoder.decode(new byte[]{}, 114) + savedTime + StringDecryptor.decode(new byte[]{}, 5) + store.getRefreshInterval();
                DebugLog.logInfo(StringDecryptor.decode(new byte[]{}, 52), msg3);
            }
        }
        return sessionId;
    }
}
