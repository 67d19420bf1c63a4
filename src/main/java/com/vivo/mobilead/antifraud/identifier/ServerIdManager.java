/*
 * Obtains a server-assigned device identifier and reports it to the callback registered on
 * VivoAntiFraud. startPolling submits pollTask, which waits one second at a time while DeviceState
 * is not ready, up to the config's retry limit, and then calls IdRequest.start. SendTask pulls
 * device info and the app id back from this manager through the two provider interfaces and posts
 * them with HttpClient, sending the reply to requestTask. requestTask checks the response code and
 * passes the JSON to handleResponse, which stores the id and updates IntervalSettings; failures
 * become error codes for the callback. getDeviceId answers synchronously from the cached id, the
 * stored hash id, a local id or freshly collected info.
 */
package com.vivo.mobilead.antifraud.identifier;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.core.ContextHolder;
import com.vivo.mobilead.antifraud.core.ErrorFormatter;
import com.vivo.mobilead.antifraud.core.SdkConfig;
import com.vivo.mobilead.antifraud.core.ServerIdCache;
import com.vivo.mobilead.antifraud.core.report.FailureRecorder;
import com.vivo.mobilead.antifraud.core.settings.IntervalSettings;
import com.vivo.mobilead.antifraud.env.DeviceState;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.net.request.RequestCallback;
import com.vivo.mobilead.antifraud.net.request.RequestParams;
import com.vivo.mobilead.antifraud.threading.HandlerManager;
import com.vivo.mobilead.antifraud.task.PriorityTask;
import com.vivo.mobilead.antifraud.util.StreamCloser;
import com.vivo.mobilead.antifraud.util.TextCodec;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Single instance reached through Holder; it acts as both providers of the IdRequest it builds, so
 * every send reads its request data from this object.
 */
