/*
 * Reads one string through a ContentProvider call made on the application context held by
 * AdManager. The call runs on a background executor, and the caller waits at most a set number of
 * milliseconds chosen by request type. The five timeout fields live in the single shared instance
 * from SingletonHolder, start at 50, 10, 20, 20 and 20 ms, and each setter ignores -1 so that
 * callers can pass it to keep the current value. getValueWithTimeout submits queryProviderValue,
 * picks the timeout and turns an execution failure, an interruption or a timeout into an empty
 * string after writing a log line.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.net.Uri;
import android.os.Bundle;

import com.vivo.mobilead.manager.AdManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link ProviderValueHelper} 是一个工具类，用于通过 {@link android.content.ContentResolver} 从 ContentProvider 中查询一个字符串值，
 * 查询在后台执行，并按请求类型使用不同的超时时间等待结果。
 */
public class ProviderValueHelper {
    /**
     * 日志标签，用于调试和问题追踪。
     */
    private static String logTag = "SdCardUtils";

    /**
     * 默认的查询超时时间，单位：毫秒。
     */
    private int timeoutDefault = 50;

    /**
     * 短时间内的查询超时时间，单位：毫秒。
     */
    private int timeoutShort = 10;

    /**
     * 长时间的查询超时时间，单位：毫秒。
     */
    private int timeoutLong = 20;

    /**
     * 中等时间的查询超时时间，单位：毫秒。
     */
    private int timeoutMedium = 20;

    /**
     * 扩展时间的查询超时时间，单位：毫秒。
     */
    private int timeoutExtended = 20;

    /**
     * 静态内部类，用于实现单例模式。
     */
    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized; Java class initialization runs this
         * once per class loader, even under concurrent first calls.
         */
        private static final ProviderValueHelper INSTANCE = new ProviderValueHelper();

        public static ProviderValueHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 {@link ProviderValueHelper} 的单例实例。
     *
     * @return 返回 {@link ProviderValueHelper} 的单例对象
     */
    public static ProviderValueHelper getInstance() {
        // Delegating to the holder defers creating the instance until the first call.
        return SingletonHolder.getInstance();
    }

    /**
     * 设置扩展超时时间。
     *
     * @param timeout 扩展时间的查询超时时间，单位：毫秒。
     */
    public void setTimeoutExtended(int timeout) {
        // Only -1 is skipped, so 0 or any other negative value is stored as given.
        if (-1 == timeout) {
            return;
        }
        this.timeoutExtended = timeout;
    }

    /**
     * 设置长时间超时。
     *
     * @param timeout 长时间的查询超时时间，单位：毫秒。
     */
    public void setTimeoutLong(int timeout) {
        if (-1 == timeout) {
            return;
        }
        this.timeoutLong = timeout;
    }

    /**
     * 设置中等时间超时。
     *
     * @param timeout 中等时间的查询超时时间，单位：毫秒。
     */
    public void setTimeoutMedium(int timeout) {
        if (-1 == timeout) {
            return;
        }
        this.timeoutMedium = timeout;
    }

    /**
     * 设置短时间超时。
     *
     * @param timeout 短时间的查询超时时间，单位：毫秒。
     */
    public void setTimeoutShort(int timeout) {
        if (-1 == timeout) {
            return;
        }
        this.timeoutShort = timeout;
    }

    /**
     * 构造函数，初始化 {@link ProviderValueHelper} 实例。
     */
    private ProviderValueHelper() {
    }

    /**
     * 查询值，带有超时机制。
     *
     * @param requestType 请求类型，不同的类型对应不同的超时时间：
     *                    <ul>
     *                    <li>{@code 5}：中等超时时间</li>
     *                    <li>{@code 4}：长时间超时</li>
     *                    <li>{@code 3}：默认超时时间</li>
     *                    <li>{@code 2}：短时间超时</li>
     *                    <li>{@code 9}：扩展超时时间</li>
     *                    <li>其他：短时间超时</li>
     *                    </ul>
     * @return 返回查询到的字符串。如果超时或出错，则返回空字符串。
     */
    public String getValueWithTimeout(int requestType) {
        try {
            // The query runs on another thread so that a slow provider does not block the caller
            // past the chosen timeout; this method does not cancel the task when the wait runs
            // out.
            Future<String> valueFuture = TaskExecutor2.submitCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return queryProviderValue();
                }
            });
            // Example: requestType 5 waits timeoutMedium (20 ms unless changed) and 3 waits
            // timeoutDefault (50 ms), while 2 and any unlisted type such as 7 both use
            // timeoutShort (10 ms).
            switch (requestType) {
                case 5:
                    return valueFuture.get(timeoutMedium, TimeUnit.MILLISECONDS);
                case 4:
                    return valueFuture.get(timeoutLong, TimeUnit.MILLISECONDS);
                case 3:
                    return valueFuture.get(timeoutDefault, TimeUnit.MILLISECONDS);
                case 2:
                    return valueFuture.get(timeoutShort, TimeUnit.MILLISECONDS);
                case 9:
                    return valueFuture.get(timeoutExtended, TimeUnit.MILLISECONDS);
                default:
                    return valueFuture.get(timeoutShort, TimeUnit.MILLISECONDS);
            }
        } catch (ExecutionException e) {
            // The log line appends the message of the ExecutionException that get threw.
            LogUtil.logWarning(logTag, StringDecryptor.decrypt2(new byte[]{}, 201) + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 194) + e.getMessage());
        } catch (TimeoutException e) {
            LogUtil.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 245) + e.getMessage());
        }
        // Reached after any caught failure, so an empty result can mean no value, a missing
        // context or a provider slower than the timeout.
        return "";
    }

    /**
     * 空实现。
     *
     * @param requestType 请求类型
     */
    public void onTimeoutHint(int requestType) {
        // 未做任何处理
    }

    /**
     * 设置默认的超时时间。
     *
     * @param timeout 默认的查询超时时间，单位：毫秒。
     */
    public void setTimeoutDefault(int timeout) {
        if (-1 == timeout) {
            return;
        }
        this.timeoutDefault = timeout;
    }

    /**
     * 从 ContentProvider 中查询值。
     *
     * @return 如果查询成功，返回查询到的值；否则返回空字符串。
     */
    private String queryProviderValue() {
        // Returns an empty string without querying while AdManager holds no context.
        if (AdManager.getInstance().getContext() == null) {
            return "";
        }
        try {
            Uri uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 143));
            // The provider method is called with null arg and extras, and the answer comes back in
            // a Bundle.
            Bundle bundle = AdManager.getInstance().getContext().getContentResolver().call(uri, XorStringDecoder.decodeXor(new byte[]{}, 133), null, null);
            if (bundle != null) {
                // A null Bundle falls through to an empty string, but a Bundle without this key
                // makes getString return null.
                return bundle.getString(StringDecryptor.decrypt2(new byte[]{}, 241));
            }
        } catch (Exception e) {
            LogUtil.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 152));
        }
        return "";
    }
}
