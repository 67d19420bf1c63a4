package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.http.DownloadListener2;
import com.vivo.mobilead.http.DownloadTask;
import com.vivo.mobilead.http.HttpRequestSender;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * AdCacheFiles 类用于管理广告资源文件的本地缓存，提供文件缓存路径构建、缓存判断、缓存内容读取和异步预加载等功能。
 * <p>
 * 该类负责：
 * <ul>
 *   <li>构建所有广告资源文件的本地缓存路径。</li>
 *   <li>判断指定文件是否已存在于本地缓存中。</li>
 *   <li>确保缓存目录存在，若不存在则创建。</li>
 *   <li>读取缓存文件内容。</li>
 *   <li>获取缓存目录下第一个文件的绝对路径。</li>
 *   <li>异步预加载尚未缓存的广告文件。</li>
 * </ul>
 */
public class AdCacheFiles {

    /**
     * 异步下载并缓存指定广告资源文件。
     * 如果文件已缓存，则不会重复下载。
     *
     * @param context    上下文对象
     * @param url        文件 URL 地址
     * @param md5        文件 MD5 校验码
     * @param listener   下载监听器，用于回调下载结果
     */
    public static void preloadAsync(Context context, final String url, final String md5, final DownloadListener2 listener) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return;
        }
        if (isCached(context, url, md5)) {
            return; // 已缓存，无需下载
        }
        TaskExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    DownloadTask receiver = new DownloadTask(context, url, md5, listener);
                    HttpRequestSender sender = new HttpRequestSender(receiver);
                    sender.execute();
                } catch (RequestException e) {
                    // 发送请求异常
                }
                return null;
            }
        });
    }

    /**
     * 获取缓存目录下第一个文件的绝对路径。
     *
     * @param context 上下文对象
     * @return 第一个缓存文件的绝对路径，如果没有则返回空字符串
     */
    public static String getFirstCachedFilePath(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append((context.getCacheDir().getAbsolutePath())).append(File.separator)
            .append(XorStringDecoder.decodeXor(new byte[]{}, 132)).append(File.separator);
        File dir = new File(sb.toString());
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                return files[0].getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * 优先查找缓存文件，若不存在则查找目录下第一个文件。
     *
     * @param context 上下文对象
     * @param url     文件 URL 地址
     * @param md5     文件 MD5 校验码
     * @return 存在的缓存文件（优先文件或目录下第一个文件）
     */
    private static String findExistingFile(Context context, String url, String md5) {
        String filePath = buildCachePath(context, url, md5); // 优先文件
        if (!TextUtils.isEmpty(filePath)) {
            File priorityFile = new File(filePath);
            if (priorityFile.exists() && priorityFile.isFile()) { // 优先文件存在时，返回优先文件。否则，寻找目录下第一个文件
                return filePath;
            } else {
                filePath = getFirstCachedFilePath(context);
                if (!TextUtils.isEmpty(filePath)) {
                    File firstFile = new File(filePath);
                    if (firstFile.exists() && firstFile.isFile()) {
                        return filePath;
                    }
                }
            }
            return "";
        }
        return "";
    }

    /**
     * 判断指定文件是否已存在于本地缓存中。
     *
     * @param context 上下文对象
     * @param url    文件 URL 地址
     * @param md5    文件 MD5 校验码
     * @return 文件存在返回 true，否则返回 false
     */
    public static boolean isCached(Context context, String url, String md5) {
        String filePath = buildCachePath(context, url, md5);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    /**
     * 确保缓存目录存在，若不存在则自动创建。
     *
     * @param context 上下文对象
     * @return 目录已存在返回 false，创建成功返回 true，创建失败返回 false
     */
    public static boolean ensureCacheDir(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecryptor.decrypt2(new byte[]{}, 27)).append(File.separator);
        File dir = new File(sb.toString());
        if (!dir.exists()) { // 如果目录不存在
            return dir.mkdir();  // 创建空目录
        }
        return false;
    }

    /**
     * 读取指定广告资源文件的缓存内容。
     * <p>
     * 优先读取指定 URL 和 MD5 对应的缓存文件，如果不存在则尝试读取缓存目录下第一个文件。
     * </p>
     *
     * @param context 上下文对象
     * @param url    资源 URL
     * @param md5    资源 MD5
     * @return 文件内容字符串，如果文件不存在或读取失败则返回空字符串
     */
    public static String readCachedContent(Context context, String url, String md5) {
        String filePath = findExistingFile(context, url, md5);
        if (!TextUtils.isEmpty(filePath)) {
            try {
                return IoUtils.readFile(new File(filePath));
            } catch (IOException ignore) {}
        }
        return "";
    }

    /**
     * 构建指定广告资源文件的本地缓存路径。
     * <p>
     * 路径由缓存目录、固定子目录、md5 以及 url 的摘要值拼接而成。
     * </p>
     * @param context       上下文对象
     * @param url 资源 URL
     * @param md5    资源 MD5
     * @return 本地缓存文件路径
     */
    public static String buildCachePath(Context context, String url, String md5) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        return sb.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecryptor.decrypt2(new byte[]{}, 231)).append(File.separator).append(md5)
                .append(StringDecryptor.decrypt2(new byte[]{}, 154)).append(IdUtils.md5(url)).append(StringDecryptor.decrypt2(new byte[]{}, 56)).toString();

    }
}
