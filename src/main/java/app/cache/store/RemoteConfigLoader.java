/*
 * Fetches per-key JSON config from a server, caches it, and hands its item array to the matching
 * DownloadGroup. fetchWithRetry runs on TaskExecutor: buildPayload forms the request, and a 200
 * reply goes to processResponse. That method stores the raw body in MMKV under a prefixed key,
 * which loadFromCache later reads back and replays without the network. Each failure path ends in
 * markFailed, which tells the group the key finished with a true flag. Loaders are kept in a
 * static registry by key.
 */
package app.cache.store;

import app.codec.xor.StringDecoder;
import app.codec.xor.TextDecoder;
import app.event.bus.http.HttpClientManager;
import app.event.bus.http.HttpResponse;
import task.executor.TaskExecutor;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.config.loader.StringCodec;

import com.reporting.AnalyticsReporter;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoteConfigLoader {
    /**
     * Shared static registry keyed by config key; register and lookup are its only accessors here.
     */
    public static final HashMap<String, RemoteConfigLoader> instances = new HashMap<>();

    public static String buildPayloadFor(RemoteConfigLoader loader, String key) {
        return loader.buildPayload(key);
    }

    public static void register(String key, RemoteConfigLoader loader) {
        // A duplicate key is ignored, so the first loader registered for a key stays.
        if (!instances.containsKey(key)) {
            instances.put(key, loader);
        }
    }

    public static RemoteConfigLoader lookup(String key) {
        // Returns null for a key that was never registered.
        return instances.get(key);
    }

    public void processResponse(HttpResponse response, String key) {
        try {
            String content = new String(response.getBody());
            final JSONObject json = new JSONObject(content);
            // If the required field is missing, this returns without calling markFailed, so the
            // group gets no notice for this key.
            if (!json.has(StringDecoder.decode(new byte[]{}, 223))) {
                return;
            }
            AnalyticsReporter.reportWithDeviceInfo(TextDecoder.decode(new byte[]{}, 241));
            // optInt yields 0 when the field is absent or not numeric, and 0 is treated as failure
            // just below.
            final int code = json.optInt(StringDecoder.decode(new byte[]{}, 241));
            String tag = StringDecoder.decode(new byte[]{}, 191);
            try {
                LogUtils.logDebugTraced(tag, key + TextDecoder.decode(new byte[]{}, 45) + code);
                if (code == 0) {
                    markFailed(key);
                    return;
                }
                // The whole raw body is stored, not just the array, so loadFromCache can run the
                // same has-check and array extraction on it.
                MmkvUtils.putString(TextDecoder.decode(new byte[]{}, 122) + key, content);
                DownloadGroup group = DownloadGroup.findGroup(key);
                if (group != null) {
                    // optJSONArray returns null when the field is missing or not an array, and
                    // that null is passed on unchanged.
                    group.loadItems(key, json.optJSONArray(TextDecoder.decode(new byte[]{}, 34)), 1);
                }
                return;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void loadFromCache(String key) {
        try {
            // With nothing cached the default is an empty string, which JSONObject rejects; the
            // exception is only printed, so the group is not notified.
            String content = MmkvUtils.getString(StringDecoder.decode(new byte[]{}, 60) + key, "");
            String tag = StringDecoder.decode(new byte[]{}, 104);
            try {
                LogUtils.logDebugTraced(tag, key + TextDecoder.decode(new byte[]{}, 228) + content);
                JSONObject json = new JSONObject(content);
                if (!json.has(TextDecoder.decode(new byte[]{}, 111))) {
                    return;
                }
                DownloadGroup group = DownloadGroup.findGroup(key);
                if (group != null) {
                    group.loadItems(key, json.optJSONArray(StringDecoder.decode(new byte[]{}, 58)), 1);
                }
                return;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing when no group exists for the key.
     */
    public void markFailed(String key) {
        DownloadGroup group = DownloadGroup.findGroup(key);
        if (group != null) {
            group.onFinished(key, true);
        }
    }

    // Requests the config in the background, up to three attempts two seconds apart.
    public void fetchWithRetry(final String key) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only non-200 replies use up an attempt. With three non-200 replies, attempts
                // goes 3, 2, 1, 0, with a sleep after each, so markFailed runs once, about six
                // seconds in.
                int attempts = 3;
                while (attempts > 0) {
                    try {
                        AnalyticsReporter.reportWithDeviceInfo(TextDecoder.decode(new byte[]{}, 187));
                        String payload = RemoteConfigLoader.buildPayloadFor(RemoteConfigLoader.this, key);
                        HttpResponse response = HttpClientManager.getInstance().request(payload);
                        int status = response.getStatusCode();
                        // The null check guards only this log text; processResponse builds its own
                        // String, and any exception there is caught inside it.
                        String body = response.getBody() != null ? new String(response.getBody()) : "";
                        String tag = StringDecoder.decode(new byte[]{}, 228);
                        LogUtils.logDebugTraced(tag,
                                key + StringDecoder.decode(new byte[]{}, 92) + payload
                                + TextDecoder.decode(new byte[]{}, 238) + status
                                + TextDecoder.decode(new byte[]{}, 138) + body);
                        if (status == 200) {
                            AnalyticsReporter.reportWithDeviceInfo(TextDecoder.decode(new byte[]{}, 189));
                            RemoteConfigLoader.this.processResponse(response, key);
                            return;
                        }
                        AnalyticsReporter.reportWithDeviceInfo(StringDecoder.decode(new byte[]{}, 98));
                        attempts--;
                        Thread.sleep(2000L);
                    } catch (Throwable t) {
                        String message = key + StringDecoder.decode(new byte[]{}, 211) + t;
                        LogUtils.logError(TextDecoder.decode(new byte[]{}, 207), message);
                        RemoteConfigLoader.this.markFailed(key);
                        t.printStackTrace();
                        break;
                    }
                }
                if (attempts == 0) {
                    RemoteConfigLoader.this.markFailed(key);
                }
            }
        });
    }

    /**
     * Puts the SDK identity, device and user values plus the key into JSON, encodes that with
     * StringCodec, and prefixes it with a service value. Any failure returns an empty string, and
     * fetchWithRetry still sends that as the request.
     */
    public final String buildPayload(String key) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, 98), Utils.getSdkIdentity());
            json.put(StringDecoder.decode(new byte[]{}, 227), Utils.getSdkDeviceToken());
            json.put(StringDecoder.decode(new byte[]{}, 155), Utils.getPreferredDeviceKey());
            json.put(StringDecoder.decode(new byte[]{}, 93), Utils.getStoredUserId());
            json.put(StringDecoder.decode(new byte[]{}, 111), Utils.getStoredCode());
            json.put(StringDecoder.decode(new byte[]{}, 128), key);
            StringBuilder sb = new StringBuilder();
            sb.append(Utils.queryServiceValue(StringDecoder.decode(new byte[]{}, 238),
                    TextDecoder.decode(new byte[]{}, 62)));
            sb.append(StringCodec.encodeString(json.toString()));
            return sb.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }
}
