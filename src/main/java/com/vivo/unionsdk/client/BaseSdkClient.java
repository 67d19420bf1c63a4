/*
 * Implements the shared client behind the public SDK calls, with empty defaults for the payment,
 * vibration and role methods that subclasses override. initSdk loads the intent map into
 * configInfo, checks the calling thread and app id, and returns early, with notMainProcess set,
 * when the current process is not the configured one. In the configured process it starts the
 * bootstrap, channel and config singletons, stores the app id, sets StateDispatcher to 1, and
 * hands HookInstaller a task that loads modules, sets state 2 and calls sdkInitCallback. The other
 * methods forward straight to singletons such as AuthManager, ChannelInfoLoader and
 * StabilityReporter.
 */
package com.vivo.unionsdk.client;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.SdkSetup;
import com.vivo.unionsdk.state.StateDispatcher;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.callhandler.CallHandlerFactory;
import com.vivo.unionsdk.module.startup.ModuleLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.InternalHolder;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {

    // Set when initialization runs outside the configured process.
    public boolean notMainProcess;
    /**
     * Filled by initSdk from the intent map, and checkProcess may overwrite its app type;
     * subclasses pass this same object on.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    @Override
    public void initSdk(Context context, String appId, Map<String, String> intentMap, SdkInitCallback sdkInitCallback, InitCallback initCallback) {

        // fromMap has to come first, because configure and checkProcess read privacy, app type and
        // process name from configInfo.
        this.configInfo.fromMap(intentMap);
        this.configInfo.setInitCallback(initCallback);
        // SdkSetup gets the app type as parsed from the map, before checkProcess turns -1 into 1.
        SdkSetup.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        // Throws IllegalArgumentException off the main looper or with an empty appId, so nothing
        // below runs in those cases.
        checkProcess(context, appId, configInfo);
        if (notMainProcess) {
            return;
        }
        Wave.init();
        SdkBootstrap.init(context);
        ChannelInfoLoader.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        checkVivoMobile(context);
        AuthManager.getInstance().setToken(appId);
        // State 1 marks that init has started; state 2 is set only inside the task below, once
        // modules are loaded.
        StateDispatcher.getInstance().setState(1);
        // sdkInitCallback is reached only through this task, after ModuleLoader and the state 2
        // change, so the caller is told of completion only when the task runs.
        HookInstaller.install(context, intentMap.get(StringDecryptor.decrypt(new byte[]{}, 11)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(XorStringDecoder.decode(new byte[]{}, 197), StringDecryptor.decrypt(new byte[]{}, 92));
                ModuleLoader.loadModules(InternalHolder.getContext(), intentMap);
                StateDispatcher.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        HashMap<String, String> jumpMap = new HashMap<>();
        jumpMap.put(StringDecryptor.decrypt(new byte[]{}, 137), StringDecryptor.decrypt(new byte[]{}, 66));
        jumpMap.put(StringDecryptor.decrypt(new byte[]{}, 203), activity.getPackageName());
        jumpMap.put(StringDecryptor.decrypt(new byte[]{}, 44), activity.getPackageName());
        jumpMap.put(StringDecryptor.decrypt(new byte[]{}, 25), StringDecryptor.decrypt(new byte[]{}, 122));
        jumpMap.put(StringDecryptor.decrypt(new byte[]{}, 141), StringDecryptor.decrypt(new byte[]{}, 158));
        JumpUtils.jumpToGameCenter(activity, XorStringDecoder.decode(new byte[]{}, 161),
                activity.getPackageName(), jumpMap);
    }

    @Override
    public void registerLoginInfo(Activity activity, String memId, String userName, String openId, String role) {
        // Moves state through 3 to 4 only from state 2 or lower; once state is 4, later calls
        // change nothing.
        if (StateDispatcher.getInstance().getState() <= 2) {
            StateDispatcher.getInstance().setState(3);
            StateDispatcher.getInstance().setState(4);
        }
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkSetup.getInstance().start(context);
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String appId) {
        AuthManager.getInstance().authenticate(callback, activity, appId);
    }

    @Override
    public void doCall(SdkCall methodCall) {
        // The factory picks a handler for each call, and the handler receives this client so it
        // can invoke the methods above.
        CallHandlerFactory.createHandler(methodCall).handle(this, methodCall);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoLoader.getInstance().requestChannelInfo(callback);
    }

    private boolean checkProcess(Context context, String appId, VivoConfigInfo configInfo) {
        // Compares loopers, so a call from a background thread fails even if the context is valid.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 228));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 232));
        }
        String configProcess = configInfo.getProcessName();
        if (TextUtils.isEmpty(configProcess)) {
            // No configured process name means the app's main process, whose name is the package
            // name.
            configProcess = context.getPackageName();
        }
        if (configInfo.getAppType() == -1) {
            // -1 is treated as "not set" and becomes 1, which GameSdkClient later hands to
            // SdkManager.
            configInfo.setAppType(1);
        }
        String currentProcess = Helpers.getCurrentProcessNameNew(context);
        String log = XorStringDecoder.decode(new byte[]{}, 170) + configProcess + XorStringDecoder.decode(new byte[]{}, 227) + currentProcess;
        LOG.d(XorStringDecoder.decode(new byte[]{}, 248), log);

        // For example, a configured "com.example.game" against a current "com.example.game:remote"
        // sets the flag; only an exact string match counts as the configured process.
        if (!configProcess.equals(currentProcess)) {
            notMainProcess = true;
            return false;
        } else {
            return true;
        }
    }

    private void checkVivoMobile(Context context) {
        // Both the config key read and the ChannelStore key written below depend on
        // Helpers.isVivoMobile.
        final String SWITCH_PROD_KEY = Helpers.isVivoMobile() ?
                XorStringDecoder.decode(new byte[]{}, 185) : StringDecryptor.decrypt(new byte[]{}, 53);
        ConfigManager.getInstance().fetchConfig(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onConfigUpdated() {
                String devicesList = ConfigManager.getInstance().getConfig(SWITCH_PROD_KEY, "");
                // Substring match: a list "X1,X2" with product name "X1" gives true; an empty or
                // missing list gives false.
                boolean shouldAuth = !TextUtils.isEmpty(devicesList) && (
                        devicesList.contains(XorStringDecoder.decode(new byte[]{}, 167)) || devicesList.contains(Device.getProductName()));
                // Written on every config update, so a later fetch can turn an earlier true back
                // to false.
                ChannelStore.getInstance(context).putBoolean(SWITCH_PROD_KEY, shouldAuth);
            }
        });
    }

    @Override
    public String getVersion() {
        return StringDecryptor.decrypt(new byte[]{}, 136);
    }

    /**
     * No-op defaults; GameSdkClient overrides these payment and device methods with SdkManager
     * calls.
     */
    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void showCoolLight(int color) {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {

    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void gameVibrate(int sensity) {

    }

    @Override
    public void onCrash(Throwable tr) {
        // The second argument is always true for crashes passed through this client.
        StabilityReporter.getInstance().report(tr, true);
    }

    @Override
    public void reset() {

    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void sendCommand(Context context, String methodName, String args, VivoCallback callback) {

    }
}
