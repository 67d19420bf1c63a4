/*
 * Stores an account's cookie string in encrypted form and later replays it into the WebView
 * CookieManager. syncCookie encrypts the cookie under the message id and records that id as the
 * last account. applyCookies resolves an account from the parsed order info or from that last
 * account, decrypts its cookie, splits it into name/value pairs with parseCookieString, sets each
 * pair and then signals the callback. Every instance method reads the static appContext, which
 * only getInstance(Context) sets, so getInstance(Context) must run before them.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieSync {
    /**
     * Shared by the singleton and overwritten with the application context on every getInstance
     * call.
     */
    private static Context appContext;

    public static CookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return CookieSyncHolder.getInstance();
    }

    private CookieSync() {

    }

    /**
     * Returns an empty map for null or empty input. The cookie is split into items, then each item
     * is split again, and only items that give exactly two pieces are kept, so an item giving one
     * or three pieces is dropped. Keys are trimmed but values are not, and a repeated key keeps
     * its last value.
     */
    private static Map<String, String> parseCookieString(String cookie) {
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return cookieMap;
        }
        
        String[] cookieArray = cookie.split(XorStringDecoder.decodeXor(new byte[]{}, 43));
        for (String item : cookieArray) {
            if (!TextUtils.isEmpty(item)) {
                
                String[] keyValue = item.split(XorStringDecoder.decodeXor(new byte[]{}, 117));
                if (keyValue.length == 2) {
                    cookieMap.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * Returns false without storing anything when the message, its id or the cookie is empty, or
     * when storage throws. The id is recorded as the last account even when encrypt returns false,
     * but not when encrypt throws.
     */
    public boolean syncCookie(Message2 message, String cookie) {
        String username = message == null ? null : message.getId();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        try {
            boolean result = CookieEncryptUtil.encrypt(appContext, username, cookie);
            
            CookieEncryptUtil.updateLastAccount(appContext, username);
            return result;
        } catch (Exception e) {
            String exceptionMsg = XorStringDecoder.decodeXor(new byte[]{}, 190) + e.toString();
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 108), exceptionMsg);
        }
        return false;
    }

    /**
     * Past the null-callback check, every path calls onFinished exactly once. It is called
     * directly when no account resolves, and otherwise through the finally block, which also
     * covers the early return on an empty stored cookie and any caught exception.
     */
    public void applyCookies(Callback2 paymentCall) {
        if (paymentCall == null) {
            return;
        }
        String username;
        
        Message2 orderInfo = CookieHelper.parseOrderInfo(XorStringDecoder.decodeXor(new byte[]{}, 140));
        if (orderInfo != null) {
            username = orderInfo.getId();
            
            // Fall back to the last stored account when the current one has no id
            if (TextUtils.isEmpty(username)) {
                username = CookieEncryptUtil.getLastAccount(appContext);
                String logMsg = StringDecryptor.decrypt2(new byte[]{}, 142) + username;
                LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 38), logMsg);
                // Copies the fallback id into AccountStore.
                AccountStore.getInstance().setLastAccount(username);
            }
        } else {
            username = null;
        }

        if (TextUtils.isEmpty(username)) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 85), StringDecryptor.decrypt2(new byte[]{}, 6));
            paymentCall.onFinished();
            return;
        }
        
        try {
            String cookie = CookieEncryptUtil.decrypt(appContext, username);
            if (TextUtils.isEmpty(cookie)) {
                return;
            }

            CookieManager.getInstance().setAcceptCookie(true);
            
            Map<String, String> cookieMap = parseCookieString(cookie);
            Iterator<Map.Entry<String, String>> iterator = cookieMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Each pair is rebuilt as name, separator and value, and set against one fixed
                // URL.
                CookieManager.getInstance().setCookie(StringDecryptor.decrypt2(new byte[]{}, 83), entry.getKey() + XorStringDecoder.decodeXor(new byte[]{}, 27) + entry.getValue());
            }
            
            // flush is only called on API 21 and above; on older releases this step is skipped.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 153), XorStringDecoder.decodeXor(new byte[]{}, 225) + e.toString());
        } finally {
            paymentCall.onFinished();
        }
    }

    public String getLastAccount() {
        String lastAccount = CookieEncryptUtil.getLastAccount(appContext);
        return lastAccount;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, without explicit
     * locking.
     */
    public static final class CookieSyncHolder {
        private static final CookieSync INSTANCE = new CookieSync();

        public static CookieSync getInstance() {
            return INSTANCE;
        }
    }
}
