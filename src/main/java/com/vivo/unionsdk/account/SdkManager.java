/*
 * Routes a game app's requests to a remote service and routes the results back to the app's
 * callbacks. initSdk stores the application context and builds the session manager, the PayFlow
 * helper and the launch manager. Most requests are posted to the main handler and, once
 * checkNetworkState reports session state 0, become commands sent through CommandClient. If the
 * session is not ready, many requests are saved in the pending fields with a pendingActionType
 * code and a progress dialog is shown; onLaunchResult replays the saved request after a successful
 * connection. Results return through the public notify and on methods, which find the stored
 * callback, call it and usually drop it, while StateDispatcher events, a package broadcast
 * receiver and configuration callbacks keep the assist view and session current.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.sdkplugin.account.NameFormatter;
import com.vivo.sdkplugin.callbacks.PayCallback;
import com.vivo.sdkplugin.callbacks.VerifyCallback;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LaunchManager;
import com.vivo.unionsdk.UserStore;
import com.vivo.unionsdk.state.StateDispatcher;
import com.vivo.unionsdk.state.StateListener;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.login.LoginRecorder;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.plugin2.SessionConnector;
import com.vivo.unionsdk.plugin2.SessionManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SdkManager {
    /**
     * Lazily created singleton; getInstance is synchronized, so threads calling it at the same
     * time all receive the same object.
     */
    private static SdkManager instance;
    /**
     * Static counter that recharge uses for transaction numbers. As a static int it starts at 0,
     * so the first recharge gets "0" and the next gets "1".
     */
    private static int transNoSeq;
    private FillRealNameCallback realNameCallback;
    private Context context;
    private Handler mainHandler;
    private SessionManager orderManager;
    private String packageName;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private int appType;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private PayFlow secretaryManager;
    /**
     * Two-element size pair, [0] then [1], passed to ShowAssitViewCommand. setAssistViewSize sets
     * and saves it; refreshAssistView loads it from UserStore when it is still null.
     */
    private int[] assistViewSize;
    private LaunchManager launchManager;
    private VivoPayInfo pendingPayInfo;
    private ProgressDialog progressDialog;
    /**
     * Counts the assist-view refreshes that retryPendingOrders has triggered. Refreshes stop once
     * the count reaches 5.
     */
    private int orderRetryCount;
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayInfo pendingSignPayInfo;
    private int pendingPayLevel;
    private SignPayResultCallback pendingSignCallback;
    private String pendingAccountName;
    private String pendingAccountToken;
    private VerifyCallback commandCallback;
    /**
     * Set only by initMissOrderManager; checkMissOrder and reportMissOrderList refuse to run while
     * it is false.
     */
    private boolean missOrderReady;
    private String pendingExtra1;
    private String pendingExtra2;
    private MissOrderManager missOrderManager;
    private MissOrderEventHandler missOrderEventHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private SecretaryHandler secretaryHandler;
    private PayCallback payCommandCallback;
    /**
     * Read by refreshAssistView: with no logged-in message, a false value suppresses the refresh
     * even when the version check passes.
     */
    private boolean initialized = true;
    /**
     * Taken from the config in initSdk and returned as is by isSelfCheck.
     */
    private boolean selfCheck = true;
    /**
     * Created once by onLaunchResult; when the runtime shuts down it sends a hide-assist-view
     * command for this package.
     */
    private Thread shutdownHook = null;
    /**
     * Maps a key to the pay callback waiting for its result. The key is the callback key from pay
     * info, or a transaction number for recharge. The notify methods read it by cp order number or
     * by transaction number, depending on their boolean flag.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by cp agreement number; notifySignResult removes each entry as it
     * answers it, so every callback is called at most once.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    /**
     * Callbacks from callVivoUnion, keyed by the request's first string; onCallbackResult removes
     * the entry for that key whether or not a callback was found.
     */
    private Map<String, VivoCallback> vivoCallbacks = new HashMap();
    /**
     * Request saved while the session was not ready: -1 none, 0 account center, 1 payWithCheck, 2
     * payWithLevel, 3 recharge, 4 registerLogin, 5 signPay, 6 miss-order setup. onLaunchResult
     * branches on this value.
     */
    private int pendingActionType = -1;
    /**
     * Set only by registerSecretary; notifySecretaryCount forwards counts only after that.
     */
    private boolean secretaryReady = false;
    /**
     * Listens for the package actions set up in registerPackageReceiver and schedules a session
     * refresh when they concern one fixed package.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String schemeSpecificPart = null;
            // Intents without data leave the package part null, and the equality check below then
            // rejects them.
            if (data != null) {
                schemeSpecificPart = data.getSchemeSpecificPart();
            }
            LOG.i(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 108) + action + StringDecoder.decode(new byte[]{}, 141) + schemeSpecificPart);
            // Broadcasts about any package other than the one fixed value are ignored.
            if (!XorStringDecoder.decodeXor(new byte[]{}, 85).equals(schemeSpecificPart)) {
                return;
            }
            if (StringDecoder.decode(new byte[]{}, 195).equals(action)) {
                // Removing the queued refresh before posting again means a burst of broadcasts
                // within 500 ms runs refreshRunnable once, 500 ms after the last broadcast.
                SdkManager.mainHandlerOf(SdkManager.this).removeCallbacks(SdkManager.refreshRunnableOf(SdkManager.this));
                SdkManager.mainHandlerOf(SdkManager.this).postDelayed(SdkManager.refreshRunnableOf(SdkManager.this), 500L);
            } else if (XorStringDecoder.decodeXor(new byte[]{}, 217).equals(action)) {
                SdkManager.mainHandlerOf(SdkManager.this).removeCallbacks(SdkManager.refreshRunnableOf(SdkManager.this));
                SdkManager.mainHandlerOf(SdkManager.this).postDelayed(SdkManager.refreshRunnableOf(SdkManager.this), 500L);
            }
        }
    };
    /**
     * Restarts the session login and resets the PayFlow launch state so that both start over after
     * a package change.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            SdkManager.orderManagerOf(SdkManager.this).startLogin();
            // secretaryManager is created in initSdk after the receiver is registered, so a null
            // check comes before the reset.
            if (SdkManager.secretaryManagerOf(SdkManager.this) != null) {
                SdkManager.secretaryManagerOf(SdkManager.this).resetLaunchState();
            }
        }
    };

    /**
     * Private so that instances come only from getInstance.
     */
    private SdkManager() {
    }

    /**
     * This run of static readers and setters gives the anonymous Runnable and listener classes
     * below access to private members; each setter returns the value it stored.
     */
    public static String packageNameOf(SdkManager sdkManager) {
        return sdkManager.packageName;
    }

    public static MissOrderManager missOrderManagerOf(SdkManager sdkManager) {
        return sdkManager.missOrderManager;
    }

    public static VivoExitCallback exitCallbackOf(SdkManager sdkManager) {
        return sdkManager.exitCallback;
    }

    public static HashSet accountCallbacksOf(SdkManager sdkManager) {
        return sdkManager.accountCallbacks;
    }

    public static VivoCommunityCallback communityCallbackOf(SdkManager sdkManager) {
        return sdkManager.communityCallback;
    }

    public static HashMap payCallbacksOf(SdkManager sdkManager) {
        return sdkManager.payCallbacks;
    }

    public static void reportStatusOf(SdkManager sdkManager) {
        sdkManager.reportStatus();
    }

    public static SessionManager orderManagerOf(SdkManager sdkManager) {
        return sdkManager.orderManager;
    }

    public static HashMap signCallbacksOf(SdkManager sdkManager) {
        return sdkManager.signCallbacks;
    }

    public static Runnable refreshRunnableOf(SdkManager sdkManager) {
        return sdkManager.refreshRunnable;
    }

    public static Handler mainHandlerOf(SdkManager sdkManager) {
        return sdkManager.mainHandler;
    }

    public static LaunchManager launchManagerOf(SdkManager sdkManager) {
        return sdkManager.launchManager;
    }

    public static Map vivoCallbacksOf(SdkManager sdkManager) {
        return sdkManager.vivoCallbacks;
    }

    public static VivoRealNameInfoCallback realNameInfoCallbackOf(SdkManager sdkManager) {
        return sdkManager.realNameInfoCallback;
    }

    /**
     * This goes through checkNetwork, so a session that is not ready also shows a toast;
     * checkNetworkStateOf lets the caller choose.
     */
    public static boolean checkNetworkOf(SdkManager sdkManager) {
        return sdkManager.checkNetwork();
    }

    public static int appTypeOf(SdkManager sdkManager) {
        return sdkManager.appType;
    }

    public static Context contextOf(SdkManager sdkManager) {
        return sdkManager.context;
    }

    public static PayFlow secretaryManagerOf(SdkManager sdkManager) {
        return sdkManager.secretaryManager;
    }

    public static Activity setPendingActivity(SdkManager sdkManager, Activity activity) {
        sdkManager.pendingActivity = activity;
        return activity;
    }

    public static void showProgressDialogOf(SdkManager sdkManager, Activity activity) {
        sdkManager.showProgressDialog(activity);
    }

    public static VivoPayInfo setPendingPayInfo(SdkManager sdkManager, VivoPayInfo vivoPayInfo) {
        sdkManager.pendingPayInfo = vivoPayInfo;
        return vivoPayInfo;
    }

    public static VivoExitCallback setExitCallback(SdkManager sdkManager, VivoExitCallback vivoExitCallback) {
        sdkManager.exitCallback = vivoExitCallback;
        return vivoExitCallback;
    }

    public static void logPayInfoOf(SdkManager sdkManager, VivoPayInfo vivoPayInfo) {
        sdkManager.logPayInfo(vivoPayInfo);
    }

    public static void dismissProgressDialogOf(SdkManager sdkManager, Activity activity) {
        sdkManager.dismissProgressDialog(activity);
    }

    public static HashSet setAccountCallbacks(SdkManager sdkManager, HashSet hashSet) {
        sdkManager.accountCallbacks = hashSet;
        return hashSet;
    }

    public static int setPendingActionType(SdkManager sdkManager, int i) {
        sdkManager.pendingActionType = i;
        return i;
    }

    public static VivoCommunityCallback setCommunityCallback(SdkManager sdkManager, VivoCommunityCallback vivoCommunityCallback) {
        sdkManager.communityCallback = vivoCommunityCallback;
        return vivoCommunityCallback;
    }

    public static Map buildPayParamsOf(SdkManager sdkManager, VivoPayInfo vivoPayInfo) {
        return sdkManager.buildPayParams(vivoPayInfo);
    }

    public static VivoPayCallback setPendingPayCallback(SdkManager sdkManager, VivoPayCallback vivoPayCallback) {
        sdkManager.pendingPayCallback = vivoPayCallback;
        return vivoPayCallback;
    }

    public static int setPendingPayLevel(SdkManager sdkManager, int i) {
        sdkManager.pendingPayLevel = i;
        return i;
    }

    public static SignPayInfo setPendingSignPayInfo(SdkManager sdkManager, SignPayInfo signPayInfo) {
        sdkManager.pendingSignPayInfo = signPayInfo;
        return signPayInfo;
    }

    public static SignPayResultCallback setPendingSignCallback(SdkManager sdkManager, SignPayResultCallback signPayResultCallback) {
        sdkManager.pendingSignCallback = signPayResultCallback;
        return signPayResultCallback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(SdkManager sdkManager, VivoRechargeInfo vivoRechargeInfo) {
        sdkManager.pendingRechargeInfo = vivoRechargeInfo;
        return vivoRechargeInfo;
    }

    public static void hideAssistViewOf(SdkManager sdkManager, String str, long j, String str2) {
        sdkManager.hideAssistView(str, j, str2);
    }

    public static void refreshAssistViewOf(SdkManager sdkManager, String str) {
        sdkManager.refreshAssistView(str);
    }

    public static void hideAssistViewIfReadyOf(SdkManager sdkManager, long j, String str) {
        sdkManager.hideAssistViewIfReady(j, str);
    }

    public static boolean checkNetworkStateOf(SdkManager sdkManager, boolean z) {
        return sdkManager.checkNetworkState(z);
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(SdkManager sdkManager, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        sdkManager.realNameInfoCallback = vivoRealNameInfoCallback;
        return vivoRealNameInfoCallback;
    }

    public static VibrateStatusCallback setVibrateStatusCallback(SdkManager sdkManager, VibrateStatusCallback vibrateStatusCallback) {
        sdkManager.vibrateStatusCallback = vibrateStatusCallback;
        return vibrateStatusCallback;
    }

    /**
     * Post-increment: returns the current value, then advances it. With transNoSeq at 7 the caller
     * gets 7 and the next caller gets 8.
     */
    public static int nextTransNo() {
        int i = transNoSeq;
        transNoSeq = i + 1;
        return i;
    }

    /**
     * Tells the stored exit callback that the exit was cancelled and clears it, so later calls do
     * nothing until confirmExitGame stores a new one.
     */
    public void cancelExit(String str) {
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 164), XorStringDecoder.decodeXor(new byte[]{}, 189) + str);
        VivoExitCallback vivoExitCallback = this.exitCallback;
        if (vivoExitCallback != null) {
            vivoExitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    /**
     * Runs on the main thread. The command is sent only when the session is ready and PayFlow
     * reports vibrate ability; without that ability a warning is logged and nothing is sent.
     */
    public void cancelVibrate() {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    if (!SdkManager.secretaryManagerOf(SdkManager.this).hasVibrateAbility()) {
                        LOG.w(XorStringDecoder.decodeXor(new byte[]{}, 86), XorStringDecoder.decodeXor(new byte[]{}, 96));
                        return;
                    }
                    CancelVibrateCommand cancelVibrateCommand = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), cancelVibrateCommand);
                }
            }
        });
    }

    /**
     * Queries the server for orders left unfinished. This works only after initMissOrder has
     * finished setup; before that an error is logged and the call returns.
     */
    public void checkMissOrder(String str) {
        if (!this.missOrderReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 103));
            return;
        }
        MissOrderManager missOrderManager = this.missOrderManager;
        // Being ready while the manager is null breaks the setup rule of initMissOrderManager, so
        // this case throws instead of posting a query that would fail.
        if (missOrderManager == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 22));
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                SdkManager.missOrderManagerOf(SdkManager.this).sendQueryOrderCommand();
            }
        });
        // The stat event is reported at once, before the posted query has run.
        PayStatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 105), new String[0]);
    }

    public void clearCommandCallback() {
        this.commandCallback = null;
    }

    public void clearPayCallback() {
        this.payCommandCallback = null;
    }

    /**
     * Passes the enable result on to the handler given to setSecretaryHandler, if one was given.
     */
    public void onSecretaryEnable(boolean z, int i) {
        SecretaryHandler secretaryHandler = this.secretaryHandler;
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(z, i);
        }
    }

    /**
     * Same gating as cancelVibrate; the effect id is copied into the command unchanged.
     */
    public void gameVibrate(final int i) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    if (!SdkManager.secretaryManagerOf(SdkManager.this).hasVibrateAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 63), XorStringDecoder.decodeXor(new byte[]{}, 76));
                        return;
                    }
                    GameVibrateCommand gameVibrateCommand = new GameVibrateCommand();
                    gameVibrateCommand.setEffectID(i);
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), gameVibrateCommand);
                }
            }
        });
    }

    public Activity getTopActivity() {
        return StateDispatcher.getInstance().getCurrentActivity();
    }

    /**
     * Returns null before initSdk has built the session manager.
     */
    public SessionConnector getOrderState() {
        SessionManager sessionManager = this.orderManager;
        if (sessionManager == null) {
            return null;
        }
        return sessionManager.getConnector();
    }

    /**
     * Code 1 takes the cancel branch of notifyAccountResult: every account callback receives
     * onVivoAccountLoginCancel and the saved logged-in flag is set to false.
     */
    public void notifyAccountChanged(String str) {
        String tag = XorStringDecoder.decodeXor(new byte[]{}, 207);
        LOG.i(tag, XorStringDecoder.decodeXor(new byte[]{}, 40));
        notifyAccountResult(1, null, -1);
        PayStatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 42), XorStringDecoder.decodeXor(new byte[]{}, 57), str);
    }

    /**
     * The callback is not cleared here, so each result reaches the same callback until
     * clearCommandCallback or a new sendCommandWithCallback replaces it.
     */
    public void notifyCommandCallback(int i) {
        VerifyCallback verifyCallback = this.commandCallback;
        if (verifyCallback != null) {
            verifyCallback.onVerifyResult(i);
        }
    }

    /**
     * The flag chooses the key: true looks up by cp order number, false by transaction number. The
     * stored callback gets code 0 and is then removed, so a repeated result for the same order
     * finds nothing.
     */
    public void notifyOrderResult(OrderResultInfo orderResultInfo, boolean z) {
        LOG.d(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 238) + orderResultInfo.toString());
        String cpOrderNumber = z ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        notifyPayResult(0, orderResultInfo, this.payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * Delivers a sign-pay result to the callback stored under agreement number str3; nothing
     * happens when str3 is empty.
     */
    public void notifySignResult(String str, String str2, String str3) {
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 64) + str + StringDecoder.decode(new byte[]{}, 154) + str2 + StringDecoder.decode(new byte[]{}, 54) + str3);
        if (!TextUtils.isEmpty(str3)) {
            // -100 stands for an unreadable code: an empty str or a non-numeric one such as "abc"
            // leaves -100, while "0" gives 0.
            int i = -100;
            try {
                if (!TextUtils.isEmpty(str)) {
                    i = Integer.valueOf(str).intValue();
                }
            } catch (NumberFormatException e) {
                LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 219), e.toString());
            }
            // remove returns the callback and drops it in one step, so a second result for the
            // same agreement is ignored.
            SignPayResultCallback remove = this.signCallbacks.remove(str3);
            if (remove != null) {
                remove.onSignPayResult(i, str2);
            }
        }
    }

    /**
     * Opens the account center page through a jump command, or saves the request as pending type 0
     * when the session is not ready.
     */
    public void openAccountCenter(final Activity activity) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    ChannelInfoLoader.getInstance().requestChannelInfo();
                    // Clears any saved request, since this one is about to be handled directly.
                    SdkManager.setPendingActionType(SdkManager.this, -1);
                    // When PayFlow rejects the activity's version, nothing is sent and the call
                    // ends quietly.
                    if (SdkManager.secretaryManagerOf(SdkManager.this).checkActivityVersion(activity, SdkManager.appTypeOf(SdkManager.this))) {
                        HashMap hashMap = new HashMap();
                        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 76), String.valueOf(false));
                        hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 220), UserStore.from(SdkManager.contextOf(SdkManager.this)).getSessionId());
                        // The channel check adds one extra true flag to the jump parameters;
                        // without it only the false flag and session id are sent.
                        if (ChannelStore.from(activity).checkChannel(activity.getPackageName(), false)) {
                            String tag = XorStringDecoder.decodeXor(new byte[]{}, 50);
                            LOG.i(tag, XorStringDecoder.decodeXor(new byte[]{}, 225));
                            hashMap.put(StringDecoder.decode(new byte[]{}, 216), String.valueOf(true));
                        }
                        PayStatReporter.reportEvent(SdkManager.contextOf(SdkManager.this), XorStringDecoder.decodeXor(new byte[]{}, 61), XorStringDecoder.decodeXor(new byte[]{}, 33));
                        // Jump type 2 carries the parameters built above to the server.
                        JumpCommand jumpCommand = new JumpCommand(activity, 2, hashMap);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                    return;
                }
                // Saved for onLaunchResult, which dismisses the dialog and calls openAccountCenter
                // again with the same activity.
                SdkManager.setPendingActionType(SdkManager.this, 0);
                SdkManager.setPendingActivity(SdkManager.this, activity);
                SdkManager.showProgressDialogOf(SdkManager.this, activity);
                LOG.i(StringDecoder.decode(new byte[]{}, 215), XorStringDecoder.decodeXor(new byte[]{}, 195));
            }
        });
    }

    /**
     * Sets up miss-order handling. The version check comes first and only turns the feature off; a
     * missing context or handler then throws.
     */
    public void initMissOrder(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (!this.secretaryManager.checkContextVersion(context)) {
            PayStatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 183), new String[0]);
            this.missOrderReady = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 220));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 48));
        }
        if (missOrderEventHandler == null) {
            throw new RuntimeException(XorStringDecoder.decodeXor(new byte[]{}, 210));
        }
        if (checkNetwork()) {
            this.pendingActionType = -1;
            // On the ready path the first handler given is kept and later ones are ignored; the
            // deferred path below overwrites it instead.
            if (this.missOrderEventHandler == null) {
                this.missOrderEventHandler = missOrderEventHandler;
            }
            initMissOrderManager();
            return;
        }
        // Type 6 makes onLaunchResult call initMissOrderManager after the connection succeeds.
        this.pendingActionType = 6;
        this.missOrderEventHandler = missOrderEventHandler;
        LOG.i(StringDecoder.decode(new byte[]{}, 1), XorStringDecoder.decodeXor(new byte[]{}, 198));
    }

    /**
     * Only the first call does anything: a stored context means setup already ran, and
     * releaseContext is the only shown way to allow setup again.
     */
    public void initSdk(Context context, String str, boolean z, final VivoConfigInfo vivoConfigInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 227), XorStringDecoder.decodeXor(new byte[]{}, 51));
            return;
        }
        // Only the application context is kept, so the singleton never holds the caller's
        // Activity.
        this.context = context.getApplicationContext();
        this.initialized = true;
        ConfigManager.getInstance().init(context, str, vivoConfigInfo);
        this.selfCheck = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.packageName = this.context.getPackageName();
        LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 252) + this.packageName);
        // mainHandler must exist before registerPackageReceiver, because the receiver posts to it.
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.launchManager = new LaunchManager(this.context, this.appType);
        registerPackageReceiver();
        this.secretaryManager = new PayFlow(this.context);
        this.orderManager = new SessionManager(this.context, str, this.appType);
        // When InitGate is not enabled, login is not started here; onLaunchResult then passes
        // results to InitGate instead of handling them.
        if (InitGate.getInstance().isEnabled()) {
            this.orderManager.startLogin();
        }
        registerCallbacks();
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Once the context is cleared, methods that check it return early and checkNetworkState throws
     * IllegalArgumentException.
     */
    public void releaseContext() {
        this.context = null;
    }

    public void onCommandResult(String str) {
    }

    public void payInternal(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        payWithOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    /**
     * An order needs a non-empty cp order number; without one the callback gets -1 at once.
     * notifyPayResult ignores a null callback.
     */
    public void payWithOrder(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            // Marks the order as started by the SDK before payWithCheck sends it.
            vivoPayInfo.setPushBySdk(true);
            payWithCheck(activity, vivoPayInfo, vivoPayCallback);
            return;
        }
        notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * Same check as payWithOrder, but the order goes through payWithLevel with level i.
     */
    public void payWithOrderLevel(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            payWithLevel(activity, vivoPayInfo, vivoPayCallback, i);
            return;
        }
        notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * Withhold payment needs a cp agreement number. It is then passed to payWithOrder, which also
     * requires a cp order number.
     */
    public void payWithHold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            vivoPayInfo.setWithHoldPay(true);
            payWithOrder(activity, vivoPayInfo, vivoPayCallback);
            return;
        }
        notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * The callback is stored first so onVibrateStatus can answer it: 1 when the session is not
     * ready, 2 without vibrate ability, otherwise the server's reply arrives later through
     * onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback vibrateStatusCallback) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                SdkManager.setVibrateStatusCallback(SdkManager.this, vibrateStatusCallback);
                if (!SdkManager.checkNetworkOf(SdkManager.this)) {
                    SdkManager.this.onVibrateStatus(1);
                } else if (!SdkManager.secretaryManagerOf(SdkManager.this).hasVibrateAbility()) {
                    SdkManager.this.onVibrateStatus(2);
                } else {
                    QueryVibrateEnableStatusCommand queryVibrateEnableStatusCommand = new QueryVibrateEnableStatusCommand();
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), queryVibrateEnableStatusCommand);
                }
            }
        });
    }

    /**
     * State 0 means the session is already up, so only a log is written; any other state restarts
     * login. Nothing happens before initSdk.
     */
    public void refreshOrder() {
        SessionManager sessionManager = this.orderManager;
        if (sessionManager != null) {
            if (sessionManager.getState() == 0) {
                LOG.d(StringDecoder.decode(new byte[]{}, 25), XorStringDecoder.decodeXor(new byte[]{}, 248));
            } else {
                this.orderManager.startLogin();
            }
        }
    }

    /**
     * Unlike most requests, the readiness check runs on the caller's thread; only the sending is
     * posted to the main handler.
     */
    public void registerLogin(final Activity activity, final String str, final String str2, final String str3, final String str4) {
        if (this.context == null) {
            return;
        }
        if (checkNetwork()) {
            this.pendingActionType = -1;
            // The account data is saved in MessageManager before the command is sent, so later
            // lookups by package find this login.
            final Message2 message2 = new Message2();
            message2.setAccountName(str);
            message2.setToken(str2);
            message2.setExtra1(str3);
            message2.setExtra2(str4);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MessageManager.getInstance().register(SdkManager.contextOf(SdkManager.this).getPackageName(), message2, null);
                    RegisterLoginCommand registerLoginCommand = new RegisterLoginCommand();
                    registerLoginCommand.setCommandParams(str, str2, str3, str4);
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), registerLoginCommand);
                }
            });
            return;
        }
        // Type 4 with these five fields lets onLaunchResult call registerLogin again with the same
        // arguments.
        this.pendingActionType = 4;
        showProgressDialog(activity);
        this.pendingAccountName = str;
        this.pendingActivity = activity;
        this.pendingAccountToken = str2;
        this.pendingExtra1 = str3;
        this.pendingExtra2 = str4;
    }

    /**
     * Refreshes the assist view with a fixed reason; it has the same gating as refreshAssistView.
     */
    public void reportAuxEvent() {
        refreshAssistView(StringDecoder.decode(new byte[]{}, 200));
    }

    /**
     * Reports orders the game has finished. A null or empty list only logs an error.
     */
    public void reportMissOrderList(final List<String> list) {
        if (list != null && !list.isEmpty()) {
            if (!this.missOrderReady) {
                LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 249), XorStringDecoder.decodeXor(new byte[]{}, 251));
                return;
            }
            // Being ready with no manager breaks the rule of initMissOrderManager, so this throws.
            MissOrderManager missOrderManager = this.missOrderManager;
            if (missOrderManager == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 253));
            }
            postToMainHandler(new Runnable() {
                @Override
                public void run() {
                    SdkManager.missOrderManagerOf(SdkManager.this).sendCompleteOrders(list);
                }
            });
            StringBuilder sb = new StringBuilder();
            // Joins the entries with a separator placed between them only, so ["a","b"] gives "a",
            // separator, "b" with none at the end.
            for (int i = 0; i < list.size(); i++) {
                sb.append((String) list.get(i));
                if (i < list.size() - 1) {
                    sb.append(XorStringDecoder.decodeXor(new byte[]{}, 170));
                }
            }
            String sb2 = sb.toString();
            // Decides which of two stat labels is used: one when the manager knows any of these
            // orders, the other when it knows none.
            boolean containsAnyOrder = this.missOrderManager.containsAnyOrder(list);
            if (!TextUtils.isEmpty(sb2)) {
                PayStatReporter.reportEvent(this.context, XorStringDecoder.decodeXor(new byte[]{}, 249), containsAnyOrder ? StringDecoder.decode(new byte[]{}, 163) : XorStringDecoder.decodeXor(new byte[]{}, 158), sb2);
                return;
            }
            return;
        }
        LOG.e(StringDecoder.decode(new byte[]{}, 173), XorStringDecoder.decodeXor(new byte[]{}, 204));
    }

    /**
     * Sends the role info only when the session is ready; before initSdk the call returns.
     */
    public void reportRoleInfo(final VivoRoleInfo vivoRoleInfo) {
        if (this.context == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    RoleInfoReportCommand roleInfoReportCommand = new RoleInfoReportCommand();
                    roleInfoReportCommand.setCommandParams(vivoRoleInfo);
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), roleInfoReportCommand);
                }
            }
        });
    }

    /**
     * Same as reportAuxEvent with a different reason string.
     */
    public void reportSecondaryEvent() {
        refreshAssistView(XorStringDecoder.decodeXor(new byte[]{}, 124));
    }

    /**
     * Stores the callback for onCommunityResult. Only when the session is ready is it stored and
     * the command sent.
     */
    public void requestCommunity(final VivoCommunityCallback vivoCommunityCallback) {
        if (this.context == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    SdkManager.setCommunityCallback(SdkManager.this, vivoCommunityCallback);
                    SessionConnector connector = SdkManager.orderManagerOf(SdkManager.this).getConnector();
                    // A PluginServiceClient older than 620 gets an immediate false result with
                    // null values, and the callback is cleared.
                    if ((connector instanceof PluginServiceClient) && ((PluginServiceClient) connector).isVersionBelow620()) {
                        SdkManager.communityCallbackOf(SdkManager.this).onCommunityResult(false, null, null);
                        SdkManager.setCommunityCallback(SdkManager.this, null);
                        return;
                    }
                    RequestCommunityCommand requestCommunityCommand = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), requestCommunityCommand);
                }
            }
        });
    }

    /**
     * App types 0 and 2 only reset the PayFlow launch state. Other types send a logout command
     * with code i, if the version and login checks pass.
     */
    public void requestLogout(int i) {
        int i2 = this.appType;
        if (i2 != 0 && i2 != 2) {
            if (this.context == null) {
                return;
            }
            boolean z = MessageManager.getInstance().getMessageByPackage(this.context.getPackageName()) != null;
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 168), XorStringDecoder.decodeXor(new byte[]{}, 152) + i + XorStringDecoder.decodeXor(new byte[]{}, 29) + z);
            // The command is skipped only when the looked-up version is below 1500 and nobody is
            // logged in. For example, 1400 with no saved message sends nothing, while 1400 with a
            // message still sends.
            if (1500 > Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 74)) && !z) {
                return;
            }
            ClientRequestLogoutCommand clientRequestLogoutCommand = new ClientRequestLogoutCommand();
            clientRequestLogoutCommand.setCommandParams(i);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientRequestLogoutCommand);
            return;
        }
        PayFlow payFlow = this.secretaryManager;
        if (payFlow != null) {
            payFlow.resetLaunchState();
        }
    }

    /**
     * 20002 is the code for logout by the user; confirmExit uses 20000 and the state-6 listener
     * uses 20001.
     */
    public void requestLogoutByUser() {
        requestLogout(20002);
    }

    /**
     * Only one verify callback is held, so a second call before the first result replaces the
     * first callback.
     */
    public void sendCommandWithCallback(BaseCommand baseCommand, VerifyCallback verifyCallback, String str) {
        this.commandCallback = verifyCallback;
        AuthManager.getInstance().dispatchCommand(str, baseCommand);
    }

    /**
     * Same single-slot rule for the pay-info callback that dispatchPayInfo uses.
     */
    public void sendCommandWithPayCallback(BaseCommand baseCommand, PayCallback payCallback, String str) {
        this.payCommandCallback = payCallback;
        AuthManager.getInstance().dispatchCommand(str, baseCommand);
    }

    public void dispatchPayInfo(VivoPayInfo vivoPayInfo) {
        PayCallback payCallback = this.payCommandCallback;
        if (payCallback != null) {
            payCallback.onPayInfo(vivoPayInfo);
        }
    }

    /**
     * The array is allocated once and reused, and each new size is also saved in UserStore so
     * refreshAssistView can reload it.
     */
    public void setAssistViewSize(int i, int i2) {
        if (this.assistViewSize == null) {
            this.assistViewSize = new int[2];
        }
        int[] iArr = this.assistViewSize;
        iArr[0] = i;
        iArr[1] = i2;
        UserStore.from(this.context).saveAssistViewSize(i, i2);
    }

    /**
     * A null handler throws. Otherwise the handler hears at once with code 1 if the session is not
     * ready or code 2 without sign ability; in all other cases the secretary is registered.
     */
    public void setSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler != null) {
            this.secretaryHandler = secretaryHandler;
            // false means no toast: the result goes to the handler instead of the user.
            if (!checkNetworkState(false)) {
                this.secretaryHandler.onSecretaryEnable(false, 1);
            } else if (!this.secretaryManager.hasSignAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
            } else {
                registerSecretary();
            }
        } else {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 94));
        }
    }

    /**
     * Same gating as gameVibrate, using cool-light ability; the level is passed on unchanged.
     */
    public void showCoolLight(final int i) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    if (!SdkManager.secretaryManagerOf(SdkManager.this).hasCoolLightAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 207), XorStringDecoder.decodeXor(new byte[]{}, 2));
                        return;
                    }
                    ShowCoolLightCommand showCoolLightCommand = new ShowCoolLightCommand();
                    showCoolLightCommand.setLevel(i);
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), showCoolLightCommand);
                }
            }
        });
    }

    /**
     * Silent gating with no toast: nothing is sent unless the session is ready and PayFlow has
     * sign ability.
     */
    public void showSecretary() {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkStateOf(SdkManager.this, false) && SdkManager.secretaryManagerOf(SdkManager.this).hasSignAbility()) {
                    ShowSecretaryCommand showSecretaryCommand = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(SdkManager.packageNameOf(SdkManager.this), showSecretaryCommand);
                }
            }
        });
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Sends the handler command, creates the manager and only then sets missOrderReady, so
     * checkMissOrder and reportMissOrderList see a manager whenever the flag is true.
     */
    private void initMissOrderManager() {
        MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), missOrderHandlerCommand);
        this.missOrderManager = new MissOrderManager(this.context, this.missOrderEventHandler);
        this.missOrderReady = true;
    }

    /**
     * Setting secretaryReady here lets notifySecretaryCount forward counts from now on.
     */
    private void registerSecretary() {
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new RegisterSecretaryCommand());
        this.secretaryReady = true;
    }

    /**
     * Fails every open pay callback with -100 and a result that holds only its key as transaction
     * number, then empties the map.
     */
    public void retryPendingOrders() {
        boolean z = StateDispatcher.getInstance().getCurrentActivity() != null;
        LOG.i(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 140) + z);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback value = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
            }
            this.payCallbacks.clear();
            SessionConnector connector = this.orderManager.getConnector();
            // A refresh happens only for a PluginServiceClient at 620 or later while an activity
            // is in the foreground. The counter is only ever incremented, so at most five
            // refreshes occur for this instance.
            if ((connector instanceof PluginServiceClient) && z && !((PluginServiceClient) connector).isVersionBelow620() && this.orderRetryCount < 5) {
                this.orderRetryCount++;
                LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 47), XorStringDecoder.decodeXor(new byte[]{}, 227));
                refreshAssistView(XorStringDecoder.decodeXor(new byte[]{}, 41));
            }
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 39) + e);
        }
    }

    /**
     * Handles the result of connecting to the service and resumes any action
     * that was deferred while the connection was not ready.
     */
    public void onLaunchResult(int i) {
        LOG.i(StringDecoder.decode(new byte[]{}, 197), XorStringDecoder.decodeXor(new byte[]{}, 247) + i + StringDecoder.decode(new byte[]{}, 221) + String.valueOf(this.orderManager.getConnector()) + XorStringDecoder.decodeXor(new byte[]{}, 46) + getAppType(this.context, this.context.getPackageName()) + StringDecoder.decode(new byte[]{}, 110) + "4771" + XorStringDecoder.decodeXor(new byte[]{}, 122) + XorStringDecoder.decodeXor(new byte[]{}, 16) + XorStringDecoder.decodeXor(new byte[]{}, 56) + this.context.getPackageName());
        // While InitGate is not enabled, the result is handed to InitGate and nothing else
        // happens.
        if (!InitGate.getInstance().isEnabled()) {
            LOG.i(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 154));
            InitGate.getInstance().deferLaunchResult(i);
            return;
        }
        // Only result 0 continues; any other result leaves pending requests in place.
        if (i != 0) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // MessageManager and CommandClient are set up and pointed at the current connector before
        // any command is sent, because the sends below go through them.
        MessageManager.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.orderManager.getConnector());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoLoader.getInstance().getLaunchChannel(), Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
        // The launch command is sent before the reconnect command.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        // When this package has a saved login, the login state is restored on the server, along
        // with its parent login if MessageManager still has it.
        Message2 message = MessageManager.getInstance().getMessageByPackage(this.context.getPackageName());
        if (message != null) {
            LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 225), XorStringDecoder.decodeXor(new byte[]{}, 130) + message.getAccountName());
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(message);
            if (message.hasParent()) {
                Message2 parentMessage = MessageManager.getInstance().getParentMessage(message.getParentId());
                if (parentMessage != null) {
                    LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 106), XorStringDecoder.decodeXor(new byte[]{}, 25) + parentMessage.getAccountName());
                    restoreLoginStateCommand.addParentParam(parentMessage);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreLoginStateCommand);
        }
        this.secretaryManager.onClientLaunched();
        PayStatReporter.init(this.context);
        int type = this.appType;
        // The launch manager is started only for app types 0 and 1, matching the pause, stop and
        // resume calls in registerCallbacks.
        if (type == 0 || type == 1) {
            this.launchManager.start();
        }
        // The hook thread is created once, but addShutdownHook is called on every successful
        // launch. Exceptions from registering it are logged so that the launch steps after it
        // still run.
        if (this.shutdownHook == null) {
            this.shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 238));
                    SdkManager sdkManager = SdkManager.this;
                    SdkManager.hideAssistViewOf(sdkManager, SdkManager.packageNameOf(sdkManager), 0L, XorStringDecoder.decodeXor(new byte[]{}, 154));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 15), XorStringDecoder.decodeXor(new byte[]{}, 183), e);
        }
        refreshAssistView(XorStringDecoder.decodeXor(new byte[]{}, 145));
        // Replays the saved request. Types 1 and 5 clear their pending fields here; when the
        // session is ready, the replayed methods reset pendingActionType to -1 inside their posted
        // runnable.
        int actionType = this.pendingActionType;
        if (actionType == 0) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                openAccountCenter(activity);
            }
        } else if (actionType == 1) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoPayInfo payInfo = this.pendingPayInfo;
                if (payInfo != null) {
                    VivoPayCallback payCallback = this.pendingPayCallback;
                    if (payCallback != null) {
                        payWithCheck(activity, payInfo, payCallback);
                        this.pendingActivity = null;
                        this.pendingPayInfo = null;
                        this.pendingPayCallback = null;
                    }
                }
            }
        } else if (actionType == 2) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoPayInfo payInfo = this.pendingPayInfo;
                if (payInfo != null) {
                    VivoPayCallback payCallback = this.pendingPayCallback;
                    if (payCallback != null) {
                        // The level saved by payWithLevel is passed on, so the replay uses the
                        // same level.
                        payWithLevel(activity, payInfo, payCallback, this.pendingPayLevel);
                    }
                }
            }
        } else if (actionType == 3) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoRechargeInfo rechargeInfo = this.pendingRechargeInfo;
                if (rechargeInfo != null) {
                    VivoPayCallback payCallback = this.pendingPayCallback;
                    if (payCallback != null) {
                        recharge(activity, rechargeInfo, payCallback);
                    }
                }
            }
        } else if (actionType == 4) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                String accountName = this.pendingAccountName;
                if (accountName != null) {
                    registerLogin(activity, accountName, this.pendingAccountToken, this.pendingExtra1, this.pendingExtra2);
                }
            }
        } else if (actionType == 5) {
            dismissProgressDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                SignPayInfo signPayInfo = this.pendingSignPayInfo;
                if (signPayInfo != null) {
                    SignPayResultCallback signCallback = this.pendingSignCallback;
                    if (signCallback != null) {
                        signPay(activity, signPayInfo, signCallback);
                        this.pendingActivity = null;
                        this.pendingSignPayInfo = null;
                        this.pendingSignCallback = null;
                    }
                }
            }
        } else if (actionType == 6) {
            // The handler stored by the deferred initMissOrder call is used now.
            initMissOrderManager();
        }
    }

    /**
     * Dismisses the dialog only when the activity is still alive and a dialog was created.
     */
    private void dismissProgressDialog(Activity activity) {
        ProgressDialog progressDialog;
        if (activity != null && !activity.isFinishing() && (progressDialog = this.progressDialog) != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns early when the pay info or the activity is null. The rest runs on the main thread.
     */
    public void payWithCheck(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // For app type 2 the session id is taken from the order's ext uid before posting, so it is
        // in place when the parameters are built.
        if (this.appType == 2) {
            MessageManager.getInstance().setSessionId(vivoPayInfo.getExtUid());
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    SdkManager.setPendingActionType(SdkManager.this, -1);
                    // An order with a second number stops here if PayFlow says the activity cannot
                    // support it.
                    if (vivoPayInfo.hasSecondNum() && !SdkManager.secretaryManagerOf(SdkManager.this).checkSecondNumSupport(activity)) {
                        return;
                    }
                    // When startPayment declines, nothing is registered or sent.
                    if (SdkManager.secretaryManagerOf(SdkManager.this).startPayment(activity, vivoPayInfo, vivoPayCallback, SdkManager.appTypeOf(SdkManager.this))) {
                        SdkManager.reportStatusOf(SdkManager.this);
                        // The callback is registered before the command is sent, so an early
                        // result can still find it by callback key.
                        SdkManager.payCallbacksOf(SdkManager.this).put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        JumpCommand jumpCommand = null;
                        // Default client type for older versions: when appType is -1 this 1 is
                        // passed to registerClient, otherwise appType is.
                        int i = 1;
                        int appVersionCode = Helpers.getAppVersionCode(SdkManager.contextOf(SdkManager.this), XorStringDecoder.decodeXor(new byte[]{}, 241));
                        // Jump types: 45 for withhold, 39 for orders with neither ext uid nor open
                        // id on version 1500 or later, 27 for those orders on older versions, and
                        // 3 for orders with an account. For example, appType -1 on version 1400
                        // with an ext uid gives registerClient(1) and jump 3.
                        if (vivoPayInfo.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, SdkManager.buildPayParamsOf(SdkManager.this, vivoPayInfo));
                        } else if (TextUtils.isEmpty(vivoPayInfo.getExtUid()) && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (appVersionCode >= 1500) {
                                jumpCommand = new JumpCommand(activity, 39, vivoPayInfo.toMapParams());
                            } else {
                                // unitConvert runs only on the pre-1500 path, before the
                                // parameters are taken as a map.
                                vivoPayInfo.unitConvert();
                                SessionConnector connector = SdkManager.orderManagerOf(SdkManager.this).getConnector();
                                if (connector instanceof PluginServiceClient) {
                                    ((PluginServiceClient) connector).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, vivoPayInfo.toMapParams());
                                }
                            }
                        } else {
                            if (appVersionCode < 1500) {
                                int currentAppType = SdkManager.appTypeOf(SdkManager.this);
                                if (currentAppType != -1) {
                                    i = currentAppType;
                                }
                                SessionConnector connector2 = SdkManager.orderManagerOf(SdkManager.this).getConnector();
                                if (connector2 instanceof PluginServiceClient) {
                                    ((PluginServiceClient) connector2).registerClient(i);
                                }
                            }
                            Map payParams = SdkManager.buildPayParamsOf(SdkManager.this, vivoPayInfo);
                            jumpCommand = new JumpCommand(activity, 3, payParams);
                        }
                        SdkManager.logPayInfoOf(SdkManager.this, vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        PayStatReporter.reportPayInfo(activity, vivoPayInfo);
                    }
                } else {
                    // Type 1 saves the activity, info and callback; onLaunchResult replays them
                    // through payWithCheck and then clears them.
                    SdkManager.setPendingActionType(SdkManager.this, 1);
                    SdkManager.setPendingActivity(SdkManager.this, activity);
                    SdkManager.setPendingPayInfo(SdkManager.this, vivoPayInfo);
                    SdkManager.setPendingPayCallback(SdkManager.this, vivoPayCallback);
                    SdkManager.showProgressDialogOf(SdkManager.this, activity);
                }
            }
        });
    }

    /**
     * Like payWithCheck, but PayFlow.startPayViaClient also gets level i and whether an ext uid is
     * present, and the level goes into the parameter map.
     */
    public void payWithLevel(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int i) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    SdkManager.setPendingActionType(SdkManager.this, -1);
                    boolean z = !TextUtils.isEmpty(vivoPayInfo.getExtUid());
                    if (vivoPayInfo.hasSecondNum() && !SdkManager.secretaryManagerOf(SdkManager.this).checkSecondNumSupport(activity)) {
                        return;
                    }
                    if (SdkManager.secretaryManagerOf(SdkManager.this).startPayViaClient(activity, vivoPayInfo, vivoPayCallback, i, SdkManager.appTypeOf(SdkManager.this), z)) {
                        SdkManager.reportStatusOf(SdkManager.this);
                        SdkManager.payCallbacksOf(SdkManager.this).put(vivoPayInfo.getCallbackKey(), vivoPayCallback);
                        JumpCommand jumpCommand = null;
                        // No ext uid and no open id: below 1500 the units are converted and jump
                        // 27 is used via PluginServiceClient, otherwise jump 39. Either way the
                        // level is added to the map.
                        if (TextUtils.isEmpty(vivoPayInfo.getExtUid()) && TextUtils.isEmpty(vivoPayInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(SdkManager.contextOf(SdkManager.this), StringDecoder.decode(new byte[]{}, 19)) < 1500) {
                                vivoPayInfo.unitConvert();
                                Map<String, String> map = vivoPayInfo.toMapParams();
                                map.put(StringDecoder.decode(new byte[]{}, 61), String.valueOf(i));
                                SessionConnector connector = SdkManager.orderManagerOf(SdkManager.this).getConnector();
                                if (connector instanceof PluginServiceClient) {
                                    ((PluginServiceClient) connector).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, map);
                                }
                            } else {
                                Map<String, String> map2 = vivoPayInfo.toMapParams();
                                map2.put(XorStringDecoder.decodeXor(new byte[]{}, 76), String.valueOf(i));
                                jumpCommand = new JumpCommand(activity, 39, map2);
                            }
                        } else {
                            // Orders with an account use the built pay parameters plus the level
                            // and jump type 40, which applies only when the connector is a
                            // PluginServiceClient.
                            SessionConnector connector2 = SdkManager.orderManagerOf(SdkManager.this).getConnector();
                            Map payParams = SdkManager.buildPayParamsOf(SdkManager.this, vivoPayInfo);
                            payParams.put(StringDecoder.decode(new byte[]{}, 163), String.valueOf(i));
                            if (connector2 instanceof PluginServiceClient) {
                                jumpCommand = new JumpCommand(activity, 40, payParams);
                            }
                        }
                        SdkManager.logPayInfoOf(SdkManager.this, vivoPayInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        PayStatReporter.reportPayInfo(activity, vivoPayInfo);
                    }
                } else {
                    // Type 2 also saves the level so the replay from onLaunchResult uses the same
                    // one.
                    SdkManager.setPendingActionType(SdkManager.this, 2);
                    SdkManager.setPendingActivity(SdkManager.this, activity);
                    SdkManager.setPendingPayInfo(SdkManager.this, vivoPayInfo);
                    SdkManager.setPendingPayCallback(SdkManager.this, vivoPayCallback);
                    SdkManager.setPendingPayLevel(SdkManager.this, i);
                    SdkManager.showProgressDialogOf(SdkManager.this, activity);
                }
            }
        });
    }

    /**
     * Without a callback nothing happens. Null info gets -3 at once, and a null activity ends the
     * call with no answer.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback signPayResultCallback) {
        if (signPayResultCallback == null) {
            return;
        }
        if (signPayInfo == null) {
            signPayResultCallback.onSignPayResult(-3, null);
        } else if (activity != null) {
            postToMainHandler(new Runnable() {
                @Override
                public void run() {
                    if (SdkManager.checkNetworkOf(SdkManager.this)) {
                        SdkManager.setPendingActionType(SdkManager.this, -1);
                        // Invalid sign info gets -3 and a version below the base gets -1; in both
                        // cases nothing is registered.
                        if (!signPayInfo.check()) {
                            LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 41), signPayInfo.toString());
                            signPayResultCallback.onSignPayResult(-3, null);
                            return;
                        } else if (!SdkManager.secretaryManagerOf(SdkManager.this).checkBaseVersion(activity)) {
                            signPayResultCallback.onSignPayResult(-1, null);
                            return;
                        } else {
                            // Registered by agreement number, the key that notifySignResult reads.
                            SdkManager.signCallbacksOf(SdkManager.this).put(signPayInfo.getCpAgreementNo(), signPayResultCallback);
                            // A missing uid is filled from this package's logged-in message, if
                            // there is one.
                            if (TextUtils.isEmpty(signPayInfo.getUid())) {
                                Message2 messageByPackage = MessageManager.getInstance().getMessageByPackage(SdkManager.packageNameOf(SdkManager.this));
                                if (messageByPackage != null) {
                                    signPayInfo.setUid(messageByPackage.getId());
                                }
                            }
                            JumpCommand jumpCommand = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        }
                    } else {
                        // Type 5 saves the arguments; onLaunchResult replays signPay and clears
                        // them.
                        SdkManager.setPendingActionType(SdkManager.this, 5);
                        SdkManager.setPendingActivity(SdkManager.this, activity);
                        SdkManager.setPendingSignPayInfo(SdkManager.this, signPayInfo);
                        SdkManager.setPendingSignCallback(SdkManager.this, signPayResultCallback);
                        SdkManager.showProgressDialogOf(SdkManager.this, activity);
                    }
                }
            });
        }
    }

    /**
     * A null activity returns. Each recharge that runs gets a fresh number from nextTransNo, and
     * its callback is registered under that number.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo vivoRechargeInfo, final VivoPayCallback vivoPayCallback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    SdkManager.setPendingActionType(SdkManager.this, -1);
                    vivoRechargeInfo.setTransNo(String.valueOf(SdkManager.nextTransNo()));
                    Map<String, String> map = vivoRechargeInfo.toMapParams();
                    SdkManager.payCallbacksOf(SdkManager.this).put(vivoRechargeInfo.getTransNo(), vivoPayCallback);
                    map.put(XorStringDecoder.decodeXor(new byte[]{}, 122), String.valueOf(true));
                    // Versions below 622 fail at once. For example, with transNoSeq at 7 the
                    // number "7" is registered, its callback gets -1, and entry "7" is removed
                    // again.
                    if (Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 111)) < 622) {
                        String transNo = vivoRechargeInfo.getTransNo();
                        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        SdkManager sdkManager = SdkManager.this;
                        sdkManager.notifyPayResult(-1, orderResultInfo, (VivoPayCallback) SdkManager.payCallbacksOf(sdkManager).get(transNo));
                        SdkManager.payCallbacksOf(SdkManager.this).remove(transNo);
                        return;
                    }
                    // Jump type 13 carries the recharge parameters, including the true flag added
                    // above.
                    JumpCommand jumpCommand = new JumpCommand(activity, 13, map);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    SdkManager.setPendingActionType(SdkManager.this, 3);
                    SdkManager.setPendingActivity(SdkManager.this, activity);
                    SdkManager.setPendingRechargeInfo(SdkManager.this, vivoRechargeInfo);
                    SdkManager.setPendingPayCallback(SdkManager.this, vivoPayCallback);
                    SdkManager.showProgressDialogOf(SdkManager.this, activity);
                }
            }
        });
    }

    /**
     * Ignored until initMissOrderManager has created the manager.
     */
    public void updateMissOrder(String str) {
        MissOrderManager missOrderManager = this.missOrderManager;
        if (missOrderManager != null) {
            missOrderManager.handleMissOrderJson(str);
        }
    }

    public void updateSecretary(int i, boolean z) {
        this.secretaryManager.handleResult(i, z);
    }

    public void updateSecretaryState(boolean z, boolean z2, int i) {
        this.secretaryManager.onPayStateChanged(z, z2, i);
    }

    /**
     * Silent readiness check; the two ints, the full-screen flag and the reason are sent for
     * package str.
     */
    private void showAssistView(String str, int i, int i2, boolean z, String str2) {
        if (!checkNetworkState(false)) {
            return;
        }
        ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
        showAssitViewCommand.setCommandParams(i, i2, z, str2);
        CommandClient.getInstance().sendCommandToServer(str, showAssitViewCommand);
    }

    /**
     * The toast variant, used when the user asked for something directly.
     */
    private boolean checkNetwork() {
        return checkNetworkState(true);
    }

    /**
     * Returns true only for state 0. States 0 and 2 are quiet. Any other state logs a warning with
     * a stack trace and, when z is true, shows a toast. States other than 0, 1 and 2 also post a
     * login restart.
     */
    private boolean checkNetworkState(boolean z) {
        if (this.context == null) {
            // Throws before initSdk or after releaseContext rather than returning false.
            throw new IllegalArgumentException(XorStringDecoder.decodeXor(new byte[]{}, 66));
        }
        final int state = this.orderManager.getState();
        if (state != 2 && state != 0) {
            if (z) {
                Toast.makeText(this.context, Constants.getString(XorStringDecoder.decodeXor(new byte[]{}, 149)), 0).show();
            }
            LOG.w(XorStringDecoder.decodeXor(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 6) + state, new Throwable());
        }
        // Throws unless the stored context belongs to the package saved by initSdk.
        if (!isSelfPackage(this.context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 146));
        }
        // Example: state 3 with z true shows the toast, logs, posts startLogin and returns false;
        // state 1 also shows the toast but posts no restart; state 2 just returns false.
        if (state != 0 && state != 2 && state != 1) {
            postToMainHandler(new Runnable() {
                @Override
                public void run() {
                    LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 251) + state);
                    SdkManager.orderManagerOf(SdkManager.this).startLogin();
                }
            });
        }
        return state == 0;
    }

    /**
     * Silent readiness check; delay j and reason str2 go into the hide command for package str.
     */
    private void hideAssistView(String str, long j, String str2) {
        if (!checkNetworkState(false)) {
            return;
        }
        HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
        hideAssitViewCommand.setCommandParams(j, str2);
        CommandClient.getInstance().sendCommandToServer(str, hideAssitViewCommand);
    }

    /**
     * Does not hide while StateDispatcher is in state 4, the only state in which refreshAssistView
     * shows the view.
     */
    private void hideAssistViewIfReady(long j, String str) {
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 226) + str);
        if (StateDispatcher.getInstance().getState() != 4) {
            hideAssistView(this.context.getPackageName(), j, str);
        }
    }

    /**
     * Shows the assist view for the current foreground state, or does nothing.
     */
    private void refreshAssistView(String str) {
        LOG.d(StringDecoder.decode(new byte[]{}, 139), XorStringDecoder.decodeXor(new byte[]{}, 237));
        boolean z = MessageManager.getInstance().getMessageByPackage(this.context.getPackageName()) != null;
        boolean z2 = Helpers.getAppVersionCode(this.context, XorStringDecoder.decodeXor(new byte[]{}, 193)) < 1500;
        // Stops only when nobody is logged in and either the version is below 1500 or initialized
        // is false. For example, no login on 1600 with initialized true still goes on.
        if (!z && (z2 || !this.initialized)) {
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 117) + z + XorStringDecoder.decodeXor(new byte[]{}, 3) + z2 + XorStringDecoder.decodeXor(new byte[]{}, 245) + this.initialized);
            return;
        }
        // The view is shown only in dispatcher state 4. The size is loaded from UserStore the
        // first time it is needed.
        if (StateDispatcher.getInstance().getState() == 4) {
            if (this.assistViewSize == null) {
                this.assistViewSize = UserStore.from(this.context).getAssistViewSize();
            }
            Activity topActivity = getTopActivity();
            // With no top activity the view is treated as full screen.
            boolean isFullScreen = topActivity != null ? Helpers.isFullScreen(topActivity) : true;
            showAssistView(this.context.getPackageName(), this.assistViewSize[0], this.assistViewSize[1], isFullScreen, str);
        }
    }

    /**
     * Reports the status, then calls and clears the callback; callers must make sure
     * realNameCallback is not null.
     */
    private void notifyRealNameStatus(int i) {
        PayStatReporter.reportEvent(this.context, XorStringDecoder.decodeXor(new byte[]{}, 163), String.valueOf(i));
        this.realNameCallback.onRealNameStatus(i);
        this.realNameCallback = null;
    }

    /**
     * Boolean.parseBoolean accepts "true" in any case as status 1; null or any other text gives
     * status 2.
     */
    public void onFillRealNameResult(String str, String str2) {
        LOG.d(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 115) + str + XorStringDecoder.decodeXor(new byte[]{}, 205) + str2);
        if (this.realNameCallback != null) {
            if (str2 != null) {
                if (Boolean.parseBoolean(str2)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * One-shot: the callback is cleared after it answers, so a second result is ignored.
     */
    public void onCommunityResult(boolean z, String str, String str2) {
        VivoCommunityCallback vivoCommunityCallback = this.communityCallback;
        if (vivoCommunityCallback != null) {
            vivoCommunityCallback.onCommunityResult(z, str, str2);
            this.communityCallback = null;
        }
    }

    /**
     * The entry is removed even when no callback was found, so each key is answered at most once.
     */
    public void onCallbackResult(String str, String str2, String str3) {
        VivoCallback vivoCallback = this.vivoCallbacks.get(str);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(str, str2, str3);
        }
        this.vivoCallbacks.remove(str);
    }

    /**
     * Calls the callback and reports the stat event only when both the result and the callback are
     * present; otherwise it does nothing.
     */
    public void notifyPayResult(int i, OrderResultInfo orderResultInfo, VivoPayCallback vivoPayCallback) {
        if (orderResultInfo != null && vivoPayCallback != null) {
            vivoPayCallback.onVivoPayResult(i, orderResultInfo);
            PayStatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 51), null, String.valueOf(i), orderResultInfo.getTransNo());
        }
    }

    /**
     * Code 0 is a login, 2 a logout with reason i2, and any other code a cancel. Every non-null
     * registered callback is told.
     */
    private void notifyAccountResult(int i, Message2 message2, int i2) {
        Context context = this.context;
        if (context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The saved flag is true only for a login that comes with a message; any other code
            // saves false.
            boolean loggedIn = i == 0 && message2 != null;
            defaultSharedPreferences.edit().putBoolean(XorStringDecoder.decodeXor(new byte[]{}, 27), loggedIn).commit();
            if (message2 != null) {
                UserStore.from(this.context).saveUid(message2.getId());
            }
        }
        HashSet<VivoAccountCallback> callbacks = this.accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 74) + callback.toString());
                if (i == 0) {
                    // An empty auth token falls back to the message's fallback token before the
                    // callback is called.
                    String authToken = message2.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 134));
                        authToken = message2.getFallbackToken();
                    }
                    callback.onVivoAccountLogin(NameFormatter.format(message2.getUserName()), message2.getAccountName(), authToken);
                    LoginRecorder.getInstance().record(message2);
                    continue;
                }
                if (i == 2) {
                    callback.onVivoAccountLogout(i2);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * Your own package reports the stored appType; any other package is looked up through
     * CommandServer.
     */
    public static int getAppType(Context context, String str) {
        if (isSelfPackage(context)) {
            return getInstance().getAppType2();
        }
        return CommandServer.getInstance(context).getAppType(str);
    }

    /**
     * False before initSdk, because the stored package name is still empty then.
     */
    private static boolean isSelfPackage(Context context) {
        String packageNameValue = getInstance().getPackageNameValue();
        return !TextUtils.isEmpty(packageNameValue) && packageNameValue.equals(context.getPackageName());
    }

    /**
     * Forwards the count only after registerSecretary has run; before that an error is logged.
     */
    public void notifySecretaryCount(int i) {
        if (!this.secretaryReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 184));
        } else {
            this.secretaryHandler.onMessageCountChanged(i);
        }
    }

    /**
     * Same key choice as notifyOrderResult. Here the code is parsed from str, and an empty or
     * non-numeric str gives -100. The entry is removed even when no callback was waiting.
     */
    public void notifyOrderResultCode(OrderResultInfo orderResultInfo, String str, boolean z) {
        LOG.d(StringDecoder.decode(new byte[]{}, 221), XorStringDecoder.decodeXor(new byte[]{}, 206) + orderResultInfo.toString() + XorStringDecoder.decodeXor(new byte[]{}, 3) + str);
        String cpOrderNumber = z ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        VivoPayCallback vivoPayCallback = this.payCallbacks.get(cpOrderNumber);
        if (vivoPayCallback != null) {
            int i = -100;
            try {
                if (!TextUtils.isEmpty(str)) {
                    i = Integer.valueOf(str).intValue();
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 62), e.toString());
            }
            notifyPayResult(i, orderResultInfo, vivoPayCallback);
        }
        removePayCallback(cpOrderNumber);
    }

    /**
     * The flag z is only logged; z2 chooses between cp order number and transaction number, and
     * the callback gets -1.
     */
    public void notifyOrderFailed(OrderResultInfo orderResultInfo, boolean z, boolean z2) {
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 243), XorStringDecoder.decodeXor(new byte[]{}, 142) + orderResultInfo.toString() + StringDecoder.decode(new byte[]{}, 9) + z);
        String cpOrderNumber = z2 ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        notifyPayResult(-1, orderResultInfo, this.payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * Status 0 or 1 sends a logout to the account callbacks with that status as reason; any other
     * status resets the PayFlow launch state instead. The assist view is then hidden in both
     * cases.
     */
    public void onLoginStatus(int i) {
        LOG.i(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 20) + i);
        if (i != 0 && i != 1) {
            PayFlow payFlow = this.secretaryManager;
            if (payFlow != null) {
                payFlow.resetLaunchState();
            }
        } else {
            notifyAccountResult(2, null, i);
        }
        hideAssistView(this.context.getPackageName(), 0L, XorStringDecoder.decodeXor(new byte[]{}, 143));
    }

    private String getPackageNameValue() {
        return this.packageName;
    }

    public String getChannelInfo() {
        return ChannelStore.from(this.context).getChannelInfo();
    }

    /**
     * Ties UI state changes to the launch manager and the assist view, and forwards configuration
     * changes to the server.
     */
    private void registerCallbacks() {
        StateDispatcher.getInstance().addListener(new StateListener() {
            @Override
            public void onStateChanged(int i) {
                // State 4 pauses a running launch for app types 0 and 1, refreshes the assist view
                // and, for type 0, stops the launch manager.
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            if (i == 7) {
                                SdkManager.hideAssistViewIfReadyOf(SdkManager.this, 0L, StringDecoder.decode(new byte[]{}, 207));
                                if (SdkManager.appTypeOf(SdkManager.this) == 0) {
                                    SdkManager.launchManagerOf(SdkManager.this).resume();
                                }
                            }
                        } else {
                            // The 200 ms delay and the re-check of state 6 mean a brief pass
                            // through state 6 does not cause a logout.
                            SdkManager.mainHandlerOf(SdkManager.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (StateDispatcher.getInstance().getState() == 6) {
                                        // 20001 is the code used for this state-driven logout.
                                        SdkManager.this.requestLogout(20001);
                                        if ((SdkManager.appTypeOf(SdkManager.this) == 0 || SdkManager.appTypeOf(SdkManager.this) == 1) && !SdkManager.launchManagerOf(SdkManager.this).isLaunching()) {
                                            SdkManager.launchManagerOf(SdkManager.this).notifyLaunch();
                                        }
                                    }
                                }
                            }, 200L);
                        }
                    } else {
                        // State 5 hides the view with a 200 ms delay, while state 7 below hides it
                        // at once; both resume the launch manager for app type 0.
                        SdkManager.hideAssistViewIfReadyOf(SdkManager.this, 200L, StringDecoder.decode(new byte[]{}, 133));
                        if (SdkManager.appTypeOf(SdkManager.this) == 0) {
                            SdkManager.launchManagerOf(SdkManager.this).resume();
                        }
                    }
                } else {
                    if ((SdkManager.appTypeOf(SdkManager.this) == 0 || SdkManager.appTypeOf(SdkManager.this) == 1) && SdkManager.launchManagerOf(SdkManager.this).isLaunching()) {
                        SdkManager.launchManagerOf(SdkManager.this).pause();
                    }
                    SdkManager.refreshAssistViewOf(SdkManager.this, XorStringDecoder.decodeXor(new byte[]{}, 86));
                    if (SdkManager.appTypeOf(SdkManager.this) == 0) {
                        SdkManager.launchManagerOf(SdkManager.this).stop();
                    }
                }
            }
        });
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Only a ready session receives the configuration command, and no toast is shown.
                if (SdkManager.checkNetworkStateOf(SdkManager.this, false)) {
                    CommandClient.getInstance().sendCommandToServer(SdkManager.contextOf(SdkManager.this).getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Before initSdk mainHandler is null, so the runnable is dropped and never runs.
     */
    private void postToMainHandler(Runnable runnable) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private void reportStatus() {
        PayStatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 211), new String[0]);
    }

    /**
     * Stores the callback, then either fails it at once for versions from 1 to 639 or sends the
     * query, whose answer comes through onRealNameInfoResult.
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    SdkManager.setRealNameInfoCallback(SdkManager.this, vivoRealNameInfoCallback);
                    int appVersionCode = Helpers.getAppVersionCode(activity, XorStringDecoder.decodeXor(new byte[]{}, 106));
                    // A version of 0 or below is not treated as old, so the query is still sent.
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (SdkManager.realNameInfoCallbackOf(SdkManager.this) != null) {
                            SdkManager.realNameInfoCallbackOf(SdkManager.this).onGetRealNameInfoFailed();
                            SdkManager.setRealNameInfoCallback(SdkManager.this, null);
                            return;
                        }
                        return;
                    }
                    GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), getRealNameInfoCommand);
                }
            }
        });
    }

    /**
     * -1 means failure; any other value is a success along with the flag. Either way the callback
     * is then cleared.
     */
    public void onRealNameInfoResult(boolean z, int i) {
        VivoRealNameInfoCallback vivoRealNameInfoCallback = this.realNameInfoCallback;
        if (vivoRealNameInfoCallback != null) {
            if (i == -1) {
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                vivoRealNameInfoCallback.onGetRealNameInfoSucc(z, i);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * The login command is always sent when a context exists. Only when z is false are the account
     * callbacks told about the login and the stat event reported.
     */
    public void loginAccountInternal(Message2 message2, boolean z, String str) {
        LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 137), XorStringDecoder.decodeXor(new byte[]{}, 247) + z);
        if (this.context == null) {
            return;
        }
        refreshAssistView(XorStringDecoder.decodeXor(new byte[]{}, 138));
        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(UserStore.from(this.context).getAppId(), z);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLoginCommand);
        if (!z) {
            notifyAccountResult(0, message2, -1);
            PayStatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 245), new String[0]);
        }
    }

    /**
     * App type 1 fills uid, ext uid and token from this package's logged-in message, and type 2
     * copies ext uid into uid. The account name is put into the map under an extra key and stays
     * null for other types or when nobody is logged in.
     */
    private Map<String, String> buildPayParams(VivoPayInfo vivoPayInfo) {
        String str = null;
        if (this.appType != 1) {
            if (this.appType == 2) {
                vivoPayInfo.setUid(vivoPayInfo.getExtUid());
            } else {
                LOG.e(StringDecoder.decode(new byte[]{}, 94), XorStringDecoder.decodeXor(new byte[]{}, 200));
            }
        } else {
            Message2 messageByPackage = MessageManager.getInstance().getMessageByPackage(this.packageName);
            if (messageByPackage != null) {
                str = messageByPackage.getAccountName();
                vivoPayInfo.setUid(messageByPackage.getId());
                vivoPayInfo.setExtUid(messageByPackage.getAccountName());
                vivoPayInfo.setToken(messageByPackage.getAccessToken());
            }
        }
        Map<String, String> map = vivoPayInfo.toMapParams();
        map.put(XorStringDecoder.decodeXor(new byte[]{}, 181), str);
        return map;
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo) {
        LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 174) + vivoPayInfo);
    }

    /**
     * The two actions and one data scheme here are the two actions the receiver compares against.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XorStringDecoder.decodeXor(new byte[]{}, 134));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 87));
        intentFilter.addDataScheme(XorStringDecoder.decodeXor(new byte[]{}, 58));
        this.context.registerReceiver(this.packageReceiver, intentFilter);
    }

    private int getAppType2() {
        return this.appType;
    }

    /**
     * Logs in with z false, so notifyAccountResult tells the listeners about the login.
     */
    public void loginAccount(Message2 message2) {
        loginAccountInternal(message2, false, XorStringDecoder.decodeXor(new byte[]{}, 7));
    }

    /**
     * One-shot: a second status without a new queryVibrateStatus call is dropped.
     */
    public void onVibrateStatus(int i) {
        VibrateStatusCallback vibrateStatusCallback = this.vibrateStatusCallback;
        if (vibrateStatusCallback != null) {
            vibrateStatusCallback.onReceivedVibrateStatus(i);
            this.vibrateStatusCallback = null;
        }
    }

    /**
     * A finishing or null activity gets no dialog. The dialog cannot be cancelled by the user.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each call replaces the held dialog reference, so dismiss reaches only the newest dialog.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(Constants.getString(XorStringDecoder.decodeXor(new byte[]{}, 190)));
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        // After 3 s the dialog closes on its own, and a toast is shown if the session is still not
        // in state 0.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkManager.dismissProgressDialogOf(SdkManager.this, activity);
                if (SdkManager.orderManagerOf(SdkManager.this) != null && SdkManager.orderManagerOf(SdkManager.this).getState() != 0) {
                    Toast.makeText(SdkManager.contextOf(SdkManager.this), Constants.getString(XorStringDecoder.decodeXor(new byte[]{}, 83)), 0).show();
                }
            }
        }, 3000L);
    }

    /**
     * Ignores a null callback. The set is created on first use on the main thread, and being a
     * HashSet it keeps each callback only once.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback vivoAccountCallback) {
        if (vivoAccountCallback == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.accountCallbacksOf(SdkManager.this) == null) {
                    SdkManager.setAccountCallbacks(SdkManager.this, new HashSet());
                }
                SdkManager.accountCallbacksOf(SdkManager.this).add(vivoAccountCallback);
            }
        });
    }

    /**
     * Stores the exit callback, then either confirms the exit at once or sends jump type 31 and
     * waits for confirmExit or cancelExit.
     */
    public void confirmExitGame(final Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                SdkManager.setExitCallback(SdkManager.this, vivoExitCallback);
                SessionConnector connector = SdkManager.orderManagerOf(SdkManager.this).getConnector();
                if (connector instanceof PluginServiceClient) {
                    // Legacy PluginServiceClient versions, and any connector that is not a
                    // PluginServiceClient, confirm the exit at once.
                    if (((PluginServiceClient) connector).isLegacyVersion()) {
                        SdkManager.exitCallbackOf(SdkManager.this).onExitConfirm();
                        SdkManager.setExitCallback(SdkManager.this, null);
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    return;
                }
                SdkManager.exitCallbackOf(SdkManager.this).onExitConfirm();
                SdkManager.setExitCallback(SdkManager.this, null);
            }
        });
    }

    /**
     * Logs out with code 20000 before confirming the exit. The PayFlow launch state is reset even
     * when no exit callback was waiting.
     */
    public void confirmExit(String str) {
        LOG.d(StringDecoder.decode(new byte[]{}, 185), XorStringDecoder.decodeXor(new byte[]{}, 94) + str);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        PayFlow payFlow = this.secretaryManager;
        if (payFlow != null) {
            payFlow.resetLaunchState();
        }
    }

    /**
     * Answers at once with a fixed code and empty text for versions 640 and below; otherwise it
     * stores the callback under str and sends the command.
     */
    public void callVivoUnion(final Context context, final String str, final String str2, final VivoCallback vivoCallback) {
        LOG.d(StringDecoder.decode(new byte[]{}, 22), XorStringDecoder.decodeXor(new byte[]{}, 5) + str);
        if (context == null) {
            return;
        }
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.checkNetworkOf(SdkManager.this)) {
                    if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 32)) <= 640) {
                        vivoCallback.onCallbackResult(str, XorStringDecoder.decodeXor(new byte[]{}, 52), "");
                        return;
                    }
                    // A second call with the same str replaces the earlier callback, which then
                    // never hears back.
                    SdkManager.vivoCallbacksOf(SdkManager.this).put(str, vivoCallback);
                    VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
                    vivoUnionCommand.setCommandParams(str, str2);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), vivoUnionCommand);
                }
            }
        });
    }

    /**
     * Removes the pay callback under the given key; a missing key is harmless.
     */
    private void removePayCallback(String str) {
        LOG.d(StringDecoder.decode(new byte[]{}, 197), XorStringDecoder.decodeXor(new byte[]{}, 20) + str);
        this.payCallbacks.remove(str);
    }

    /**
     * Only FORUM and SECRETARY do anything; other jump types are ignored, and a null type or
     * missing context is logged.
     */
    public void openJump(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 194), XorStringDecoder.decodeXor(new byte[]{}, 122));
        } else if (this.context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 236), XorStringDecoder.decodeXor(new byte[]{}, 249));
        } else {
            switch (jumpType) {
                case FORUM:
                    launchForum();
                    break;
                case SECRETARY:
                    showSecretary();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the forum path from login state and version. Logged in with 1540 or later sends an
     * indirect jump. Logged in with 600 to 1539 opens a URL template with the package name filled
     * in. Not logged in with 1500 or later uses jump 2. Every other case, such as logged in on 500
     * or logged out on 1200, uses the client activity with code 26.
     */
    private void launchForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 133));
        boolean z2 = MessageManager.getInstance().getMessageByPackage(this.packageName) != null;
        if (z2 && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(new byte[]{}, 49), XorStringDecoder.decodeXor(new byte[]{}, 151));
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 111), XorStringDecoder.decodeXor(new byte[]{}, 131));
            String replace = XorStringDecoder.decodeXor(new byte[]{}, 254).replace(StringDecoder.decode(new byte[]{}, 31), this.packageName);
            JumpUtils.jumpTo(getTopActivity(), replace, this.packageName, hashMap);
            return;
        }
        if (!z2 && appVersionCode >= 1500) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put(XorStringDecoder.decodeXor(new byte[]{}, 57), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, hashMap2);
            return;
        }
        HashMap hashMap3 = new HashMap();
        hashMap3.put(StringDecoder.decode(new byte[]{}, 49), String.valueOf(26));
        hashMap3.put(XorStringDecoder.decodeXor(new byte[]{}, 177), String.valueOf(true));
        JumpUtils.jumpToClientActivity(getTopActivity(), StringDecoder.decode(new byte[]{}, 135), this.context.getPackageName(), hashMap3);
    }
}
