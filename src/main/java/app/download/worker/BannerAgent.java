/*
 * Queues file downloads as WorkManager jobs and routes their progress back to per-task listeners.
 * Callers build a DownloadRequest and pass it to submit. submit records the request's overwrite
 * and retryable flags by URL, fills in a name if none was set, then calls enqueue. enqueue derives
 * a task id from a hash of the URL, stores the request under that id and enqueues unique work
 * tagged with the id. DownloadProgress events arrive through EventBus and go to the listener that
 * addListener registered for their task id; cancel and cancelById stop the tagged work and drop
 * that listener.
 */
package app.download.worker;

import app.codec.xor.StringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;
import app.notification.NotificationHelper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerAgent {

    /**
     * Mutable download options whose setters return this so calls can be chained. Defaults are
     * priority 1, one connection, and an empty directory and tag; name stays null until set, and
     * submit fills it in.
     */
    public static class DownloadRequest {

        public String url;
        public String directory = "";
        public String name;
        public int priority = 1;
        public int connections = 1;
        public String tag = "";
        public boolean retryable;
        public boolean overwrite;
        public DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public DownloadRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public DownloadRequest setName(String name) {
            this.name = name;
            return this;
        }

        public DownloadRequest setConnections(int connections) {
            this.connections = connections;
            return this;
        }

        public DownloadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest setOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public static String getUrl(DownloadRequest request) {
            return request.url;
        }

        public static String getTag(DownloadRequest request) {
            return request.tag;
        }

        public static String getName(DownloadRequest request) {
            return request.name;
        }

        public static boolean isRetryable(DownloadRequest request) {
            return request.retryable;
        }

        public static String getDirectory(DownloadRequest request) {
            return request.directory;
        }

        public static int getPriority(DownloadRequest request) {
            return request.priority;
        }

        public static int getConnections(DownloadRequest request) {
            return request.connections;
        }

        public static boolean isOverwrite(DownloadRequest request) {
            return request.overwrite;
        }

    }

    /**
     * Created on the first getInstance call; later calls return the same object and ignore the
     * Context they pass.
     */
    public static BannerAgent instance;

    public static BannerAgent getInstance(Context app) {
        if (instance == null) {
            instance = new BannerAgent(app);
        }
        return instance;
    }

    public Context context;
    /**
     * Requests are keyed by task id, while the two flag maps are keyed by URL; submit fills the
     * flag maps and cancel clears them.
     */
    public HashMap<Long, DownloadRequest> requests;
    public HashMap<String, Boolean> overwriteByUrl;
    public HashMap<String, Boolean> retryableByUrl;
    public HashMap<Long, ProgressListener> listeners;

    public interface ProgressListener {
        void onProgress(DownloadProgress progress);
    }

    public BannerAgent(Context app) {
        this.context = app;
        this.requests = new HashMap<>();
        this.overwriteByUrl = new HashMap<>();
        this.retryableByUrl = new HashMap<>();
        this.listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive DownloadProgress events for the
        // lifetime of this object.
        EventBus.getDefault().register(this);
    }

    /**
     * A later call for the same id replaces the earlier listener.
     */
    public void addListener(long taskId, ProgressListener listener) {
        listeners.put(taskId, listener);
    }

    public final long enqueue(DownloadRequest r) {
        String name = DownloadRequest.getName(r);
        String dir = DownloadRequest.getDirectory(r);
        String url = DownloadRequest.getUrl(r);
        // n is the text after the last occurrence of a decoded separator, but only when the URL
        // contains a decoded marker; otherwise n is empty and the file resolves to the directory
        // itself.
        String n = (url.indexOf(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 98)) == -1 ? "" : url.substring(url.lastIndexOf(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 247)) + 1));
        if (n.contains(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 24))) {
            // replaceAll treats its first argument as a regular expression, not literal text.
            n = n.replaceAll(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 208), "");
        }
        String to = (StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 192) + n);
        LogUtils.logInfo(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 41), to);
        File file;
        // The directory defaults to an empty string, so requests that never set one land under
        // getCacheRoot.
        if (!TextUtils.isEmpty(dir)) {
            file = new File(dir, n);
        } else {
            file = new File(getCacheRoot(context), n);
        }
        if(!file.exists()){
            file.mkdirs();
        }
        // The hash is masked to its low 32 bits and then cast to int, so the value is
        // sign-extended back into the long. For example, a masked value of 0xFFFFFFFF becomes -1.
        // The same URL always yields the same id.
        long taskId = (int) (NotificationHelper.getInstance(context).hash(url.getBytes()) & 4294967295L);
        // Resubmitting a URL cancels its earlier work and listener before the stored request is
        // replaced.
        if (requests.containsKey(taskId)) {
            cancelById(taskId);
        }
        requests.put(taskId, r);
        // DownloadWorker reads these entries through the same decoded keys, so the keys on both
        // sides must match.
        Data inputData = new Data.Builder()
                .putString(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 214), url)
                .putString(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 178), file.getPath())
                .putLong(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 125), taskId)
                .putBoolean(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 107), DownloadRequest.isRetryable(r))
                .putInt(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 111), DownloadRequest.getPriority(r))
                .putInt(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 123), DownloadRequest.getConnections(r))
                .putBoolean(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 254), DownloadRequest.isOverwrite(r))
                .putString(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 163), name)
                .putString(StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 185), DownloadRequest.getTag(r))
                .build();
        // tagged with the task id so the work can be cancelled by tag
        OneTimeWorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(inputData)
                .build();
        // The unique work name is the task id. Under KEEP, unfinished work already registered
        // under that name is kept, and the new request is not added.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, downloadWorkRequest);
        String downLoadUrlEncode = String.valueOf(taskId);
        // Each enqueue overwrites this preference, so it holds only the most recent task id.
        PrefsUtils.putString2(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 31), StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 105), downLoadUrlEncode);
        return taskId;
    }

    /**
     * Uses the external cache directory, or the internal cache when external storage is
     * unavailable and getExternalCacheDir returns null, then appends a decoded suffix.
     */
    public final String getCacheRoot(@NonNull Context context) {
        String path;
        File cacheRoot = context.getExternalCacheDir();
        if (cacheRoot == null) {
            cacheRoot = context.getCacheDir();
        }
        path = cacheRoot.getPath();
        return path + StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 147);
    }


    /**
     * Scans for the first stored request with this exact URL. If none matches, id stays 0 and work
     * tagged "0" is cancelled.
     */
    public void cancel(String url) {
        try {
            long id = 0;
            if (requests != null) {
                for (long taskId : requests.keySet()) {
                    String currentUrl = DownloadRequest.getUrl(requests.get(taskId));
                    if (!TextUtils.isEmpty(currentUrl) && url.equals(currentUrl)) {
                        id = taskId;
                        break;
                    }
                }
            }
            // The notification is dismissed only for URLs that were submitted as retryable.
            if (retryableByUrl != null && retryableByUrl.containsKey(url) && retryableByUrl.get(url)) {
                NotificationHelper.getInstance(context).dismiss(url);
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            if (requests != null && requests.containsKey(id)) {
                requests.remove(id);
            }
            if (overwriteByUrl != null && overwriteByUrl.containsKey(url)) {
                overwriteByUrl.remove(url);
            }
            if (retryableByUrl != null && retryableByUrl.containsKey(url)) {
                retryableByUrl.remove(url);
            }
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * A null request returns 0 and enqueues nothing. The flags are recorded before enqueue so they
     * exist while the work runs. A missing name becomes the current time in milliseconds.
     */
    public long submit(DownloadRequest request) {
        long id = 0;
        if (request != null) {
            String url = DownloadRequest.getUrl(request);
            overwriteByUrl.put(url, DownloadRequest.isOverwrite(request));
            retryableByUrl.put(url, DownloadRequest.isRetryable(request));
            String name = DownloadRequest.getName(request);
            if (TextUtils.isEmpty(name)) {
                request.setName(String.valueOf(System.currentTimeMillis()));
            }
            id = enqueue(request);
        }
        return id;
    }

    /**
     * Runs on the main thread, and events for task ids with no listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgress progress) {
        if (progress != null) {
            ProgressListener l = listeners.get(progress.getTaskId());
            if (l != null) {
                l.onProgress(progress);
            }
        }
    }

    /**
     * Leaves the requests entry in place; enqueue replaces it right after calling this.
     */
    public final void cancelById(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }

    }

}
