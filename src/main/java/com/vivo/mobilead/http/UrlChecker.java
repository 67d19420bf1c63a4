/*
 * Decides whether a URL is reachable by sending one blocking HttpURLConnection request and
 * accepting status codes 200 to 399. It returns false early when the app context reports no
 * network. It also returns false whenever opening, configuring or reading the connection throws.
 * The finally block disconnects whatever connection was opened, and a failure there is only
 * logged.
 */
package com.vivo.mobilead.http;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.PrivacyManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlChecker extends BaseRequest {

    /**
     * 检测一个URL链接是否有效
     *
     * @param urlStr URL链接字符串
     * @return 如果URL可以访问则返回true，否则返回false
     */
    public boolean isUrlAvailable(String urlStr) {
        // 首先检查网络连接是否可用
        Context context = AdManager.getInstance().getContext();
        // The offline check runs only when a context exists; with no context the request is tried
        // anyway.
        if (context != null
                && NetworkTypeHelper.isNoNetwork(AdManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        boolean isAvailable = false;
        // isAvailable changes only after a status code is read, so every exception path returns
        // false.
        try {
            // 创建URL对象并打开连接
            URL url = new URL(urlStr);
            connection = openConnection(url);

            // 设置连接超时和读取超时
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);

            // 设置请求方式并获取响应码
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 200));
            // The Android ID value from PrivacyManager is sent as a request header.
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 214), PrivacyManager.getInstance().getAndroidIdValue());
            int responseCode = connection.getResponseCode();
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 52), XorStringDecoder.decode(new byte[]{}, 4) + responseCode);
            // 检查响应码是否在200-399范围内，表示成功
            isAvailable = responseCode >= 200 && responseCode <= 399;
        } catch (EOFException e) {
            // EOFException is caught before IOException because it is a subclass; every branch
            // only logs.
            Logger.logWarningWithThrowable(StringDecoder.decode(new byte[]{}, 141), XorStringDecoder.decode(new byte[]{}, 203), e);
        } catch (IOException e) {
            Logger.logWarningWithThrowable(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 42), e);
        } catch (Exception e) {
            Logger.logWarningWithThrowable(XorStringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 105), e);
        } finally {
            // 确保关闭连接
            try {
                IoUtils.closeAll(new Closeable[]{null});
                IoUtils.closeAll(new Closeable[]{null});
                // The connection is null when the URL could not be parsed or opened, so there is
                // nothing to disconnect.
                if (null != connection) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger.logWarning(XorStringDecoder.decode(new byte[]{}, 189), XorStringDecoder.decode(new byte[]{}, 139) + e);
            }
        }

        return isAvailable;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // The cast assumes an HTTP or HTTPS URL. Other schemes throw ClassCastException, which
        // isUrlAvailable catches and reports as false.
        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        return conn;
    }
}