public class ServerIdManager
        implements IdRequest.DeviceInfoProvider, IdRequest.AppIdProvider
{
    private static final int RESULT_OK = -1;
    private static final int RESULT_SERVICE_ERROR = -2;
    private static final int RESULT_UNKNOWN_ERROR = -3;
    private static final String defaultValue = null;
    private static int lastResultCode = -4;
    /**
     * Counts pollTask's readiness retries and is shared by every run of that task; it is reset
     * once the request starts, so each later startPolling gets the full budget again.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private PriorityTask pollTask;
    private RequestCallback requestTask;
    private IdRequest request;

    private ServerIdManager()
    {
        pollTask = new PriorityTask(true, 1)
        {
            @Override
            public final void run()
            {
                try
                {
                    SdkConfig config = ContextHolder.getInstance().getConfig();
                    // While the device is not ready, retry every second up to the configured limit
                    if(config != null && config.getRetryLimit() > 0
                            && !DeviceState.isReady()
                            && retryCount.incrementAndGet() <= config.getRetryLimit())
                    {
                        HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // Reached when the device is ready, when there is no config or the limit is 0,
                    // or when the budget is spent. Example with limit 3 and a device that never
                    // becomes ready: runs 1 to 3 repost themselves, run 4 makes the count 4 > 3,
                    // and the request is sent anyway.
                    retryCount.set(0);
                    request.start();
                }
                catch(Exception exception)
                {
                }
            }
        };
        requestTask = new RequestCallback<Object>(true, 2) {

            @Override
            public final void onResponse(String s)
            {
                try
                {
                    // Only response code 1100 counts as success; any other code goes to onFailure
                    // with that code.
                    JSONObject jsonobject = new JSONObject(s);
                    int i = jsonobject.getInt(StringDecryptor.decrypt(new byte[] {}, 32));
                    if(i != 1100)
                    {
                        onFailure("", i);
                        return;
                    }
                    // A cancelled request reports -3 to the callback even though the server
                    // answered with a success code, and the id is not stored.
                    if(this.params.cancelled)
                    {
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                        return;
                    }
                    // A success code with no usable id goes through onFailure with code 1100,
                    // which maps to -3 if the base class treats it as final.
                    if(!handleResponse(jsonobject))
                    {
                        onFailure("", i);
                    }
                }
                catch(Exception exception)
                {
                }
            }

            @Override
            public final boolean onFailure(String error, int i)
            {
                // For code 1902 the body is rebuilt only while another attempt remains. With
                // maxRetries 3, retryIndex 1 gives 2 < 3 and the body is replaced; retryIndex 2
                // leaves it unchanged. Only the limited-mode bit is passed here, not the
                // extended-info bit that getDeviceInfo sets.
                if(i == 1902)
                {
                    RequestParams current = this.params;
                    // Refresh the request body with current device info before the next attempt
                    if(current.retryIndex + 1 < current.maxRetries)
                    {
                        int j = VivoAntiFraud.option.isLimitedMode() ? 1 : 0;
                        String info = DeviceInfoCollector.getInstance().collect(j);
                        this.params.body = info.getBytes();
                    }
                }
                // The base class decides whether this failure is final; only then is the body
                // recorded under the report tag and the callback told.
                boolean flag = super.onFailure(error, i);
                if(flag)
                {
                    FailureRecorder.getInstance().record(new String(this.params.body), this.params.reportTag);
                    // Codes 0 and 1 give -1 and codes 2 and 3 give -2, matching the RESULT_
                    // constants; any other code, such as 1100 or 1902, gives -3.
                    int code = i != 0 && i != 1 ? i != 2 && i != 3 ? -3 : -2 : -1;
                    if(VivoAntiFraud.getServerIdCallback() != null)
                    {
                        VivoAntiFraud.getServerIdCallback().onError(code);
                    }
                }
                return flag;
            }
        };
        // The manager is passed as both providers, so values are fetched when each SendTask runs
        // rather than now.
        request = new IdRequest(this, this, true, 1, requestTask, "");
    }

    /**
     * The byte argument is ignored; Holder calls this once to create the single instance.
     */
    public ServerIdManager(byte b)
    {
        this();
    }

    public static ServerIdManager getInstance()
    {
        return Holder.getInstance();
    }

    /**
     * Returns null when s1 is empty and substitutes a fixed default for an empty s. If s1 already
     * starts with a fixed marker it is returned as is. Otherwise s and s1 are joined, with no
     * prefix when s starts with a fixed string, or else with one of two fixed prefixes chosen by
     * flag.
     */
    public static String buildKey(String s, String s1, boolean flag)
    {
        if(TextUtils.isEmpty(s1))
            return null;
        if(TextUtils.isEmpty(s))
            s = StringDecryptor.decrypt(new byte[] {}, 14);
        if(s1.startsWith(XorStringDecoder.decodeXor(new byte[] {}, 67)))
            return s1;
        StringBuilder builder;
        if(s.startsWith(StringDecryptor.decrypt(new byte[] {}, 191)))
        {
            builder = new StringBuilder();
        } else
        {
            // When both parts are equal, s is replaced by a fixed string before joining.
            if(s.equals(s1))
                s = StringDecryptor.decrypt(new byte[] {}, 188);
            builder = flag ? new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 187))
                    : new StringBuilder(StringDecryptor.decrypt(new byte[] {}, 166));
        }
        return builder.append(s).append(s1).toString();
    }

    /**
     * Static accessors expose the instance's retry counter and request to outside code.
     */
    public static AtomicInteger getRetryCount(ServerIdManager serveridmanager)
    {
        return serveridmanager.retryCount;
    }

    public static IdRequest getRequest(ServerIdManager serveridmanager)
    {
        return serveridmanager.request;
    }

    private static void applyConfig(JSONObject jsonobject)
    {
        int i = jsonobject.optInt(StringDecryptor.decrypt(new byte[] {}, 74), -1);
        int j = jsonobject.optInt(StringDecryptor.decrypt(new byte[] {}, 221), -1);
        if(i >= 0 && j >= 0)
            IntervalSettings.getInstance().update(j, i);
    }

    /**
     * Each call starts a new thread that runs DeviceIdQuery with this manager, the flag and the
     * callback.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback ideviceidcallback, boolean flag)
    {
        new Thread(new DeviceIdQuery(this, flag, ideviceidcallback)).start();
    }

    /**
     * Returns false if the data object is missing or unparsable or the id is empty, which sends
     * onResponse into onFailure. Once an id exists it returns true, even if saving or the callback
     * throws.
     */
    public final boolean handleResponse(JSONObject jsonobject)
    {
        boolean flag = true;
        String s;
        try
        {
            JSONObject data = jsonobject.getJSONObject(TextCodec.decode(XorStringDecoder.decodeXor(new byte[] {}, 216)));
            s = data.optString(TextCodec.decode(StringDecryptor.decrypt(new byte[] {}, 160)));
            int i = data.optInt(StringDecryptor.decrypt(new byte[] {}, 178), -1);
            int k = data.optInt(XorStringDecoder.decodeXor(new byte[] {}, 147), -1);
            // optInt's -1 default marks a missing field, so the intervals change only when both
            // are present and non-negative. A lone value is ignored.
            if(i >= 0 && k >= 0)
                IntervalSettings.getInstance().update(k, i);
            if(TextUtils.isEmpty(s))
                return false;
        }
        catch(Exception exception)
        {
            return false;
        }
        try
        {
            // The id is saved before the callback runs. ServerIdCache.serverId is set only when a
            // callback is registered; without one, getDeviceId has to reach the id through its
            // later fallbacks.
            DeviceIdentifier.getInstance().saveAll(s);
            if(VivoAntiFraud.getServerIdCallback() != null)
            {
                ServerIdCache.serverId = s;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecryptor.decrypt(new byte[] {}, 163))
                        .append(s).toString());
            }
            // Runs after the id is stored, whether or not a callback is registered.
            HandlerManager.release();
            return flag;
        }
        catch(Exception exception)
        {
            return flag;
        }
    }

    /**
     * Synchronized, so concurrent callers fill ServerIdCache.serverId one at a time. The sources
     * are tried in order: cached server id, DeviceIdentifier hash id (which is then cached), local
     * id, then collected device info. Each source gets its own fixed prefix. When a step fails, an
     * encoded error description is returned in place of an id.
     */
    public final synchronized String getDeviceId()
    {
        if(!TextUtils.isEmpty(ServerIdCache.serverId))
            return new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 85)).append(ServerIdCache.serverId).toString();
        String s = DeviceIdentifier.getInstance().getHashId();
        if(!TextUtils.isEmpty(s))
        {
            ServerIdCache.serverId = s;
            return new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 92)).append(ServerIdCache.serverId).toString();
        }
        String s1 = DeviceInfoCollector.getInstance().getLocalId();
        if(!TextUtils.isEmpty(s1))
            return new StringBuilder(StringDecryptor.decrypt(new byte[] {}, 107)).append(s1).toString();
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without an option no info can be collected, so a formatted IllegalAccessException is
        // encoded with StreamCloser. If that encoding throws, the message plus the exception text
        // is Base64-encoded instead.
        if(option == null)
        {
            String s2 = TextCodec.decode(StringDecryptor.decrypt(new byte[] {}, 196));
            try
            {
                return new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 30))
                        .append(StreamCloser.encode(ErrorFormatter.getInstance()
                        .format(new IllegalAccessException(s2)).getBytes())).toString();
            }
            catch(Exception exception)
            {
                return new StringBuilder(StringDecryptor.decrypt(new byte[] {}, 178))
                        .append(Base64.encodeToString((s2 + XorStringDecoder.decodeXor(new byte[] {}, 42) + exception).getBytes(), 0))
                        .toString();
            }
        }
        // Only the limited-mode bit is passed, so this body differs from the one getDeviceInfo
        // builds for sending.
        int mode = option.isLimitedMode() ? 1 : 0;
        String s2 = DeviceInfoCollector.getInstance().collect(mode);
        if(!TextUtils.isEmpty(s2))
        {
            try
            {
                return new StringBuilder(StringDecryptor.decrypt(new byte[] {}, 107))
                        .append(StreamCloser.encode(s2.getBytes())).toString();
            }
            catch(Exception exception1)
            {
                try
                {
                    return new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 140))
                            .append(StreamCloser.encode(ErrorFormatter.getInstance().format(exception1).getBytes()))
                            .toString();
                }
                catch(Exception exception2)
                {
                    return new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 40))
                            .append(Base64.encodeToString(exception2.toString().getBytes(), 0)).toString();
                }
            }
        }
        // Empty collected info ends in an encoded IllegalStateException description, with a Base64
        // fallback if the encoding raises IOException.
        try
        {
            return new StringBuilder(StringDecryptor.decrypt(new byte[] {}, 33))
                    .append(StreamCloser.encode(ErrorFormatter.getInstance()
                    .format(new IllegalStateException()).getBytes())).toString();
        }
        catch(IOException ioexception)
        {
            return new StringBuilder(XorStringDecoder.decodeXor(new byte[] {}, 136))
                    .append(Base64.encodeToString(ioexception.toString().getBytes(), 0)).toString();
        }
    }

    @Override
    public String getDeviceInfo()
    {
        SdkConfig config = ContextHolder.getInstance().getConfig();
        // Extended info stays on unless a config exists and disables it. Limited mode with no
        // config gives flags 1|2 = 3; normal mode with extended info disabled gives 0.
        int i = config != null && !config.isExtendedInfoEnabled() ? 0 : 1;
        // bit 0: limited mode, bit 1: extended info
        int flags = (VivoAntiFraud.option.isLimitedMode() ? 1 : 0) | (i != 0 ? 2 : 0);
        return DeviceInfoCollector.getInstance().collect(flags);
    }

    /**
     * Each call submits pollTask again, and that task shares one retry counter.
     */
    public final void startPolling()
    {
        pollTask.submit();
    }

    /**
     * Gives the global option's media id as the app id for each send.
     */
    @Override
    public String getAppId()
    {
        return VivoAntiFraud.option.getMediaId();
    }

