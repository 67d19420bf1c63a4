/*
 * Static helpers around the com.vivo.ic.dm download manager: setting it up, building local paths
 * for downloaded files, reading and mapping download status, checking file sizes, and pausing,
 * cancelling or pruning download records and their files. initDownloader configures the manager
 * and then calls pauseAllDownloads and cleanStaleDownloads, so both depend on DownloadManager
 * having been initialised first. getDownloadPath names files through encodeFileName, and
 * findDownloadId compares that same encoding against each record's hint, so the two must stay in
 * step. Most methods swallow exceptions and fall back to defaults such as 1, -1 or an empty
 * string.
 */
package com.vivo.mobilead.download;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.c.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadUtils {

    /**
     * 删除指定路径的文件
     */
    public static void deleteFile(String path) {
        // An empty or null path is ignored; the result of delete() is discarded and errors are
        // swallowed, so a missing or undeletable file goes unreported.
        if (TextUtils.isEmpty(path)) return;
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化下载器
     */
    public static void initDownloader(Context context) {
        try {
            BaseLib.init(context, XorStringDecoder.decode(new byte[]{}, 180));
            NotificationHelper.getInstance().init(context);
            // Downloads are stored under the cache directory plus a decoded subpath; one download
            // runs at a time, progress is reported at a 500 ms gap, mobile data is allowed and
            // downloads do not start automatically.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 146))
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DownloadReportListener.INSTANCE)
                    .build();
            DownloadManager.getInstance().init(downloadConfig);
            // Must follow the init call above, because both this and the cleanup query the manager
            // configured there; leftover records are paused before stale ones are pruned.
            pauseAllDownloads();
            // Uses the AdManager context rather than the parameter; if that context is null, the
            // disk sweep inside the cleanup is skipped.
            cleanStaleDownloads(AdManager.getInstance().getContext());
            FileCacheManager.getInstance().initialize(context);
        } catch (Exception e) {
        }
    }


    /**
     * 使用Base64对文件名进行编码
     *
     * @param fileName 文件名
     */
    public static String encodeFileName(String fileName) {
        // Returned unchanged if encoding throws, for example when fileName is null and getBytes()
        // fails.
        String fileNameEncode = StringDecoder.decode(new byte[]{}, 46);
        try {
            // NO_WRAP keeps the Base64 text on one line so it can serve as a file name, and a
            // decoded suffix is appended; getBytes() uses the platform default charset.
            fileNameEncode = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 7))
                    + XorStringDecoder.decode(new byte[]{}, 178);
        } catch (Exception e) {
        }
        return fileNameEncode;
    }

    /**
     * 查询下载状态
     *
     * @param url 资源文件路径
     * @return 下载状态
     */
    public static int queryDownloadStatus(String url) {
        Cursor cursor = null;
        try {
            // Queries the download provider with a decoded selection bound to url; column 0 of the
            // first row is returned as the raw provider status.
            cursor = AdManager.getInstance().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{}, StringDecoder.decode(new byte[]{}, 158), new String[]{url}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                // 1 is also what mapDownloadStatus returns for unrecognised states, so "no record"
                // and "unknown" look the same to callers.
                return 1;
            }

        } catch (Exception e) {
            return 1;
        } finally {
            // The finally block closes the cursor even after the returns above.
            if (null != cursor) {
                cursor.close();
            }

        }
    }

    /**
     * 转换下载状态
     */
    public static int mapDownloadStatus(int status) {
        // Maps raw provider status to the SDK's codes: success 4, error 5, paused 2, raw 190 to 8,
        // other downloading states 3, anything else 1. The order matters: 190 is tested before
        // isDownloading, so it yields 8 even if isDownloading would also accept it.
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * 检查文件大小
     *
     * @param context  上下文
     * @param path     文件路径
     * @param fileSize 文件大小
     */
    public static boolean isFileSizeValid(Context context, String path, long fileSize) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean result = false;
        File file = new File(path);

        if (file.exists()) {
            // Compares in whole KiB (truncated), so fileSize is expected in KiB; the window is
            // exclusive ±10, e.g. for fileSize 2048 lengths 2039 to 2057 pass while 2038 and 2058
            // fail.
            long length = file.length() / 1024;
            if ((fileSize - 10) < length && length < (fileSize + 10)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 检查下载是否完成
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param apkSize  文件大小
     */
    public static boolean isDownloadComplete(Context context, String fileName, long apkSize) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }
        boolean result = false;
        // Checks the encoded-name path from getDownloadPath, not the raw-name path from
        // getFilePath.
        String filePath = DownloadUtils.getDownloadPath(context, fileName);
        File file = new File(filePath);
        // length() is read before exists(); a missing file gives 0, and the exists() test below
        // still rejects it. Same exclusive ±10 KiB window as isFileSizeValid.
        long fileSize = file.length() / 1024;
        if (file.exists() && fileSize > (apkSize - 10) && fileSize < (apkSize + 10)) {
            result = true;
        }
        return result;
    }

    /**
     * 获取文件存储路径
     *
     * @param context  上下文
     * @param fileName 文件名
     */
    public static String getFilePath(Context context, String fileName) {
        String filePath = "";
        if (context == null || TextUtils.isEmpty(fileName)) {
            return filePath;
        }
        // Uses the raw fileName, unlike getDownloadPath, which encodes it.
        filePath = context.getCacheDir() + XorStringDecoder.decode(new byte[]{}, 254) + fileName;
        // Below API 24 the external storage root is used instead; if that throws, the
        // cache-directory path is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 251) + StringDecoder.decode(new byte[]{}, 81) + fileName;
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * 获取文件存储路径
     *
     * @param context  上下文
     * @param fileName 文件名
     */
    public static String getDownloadPath(Context context, String fileName) {
        String filePath = "";
        if (context == null || TextUtils.isEmpty(fileName)) {
            return filePath;
        }
        // The name goes through encodeFileName, the same encoding findDownloadId compares against
        // record hints.
        filePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 59) + encodeFileName(fileName);

        if (Build.VERSION.SDK_INT < 24) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + XorStringDecoder.decode(new byte[]{}, 95) + StringDecoder.decode(new byte[]{}, 208) + encodeFileName(fileName);
            } catch (Exception e) {
            }
        }

        return filePath;
    }

    /**
     * 暂停所有下载
     */
    public static void pauseAllDownloads() {
        try {
            com.vivo.ic.dm.DownloadManager downloadManager = com.vivo.ic.dm.DownloadManager.getInstance();

            // No selection, arguments or sort order are passed, so the query is not filtered here;
            // each returned record is paused by id.
            List<DownloadInfo> downloadInfoList = downloadManager.queryDownloads(null, null, null);

            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo di : downloadInfoList) {
                    downloadManager.pause(di.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清理过期下载文件
     *
     * @param context 上下文
     */
    public static void cleanStaleDownloads(Context context) {
        try {
            com.vivo.ic.dm.DownloadManager downloadManager = com.vivo.ic.dm.DownloadManager.getInstance();
            List<DownloadInfo> downloadInfoList = downloadManager.queryDownloads(null, null, null);

            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                List<String> localFileNames = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                // 48 hours in milliseconds: 48 * 3600 * 1000 = 172,800,000, which fits in int
                // before widening to long.
                long maxDelayTime = 48 * 3600 * 1000;
                for (DownloadInfo info : downloadInfoList) {
                    // Records last modified more than 48 hours ago are cancelled and their file
                    // and decoded-suffix companion deleted; the rest are kept by name for the disk
                    // sweep below.
                    if (currentTime - info.getLastMod() > maxDelayTime) {
                        downloadManager.cancel(info.getId());
                        deleteFile(info.getFileName() + XorStringDecoder.decode(new byte[]{}, 94));
                        deleteFile(info.getFileName());
                    } else {
                        localFileNames.add(info.getFileName());
                    }
                }

                if (context != null) {
                    // Deletes each file in the decoded cache subdirectory that matches neither a
                    // kept record's file name nor that name plus a decoded suffix. Matches are
                    // against absolute paths. The sweep only runs when the manager returned at
                    // least one record.
                    File[] diskFiles = new File(context.getCacheDir() + XorStringDecoder.decode(new byte[]{}, 106)).listFiles();
                    if (diskFiles != null) {
                        for (File file : diskFiles) {
                            String filePath = file.getAbsolutePath();
                            boolean contains = false;

                            for (String fileName : localFileNames) {
                                if (!TextUtils.isEmpty(fileName) && (fileName.equals(filePath) ||
                                        (fileName + StringDecoder.decode(new byte[]{}, 69)).equals(filePath))) {
                                    contains = true;
                                    break;
                                }
                            }

                            if (!contains) {
                                file.delete();
                            }

                        }
                    }

                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * 取消下载
     *
     * @param url 下载地址
     */
    public static void cancelDownloads(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            com.vivo.ic.dm.DownloadManager downloadManager = com.vivo.ic.dm.DownloadManager.getInstance();

            // Selects records with a decoded selection bound to url; each match is cancelled and
            // its file and suffixed companion deleted.
            List<DownloadInfo> downloadInfoList = downloadManager.queryDownloads(StringDecoder.decode(new byte[]{}, 32), new String[]{url}, null);

            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                for (DownloadInfo info : downloadInfoList) {
                    downloadManager.cancel(info.getId());
                    deleteFile(info.getFileName() + XorStringDecoder.decode(new byte[]{}, 173));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 使用下载资源文件路径和文件名，获取下载ID
     *
     * @param url      下载地址
     * @param fileName 文件名
     */
    public static long findDownloadId(String url, String fileName) {
        // -1 covers an empty url, no matching record, or a failed query.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            DownloadInfo dmInfo;
            List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().queryDownloads(StringDecoder.decode(new byte[]{}, 32), new String[]{url}, null);

            if (downloadInfoList != null && downloadInfoList.size() > 0) {
                Iterator<DownloadInfo> infos = downloadInfoList.iterator();
                while (infos.hasNext()) {
                    dmInfo = infos.next();
                    // A record matches when its hint equals the encoded name, with or without a
                    // decoded suffix; the first match in list order wins.
                    if (encodeFileName(fileName).equals(dmInfo.getHint()) || (encodeFileName(fileName) + StringDecoder.decode(new byte[]{}, 116)).equals(dmInfo.getHint())) {
                        return dmInfo.getId();

                    }
                }

            }
        } catch (Exception e) {
        }

        return -1;
    }

}
