/*
 * Builds a request whose parse step reports a length for the fetched resource and then hands the
 * response stream to the disk cache under the request URL. parse takes the stream's available()
 * count first, replaces it with a header value when that header is present and non-empty, and
 * finally saves the stream. The whole step runs under one class-wide lock, so parses by different
 * instances never overlap.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;

import java.io.IOException;
import java.util.Map;

public class ContentLengthRequest extends Request2<ContentLengthRequest.Response2> {


    /**
     * Static, so every instance shares it and disk-cache saves from all requests of this class run
     * one at a time.
     */
    private static byte[] LOCK = new byte[0];
    private String url2;

    public ContentLengthRequest(String url2, DownloadListener2 downloadListener) {
        super(1, url2, downloadListener);
        this.url2 = url2;

    }

    @Override
    public ContentLengthRequest.Response2 parse(HttpResponse response) {
        synchronized (LOCK) {
            ContentLengthRequest.Response2 response2 = new ContentLengthRequest.Response2();
            try {
                if (response != null && response.inputStream != null) {
                    // available() counts only the bytes readable without blocking, so this
                    // fallback can be below the full size; an IOException leaves it at 0.
                    response2.contentLength = response.inputStream.available();
                }
            } catch (IOException e) {
            }
            try {
                // the header value, when there is one, replaces the stream's count of buffered bytes
                if (response != null && response.headers != null) {
                    if (response.headers.containsKey(XorStringDecoder.decodeXor(new byte[]{}, 184))) {
                        String len = response.headers.get(StringDecryptor.decrypt2(new byte[]{}, 3));
                        // Non-numeric text makes parseLong throw, and the catch below swallows it,
                        // so the stream count is kept.
                        if (!TextUtils.isEmpty(len))
                            response2.contentLength = Long.parseLong(len);
                    }
                }
            } catch (Exception e) {
            }

            if (null != response && null != response.inputStream) {
                DiskCache.getInstance().saveToDir(url2, response.inputStream);
            }
            return response2;
        }

    }

    @Override
    public Map<String, String> getParams() {
        // No body parameters are sent; null is returned rather than an empty map.
        return null;
    }

    public static class Response2 {
        public long contentLength;
    }
}
