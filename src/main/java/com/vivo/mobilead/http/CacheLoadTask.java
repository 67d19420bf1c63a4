/*
 * Makes sure the resource at a URL is present in DiskCache and reports the outcome twice: a return
 * value of 0 for success or 1 for failure, and the matching callback. A null URL fails at once
 * with error 402122. A URL that DiskCache already holds succeeds with no network call. Any other
 * URL is fetched through a RequestPayload and HttpRequestSender, with executeWithRetry given 3.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.Logger;

import java.util.concurrent.Callable;

public class CacheLoadTask implements Callable<Integer> {

    private String url;
    private AdListener callback;

    public CacheLoadTask(String requestKey, String url, AdListener callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (callback != null) {
                callback.onError(new AdError(402122, StringDecoder.decode(new byte[]{}, 132), null, null));
            }
            return 1;
        }
        // A cache hit returns success before any connection is opened.
        boolean hasDefault = DiskCache.getInstance().hasDefault(url);
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 136), XorStringDecoder.decode(new byte[]{}, 174) + hasDefault);
        if (hasDefault) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
        RequestPayload mloader = new RequestPayload(url, null);
        HttpRequestSender loader = new HttpRequestSender(mloader);
        try {
            //noinspection WrongThread
            loader.executeWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onError(new AdError(e.getCode(), e.getMessage(), null, null));
            }
            return 1;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