/**
 * Holds the providers and the callback; start submits a SendTask that refreshes deviceInfo and
 * appId from the providers and posts them.
 */
public static class IdRequest
{
    public static interface AppIdProvider
    {

        public abstract String getAppId();
    }

    public static interface DeviceInfoProvider
    {

        public abstract String getDeviceInfo();
    }


    private static String packageName = "com.vivo.mobilead.antifraud";
    private static String buildType = "release";
    private static String flavor = "";
    private static int versionCode = -1;
    private static String channel = "";
    private static boolean debugEnabled;
    private static boolean enabled;
    /**
     * Written by SendTask just before each post and null until the first one.
     */
    private String deviceInfo;
    private String appId;
    private AppIdProvider provider;
    public RequestCallback<?> callback;
    private DeviceInfoProvider infoProvider;
    public boolean autoRun;
    public int priority;
    private String sessionId;

    public IdRequest()
    {
    }

    /**
     * The initial nulls are overwritten at once. flag and i are not stored, so autoRun is always
     * true and priority is 1.
     */
    public IdRequest(DeviceInfoProvider deviceinfoprovider, AppIdProvider appidprovider, boolean flag, int i, RequestCallback<?> requestcallback, String s)
    {
        deviceInfo = null;
        appId = null;
        provider = null;
        callback = null;
        infoProvider = deviceinfoprovider;
        provider = appidprovider;
        autoRun = true;
        priority = 1;
        callback = requestcallback;
        sessionId = s;
    }

