/*
 * Singleton that runs one authentication request at a time and routes commands and ability checks.
 * authenticate stores the callback, activity and client id, loads secret and key for the package,
 * fills params and reports an event. When the dynamic client is ready it opens a
 * PluginServiceClient, whose onResult starts the auth flow; otherwise the flow starts at once.
 * notifySuccess and notifyFailed pass the outcome to the callback, report it and call reset.
 * dispatchCommand and checkApkAbility2 use the session's AIDL service when the dynamic client is
 * ready, else CommandClient.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.messages.Message2;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientStatus;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.plugin2.SessionConnector;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthManager implements SessionConnector.SessionListener {

    private Activity activity;
    private AuthenticCallback callback;

    private String token;
    private String clientId;

    private String appSecret;
    private String appKey;

    private PluginServiceClient session;

    /**
     * Set on an accepted authenticate call and cleared one second later by a posted Runnable, not
     * by the outcome, so calls inside that window are ignored.
     */
    private boolean authenticating = false;
    /**
     * The no-argument constructor binds to the Looper of the thread that first calls getInstance,
     * and that thread must have one.
     */
    private Handler handler = new Handler();

    /**
     * getParams returns this live map, not a copy.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Null unless a session exists and already holds an AIDL binding.
     */
    private ExecuteServiceAIDL getService() {
        ExecuteServiceAIDL service = null;
        if (this.session != null && this.session.getAidl() != null) {
            service = this.session.getAidl();
        }

        return service;
    }

    /**
     * Each call overwrites the same three keys; a value is null if setToken or loadPluginInfo
     * never supplied it.
     */
    private void fillParams() {
        this.params.put(StringDecryptor.decode(new byte[]{}, 24), this.token);
        this.params.put(StringDecryptor.decode(new byte[]{}, 222), this.appSecret);
        this.params.put(XorStringDecoder.decode(new byte[]{}, 122), this.appKey);
    }

    /**
     * Drops activity, session and callbacks but keeps token, client id, secret, key, params and
     * the authenticating flag.
     */
    private void reset() {
        this.activity = null;
        this.session = null;
        this.callback = null;
        SdkManager.getInstance().clearCommandCallback();
        SdkManager.getInstance().clearPayCallback();
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public void notifySuccess() {
        LOG.d(StringDecryptor.decode(new byte[]{}, 16), XorStringDecoder.decode(new byte[]{}, 149));
        if (this.callback != null) {
            this.callback.verifyOk();
        }

        PayStatReporter.reportEvent(this.activity, XorStringDecoder.decode(new byte[]{}, 22), new String[0]);
        this.reset();
    }

    public void notifyFailed(int code) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 125), XorStringDecoder.decode(new byte[]{}, 208) + code);
        if (this.callback != null) {
            this.callback.verifyFailed(code);
        }

        PayStatReporter.reportEvent(this.activity, StringDecryptor.decode(new byte[]{}, 151), new String[]{String.valueOf(code)});
        this.reset();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isDynamicReady() {
        return DynamicClientStatus.getInstance().isReady();
    }

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return AuthManager.AuthHolder.INSTANCE;
    }

    /**
     * A zero result keeps the session for commands; any other value drops it so getService returns
     * null. Either way the auth flow then runs with the stored fields.
     */
    @Override
    public void onResult(int result) {
        if (result != 0) {
            this.session = null;
        }

        SdkContext.createAuthFlow(this.callback, this.activity, this.clientId, this.token, this.appSecret, this.appKey).run();
    }

    /**
     * When no message exists for the package, appSecret and appKey keep values from an earlier
     * call.
     */
    private void loadPluginInfo(String packageName) {
        Message2 message2 = MessageManager.getInstance().getMessageByPackage(packageName);
        if (message2 != null) {
            this.appSecret = message2.getId();
            this.appKey = message2.getKey();
        }

    }

    public void authenticate(AuthenticCallback callback, Activity activity, String clientId) {
        if (!this.authenticating) {
            String message = XorStringDecoder.decode(new byte[]{}, 109) + activity.getPackageName();
            LOG.d(XorStringDecoder.decode(new byte[]{}, 110), message);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuthManager.this.authenticating = false;
                }
            }, 1000L);
            this.authenticating = true;
            this.callback = callback;
            this.activity = activity;
            this.clientId = clientId;
            // Must run before fillParams, which copies secret and key into params.
            this.loadPluginInfo(this.activity.getPackageName());
            this.fillParams();
            PayStatReporter.reportEvent(this.activity, StringDecryptor.decode(new byte[]{}, 82), new String[0]);
            this.initSession(activity);
            // With no session the flow runs now; otherwise it waits for the session's onResult.
            if (this.session == null) {
                SdkContext.createAuthFlow(callback, activity, clientId, this.token, this.appSecret, this.appKey).run();
            }

        }
    }

    /**
     * The command is dropped when no service is bound, and a RemoteException is only logged.
     */
    private void sendCommand(String packageName, BaseCommand command) {
        try {
            if (this.getService() != null) {
                this.getService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 40), StringDecryptor.decode(new byte[]{}, 244), e);
        }

    }

    /**
     * False when no service is bound or the remote call fails.
     */
    private boolean checkAbility(String ability) {
        boolean result = false;
        if (this.getService() != null) {
            try {
                result = this.getService().checkApkAbility(ability, (String) null, (String) null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Opens a mode 1 session with the installed version code of a fixed package; clearing the
     * session otherwise makes authenticate run the flow at once.
     */
    private void initSession(Context context) {
        if (this.isDynamicReady()) {
            int versionCode = Helpers.getAppVersionCode(context, StringDecryptor.decode(new byte[]{}, 203));
            this.session = new PluginServiceClient(context, StringDecryptor.decode(new byte[]{}, 83), 1, versionCode, this);
            this.session.onInit();
            CommandClient.getInstance().init(context);
        } else {
            this.session = null;
        }

    }

    /**
     * When ready but the session was dropped, sendCommand finds no service and the command is
     * lost.
     */
    public void dispatchCommand(String packageName, BaseCommand command) {
        if (this.isDynamicReady()) {
            this.sendCommand(packageName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }

    }

    public boolean checkApkAbility2(String ability) {
        return this.isDynamicReady() ? this.checkAbility(ability) : CommandClient.getInstance().checkApkAbility(ability);
    }

    public static class AuthHolder {
        public static AuthManager INSTANCE = new AuthManager();
    }
}
