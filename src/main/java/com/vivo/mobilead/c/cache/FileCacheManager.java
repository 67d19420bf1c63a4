/*
 * Keeps a size-limited, time-limited cache of downloaded files, each keyed by the MD5 of its URL,
 * and mirrors every change as a line appended to an index file. initialize must run first: it
 * rebuilds the in-memory map from the index, creates the cache directory and trims stale or excess
 * entries. put then moves a finished download from its temp path into the cache and records it.
 * trimCache, put and initialize share the map, the running total and the index file under one
 * static lock; hasValidFile reads the map without taking it.
 */
package com.vivo.mobilead.c.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.http.HttpUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.IdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileCacheManager {

    /**
     * Eagerly created singleton, so every caller shares the same map and limits.
     */
    private static FileCacheManager instance = new FileCacheManager();

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * Byte limit for the summed entry sizes; the default of 3072000 bytes is 3000 KB.
     */
    private long maxSize = 3072000L;
    /**
     * Age limit in milliseconds; the default of 259200000 ms is 72 hours.
     */
    private long expireTime = 259200000L;
    /**
     * Keyed by the MD5 of the URL; iteration follows insertion order, so re-putting an existing
     * key keeps its original position for eviction.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Only meaningful inside trimCache, which recomputes it on each call.
     */
    private long totalSize;
    /**
     * Static monitor guarding the map and index writes across initialize and put.
     */
    private static final byte[] lock = new byte[0];

    private FileCacheManager() {
        Collections.synchronizedMap(entries);

    }

    /**
     * The index must load before trimCache runs, or there is nothing to expire or evict; the
     * downloader's concurrency is reset to 10 on every call.
     */
    public void initialize(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (lock) {
            loadIndex(context, entries);
            createCacheDir(context);
            trimCache(context);
        }
    }

    /**
     * Returns an empty string on a null context or empty URL, which callers turn into a File that
     * does not exist.
     */
    private String getCacheFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String file = context.getCacheDir() + StringDecryptor.decrypt(new byte[]{}, 238) + DownloadUtils.encodeFileName(url);
        // Below Android N the final file goes to external storage; if that lookup throws, the
        // internal cache path built above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                file = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt(new byte[]{}, 125)
                        + XorStringDecoder.decode(new byte[]{}, 69) + DownloadUtils.encodeFileName(url);
            } catch (Exception ignored) {

            }
        }
        return file;
    }

    /**
     * Returns false when the temp file is missing or any step throws, and put then refuses to
     * record the entry.
     */
    private boolean renameTempFile(Context context, String url) {
        try {
            File from = new File(getTempFilePath(context, url));
            File to = new File(getCacheFilePath(context, url));
            if (from.exists()) {
                if (from.renameTo(to)) {
                    return true;
                }
                // Below N the cache is on external storage, which no rename from the internal cache reaches
                InputStream in = new FileInputStream(from);
                try {
                    // Copy fallback for when renameTo fails; the source is removed only after the
                    // copy completes.
                    HttpUtils.copyStream(in, new FileOutputStream(to));
                } finally {
                    in.close();
                }
                from.delete();
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * On a failed size check the file for this URL is deleted, so the next call finds nothing
     * rather than a truncated download.
     */
    public boolean verifyFile(Context context, String url, long fileSize) {
        if (!DownloadUtils.isFileSizeValid(context, url, fileSize)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * Rejects a null context, an empty URL or a non-positive size before taking the lock.
     */
    public boolean put(Context context, String url, long fileSize) {
        if (context == null || TextUtils.isEmpty(url) || fileSize <= 0)
            return false;
        CacheEntry entry;
        String fileName = DownloadUtils.encodeFileName(url);
        String key = IdUtils.md5(url);
        entry = createEntry(fileName, key, fileSize);
        synchronized (lock) {
            // Trimming first keeps the size budget current before the new entry is counted.
            trimCache(context);
            CacheEntry oldEntry = entries.get(key);
            if (oldEntry != null) {
                // A size within 10 bytes of the recorded one counts as the same file, so only the
                // index line is refreshed and the temp file is not moved.
                boolean isSame = isWithinTolerance(oldEntry.size, fileSize);
                if (!isSame) {
                    // The old entry is logged with its own status and fresh timestamp before its
                    // file is deleted and replaced from the temp path.
                    oldEntry.status = StringDecryptor.decrypt(new byte[]{}, 110);
                    oldEntry.timestamp = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    appendEntry(context, oldEntry);
                    if (renameTempFile(context, url)) {
                        putEntry(entry, StringDecryptor.decrypt(new byte[]{}, 133), key, context);
                    } else {
                        return false;
                    }
                } else {
                    putEntry(entry, XorStringDecoder.decode(new byte[]{}, 108), key, context);
                }
            } else {
                if (!renameTempFile(context, url)) {
                    return false;
                }
                putEntry(entry, XorStringDecoder.decode(new byte[]{}, 70), key, context);
            }
        }
        return true;
    }

    /**
     * Updates the map and appends the line in the same step, so a later loadIndex rebuilds the
     * same state.
     */
    private void putEntry(CacheEntry entry, String status, String key, Context context) {
        entry.status = status;
        entries.put(key, entry);
        appendEntry(context, entry);
    }


    /**
     * Zero or negative gives one minute; for example 5 minutes becomes 300000 ms.
     */
    public void setExpireMinutes(int minutes) {
        if (minutes <= 0) {
            expireTime = 1000 * 60L;
        } else {
            expireTime = minutes * 60 * 1000L;
        }
    }


    /**
     * A negative value gives 1024 bytes and zero gives a limit of 0; for example 2048 KB becomes
     * 2097152 bytes.
     */
    public void setMaxSize(int kb) {
        if (kb < 0) {
            maxSize = 1024;
        } else {
            maxSize = kb * 1024L;
        }
    }

    /**
     * The timestamp is set at creation, and it is the value trimCache ages against.
     */
    private CacheEntry createEntry(String fileName, String key, long fileSize) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = key;
        entry.size = fileSize;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    /**
     * Unlike getCacheFilePath, a failed external-storage lookup below N leaves the path empty and
     * returns false; mkdirs also returns false when the directory already exists.
     */
    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String path = context.getCacheDir() + XorStringDecoder.decode(new byte[]{}, 189);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            path = "";
            try {
                path = Environment.getExternalStorageDirectory().getPath() + XorStringDecoder.decode(new byte[]{}, 144)
                        + StringDecryptor.decrypt(new byte[]{}, 173);
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                return file.mkdirs();
            } catch (Exception ignored) {

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Clamps to the range 1 to 50, so 0 becomes 1 and 80 becomes 50.
     */
    public void setMaxConcurrentDownloads(int size) {
        if (size < 1) {
            size = 1;
        }
        if (size > 50) {
            size = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(size);
    }

    /**
     * Temp downloads always sit under the internal cache directory, whatever the Android version.
     */
    private String getTempFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return context.getCacheDir() + XorStringDecoder.decode(new byte[]{}, 238) + DownloadUtils.encodeFileName(url);
    }

    /**
     * First pass drops expired entries whose file deletion succeeds and sums the sizes of the
     * rest; an expired entry whose delete fails stays in the map but is not added to the total.
     */
    private void trimCache(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }
        totalSize = 0L;
        Iterator<String> keys = entries.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            CacheEntry entry = entries.get(key);
            if (entry == null) continue;
            long time = System.currentTimeMillis() - entry.timestamp;
            if (time > expireTime) {
                if (this.deleteFile(context, entry.fileName)) {
                    entry.status = XorStringDecoder.decode(new byte[]{}, 102);
                    entry.timestamp = System.currentTimeMillis();
                    appendEntry(context, entry);
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the key set.
                    keys.remove();
                }
            } else {
                totalSize += entry.size;
            }
        }
        int num = entries.size();
        // With a 3072000-byte limit and sizes 2000000, 1500000 and 500000 in insertion order, the
        // total of 4000000 drops to 2000000 after the first eviction and the loop returns.
        if (totalSize > maxSize && num > 1) {
            // Evict oldest entries until the cache fits or only one entry is left
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry value = iterator.next().getValue();
                // Entries whose file cannot be deleted are skipped and keep their place in the map
                // and the total.
                if (value == null || !deleteFile(context, value.fileName)) continue;
                iterator.remove();
                num--;
                value.timestamp = System.currentTimeMillis();
                value.status = StringDecryptor.decrypt(new byte[]{}, 250);
                appendEntry(context, value);
                totalSize -= value.size;
                if (totalSize <= maxSize || num == 1) {
                    return;
                }
            }
            return;
        }
        // Reached only when no eviction was needed; after an eviction the remaining total is left
        // in the field.
        totalSize = 0L;
    }

    /**
     * True only when the map holds an entry within 10 bytes of the expected size and DownloadUtils
     * also reports the download complete.
     */
    public boolean hasValidFile(Context context, String url, long fileSize) {
        String key = IdUtils.md5(url);
        boolean existDownloadedFile = false;
        CacheEntry entry = entries.get(key);
        if (entry != null && isWithinTolerance(entry.size, fileSize)) {
            existDownloadedFile = DownloadUtils.isDownloadComplete(context, url, fileSize);
        }
        return existDownloadedFile;
    }

    /**
     * Resolves the name through DownloadUtils; returns false when the file is absent or deletion
     * throws.
     */
    private boolean deleteFile(Context context, String url) {
        File file = new File(DownloadUtils.getFilePath(context, url));
        try {
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns true for an existing file, so appendEntry can call it on every write.
     */
    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String path = getIndexFilePath(context);
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception ignored) {
            return false;
        }
    }

    private String getIndexFilePath(@NonNull Context context) {
        return context.getCacheDir() + XorStringDecoder.decode(new byte[]{}, 105) + StringDecryptor.decrypt(new byte[]{}, 162);
    }

    /**
     * Each call appends one line whose fields are, in order, status, file name, key, size and
     * timestamp; parseEntry reads them back by the same positions.
     */
    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null) {
            return;
        }
        if (entry == null) {
            return;
        }
        File index = new File(getIndexFilePath(context));
        // Without an index file the change stays only in memory and is lost on the next
        // initialize.
        if (!createIndexFile(context)) {

            return;
        }
        String str = entry.status + StringDecryptor.decrypt(new byte[]{}, 31) + entry.fileName
                + StringDecryptor.decrypt(new byte[]{}, 143) + entry.key
                + XorStringDecoder.decode(new byte[]{}, 132) + entry.size
                + StringDecryptor.decrypt(new byte[]{}, 65) + entry.timestamp;

        FileWriter writer = null;
        try {
            // Opened in append mode, so the index is a log and the latest line per key wins on
            // reload.
            writer = new FileWriter(index, true);
            writer.write(str + StringDecryptor.decrypt(new byte[]{}, 138));
        } catch (Exception ignored) {

        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Replays the log in order: entries with either of two statuses are removed from the map, any
     * other valid line overwrites the entry for its key.
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> map) {

        if (context == null || map == null) {
            return;
        }
        File file = new File(getIndexFilePath(context));

        if (!file.exists()) {
            createIndexFile(context);
            return;
        }
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {

            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            CacheEntry entry;
            int lineNum = 0;
            while (true) {
                line = reader.readLine();
                // Stops at end of file, where readLine returns null, and also at the first blank
                // line, ignoring anything after it.
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                lineNum++;

                entry = parseEntry(line);
                // Malformed lines are skipped without stopping the replay.
                if (!isValidEntry(entry)) {

                    continue;
                }
                if (XorStringDecoder.decode(new byte[]{}, 110).equals(entry.status)) {
                    map.remove(entry.key);

                } else if (StringDecryptor.decrypt(new byte[]{}, 207).equals(entry.status)) {
                    map.remove(entry.key);

                } else {
                    map.put(entry.key, entry);
                }
            }
            // Rewrite the index from the loaded entries once it has grown past 500 lines
            if (lineNum > 500 && map.size() > 0) {
                boolean deleted = file.delete();

                if (deleted && createIndexFile(context)) {
                    for (String key : map.keySet()) {
                        CacheEntry entry1 = map.get(key);
                        if (entry1 != null) {
                            entry1.status = XorStringDecoder.decode(new byte[]{}, 206);
                            appendEntry(context, entry1);
                        }
                    }
                }
            }

        } catch (Exception e) {

        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Rejects entries missing a status, file name or key, or with a size or timestamp of zero or
     * less, which also catches numbers parseEntry could not parse.
     */
    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        boolean isValidStatus = false;
        isValidStatus = !TextUtils.isEmpty(entry.status);
        if (!isValidStatus) {
            return false;
        }
        boolean isVaildFileName = false;
        isVaildFileName = !TextUtils.isEmpty(entry.fileName);
        if (!isVaildFileName) {
            return false;
        }
        boolean isValidKey = false;
        isValidKey = !TextUtils.isEmpty(entry.key);
        if (!isValidKey) {
            return false;
        }
        boolean isValidSize = false;
        isValidSize = entry.size > 0;
        if (!isValidSize) {
            return false;
        }
        boolean isValidTimeStamp = false;
        isValidTimeStamp = entry.timestamp > 0;
        if (!isValidTimeStamp) {
            return false;
        }
        return true;
    }


    /**
     * Fields are assigned by position 0 to 4; empty fields are skipped and stay null, and fields
     * past the fifth are ignored.
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry entry = null;
        String[] val = line.split(XorStringDecoder.decode(new byte[]{}, 71));
        if (val != null) {
            entry = new CacheEntry();
            for (int i = 0; i < val.length; i++) {
                String str = val[i];
                if (TextUtils.isEmpty(str)) continue;
                switch (i) {
                    case 0:
                        entry.status = str;
                        break;
                    case 1:
                        entry.fileName = str;
                        break;
                    case 2:
                        entry.key = str;
                        break;
                    case 3:
                        try {
                            // An unparseable size leaves 0, which isValidEntry then rejects.
                            entry.size = Long.parseLong(str);
                        } catch (Exception ignored) {

                        }
                        break;
                    case 4:
                        try {
                            entry.timestamp = Long.parseLong(str);
                        } catch (Exception ignored) {
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return entry;
    }

    /**
     * Strict bounds: a = 100 and b = 95 passes, while a = 110 and b = 100 fails because 110 is not
     * below 110.
     */
    private boolean isWithinTolerance(long a, long b) {
        return a > b - 10L && a < b + 10;
    }
}