    /**
     * Static accessors that SendTask uses to read and write this request's fields.
     */
    public static DeviceInfoProvider infoProviderOf(IdRequest request)
    {
        return request.infoProvider;
    }

    public static String setDeviceInfo(IdRequest request, String deviceInfo)
    {
        request.deviceInfo = deviceInfo;
        return deviceInfo;
    }

    /**
     * Nothing is sent while the global option is disabled; each enabled call creates and submits a
     * new SendTask.
     */
    private void startTask(boolean flag)
    {
        if(VivoAntiFraud.option.isEnabled())
            new SendTask(this, flag, priority, false, 0L, false).submit();
    }

    public static String appIdOf(IdRequest request)
    {
        return request.appId;
    }

    public static String deviceInfoOf(IdRequest request)
    {
        return request.deviceInfo;
    }

    public static AppIdProvider appIdProviderOf(IdRequest request)
    {
        return request.provider;
    }

    public static String setAppId(IdRequest request, String appId)
    {
        request.appId = appId;
        return appId;
    }

    public final void start()
    {
        startTask(autoRun);
    }

    /**
     * Task that refreshes the request's data from its providers and posts it.
     */
    public static final class SendTask extends PriorityTask
    {
        private IdRequest request;

        public SendTask(IdRequest idrequest, boolean flag, int i, boolean flag1, long l, boolean flag2)
        {
            // Only flag and i reach the base class; flag1, l and flag2 are replaced by false, 0L
            // and false.
            super(flag, i, false, 0L, false);
            request = idrequest;
        }

        @Override
        public final void run()
        {
            try
            {
                // Providers are asked on every run, so the body reflects the device state at send
                // time. Without an info provider, deviceInfo keeps its last value.
                if(IdRequest.infoProviderOf(request) != null)
                {
                    IdRequest current = request;
                    IdRequest.setDeviceInfo(current, IdRequest.infoProviderOf(current).getDeviceInfo());
                }
                if(IdRequest.appIdProviderOf(request) != null)
                {
                    IdRequest current = request;
                    IdRequest.setAppId(current, IdRequest.appIdProviderOf(current).getAppId());
                }
                RequestConfig config = RequestConfig.create(IdRequest.appIdOf(request),
                        VivoAntiFraud.option.getSdkVersion(), VivoAntiFraud.option.getChannel());
                // The flag passed to post depends on whether the device info contains a fixed
                // substring. The body bytes use a charset whose name comes from XorStringDecoder.
                boolean flag = IdRequest.deviceInfoOf(request).contains(XorStringDecoder.decodeXor(new byte[] {}, 3));
                // The reply goes to the request's callback, which for the manager's request is
                // requestTask.
                new HttpClient().withConfig(config)
                        .post(IdRequest.deviceInfoOf(request).getBytes(XorStringDecoder.decodeXor(new byte[] {}, 170)),
                        flag, null, request.callback);
            }
            catch(Exception exception)
            {
            }
        }
    }

}

    /**
     * Holds the single instance, created when Holder is first used; class initialisation makes
     * that creation happen once across threads.
     */
    public static final class Holder
    {

        private static final ServerIdManager instance = new ServerIdManager((byte) 0);

        private Holder()
        {
        }

        public static ServerIdManager getInstance()
        {
            return instance;
        }
    }

}
