/*
 * Binds to a plugin service, registers this app's callbacks with it, and relays the service's
 * callbacks onto the main thread into SdkManager, MessageManager and CommandClient. onInit may
 * start a plugin activity, then binds after 100 ms; serviceConnection registers callbacks when the
 * binding connects and flags a reconnect when it drops. sendCommand stores a pending command and
 * rebinds; on the next connection after a drop, the saved login state and then that command are
 * replayed to the server. reconnectService makes up to three bind attempts per round before
 * reporting state 3 to the listener.
 */
package com.vivo.unionsdk.plugin2;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.messages.Message;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceClient extends SessionConnector {
    /**
     * Set only after startActivity returns without throwing; reset to false when a bind succeeds
     * or retries run out, so each reconnect round starts the activity at most once.
     */
    private boolean activityStarted = false;  // plugin启动标志
    /**
     * Compared against 600 and 620 to pick the registration path and answer the version queries
     * below.
     */
    private int serviceVersion = 0;
    private ExecuteServiceAIDL serviceAidl; // 服务aidl
    /**
     * Set by onServiceDisconnected and read on the next onServiceConnected, where it selects the
     * replay path instead of reporting state 0.
     */
    private boolean needReconnect = false; // 是否需要重连
    /**
     * Holds only the latest command passed to sendCommand; it is sent and cleared on the next
     * connection that follows a disconnect.
     */
    private BaseCommand pendingCommand = null; // 需要重连的命令
    /**
     * Counts reconnectService bind attempts in the current round, and is reset to 0 on success or
     * after the third failure.
     */
    private int reconnectCount; // 重连次数
    private Handler mainHandler; // 主线程handler

    public PluginServiceClient(Context context, String sdkVersion, int appVersion, int serviceVersion, SessionListener listener) {
        super(context, sdkVersion, appVersion, listener);
        this.serviceVersion = serviceVersion;
        // Bound to the context's main looper, so every callback below and the delayed bind in
        // onInit run on the main thread rather than on binder threads.
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * 服务绑定
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder b) {
            serviceAidl = ExecuteServiceAIDL.Stub.asInterface(b);
            try {
                // Services below 600 get the legacy registration with the account, pay and
                // single-pay callbacks plus the current orientation; newer ones get clientCallBack
                // and a fresh Binder object tied to the package name.
                if (serviceVersion < 600) {
                    serviceAidl.registerCallBack(context.getPackageName(), accountCallBack, payRechargeCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    serviceAidl.registerClient(clientCallBack, context.getPackageName(), appId, appVersion,
                            4771);
                    serviceAidl.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // Returning here skips clearing needReconnect, so after a drop the replay path
                // still runs on the next successful connection.
                String msgPrinter = StringDecryptor.decrypt(new byte[]{}, 1) + activityStarted
                        + XorStringDecoder.decode(new byte[]{}, 168) + reconnectCount;
                LOG.e(XorStringDecoder.decode(new byte[]{}, 55), msgPrinter);
                reconnectService();
                e.printStackTrace();
                return;
            }
            String message = StringDecryptor.decrypt(new byte[]{}, 10) + needReconnect;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 54), message);
            // A first connection only reports state 0; after a drop, the session is rebuilt
            // instead.
            if (!needReconnect) {
                listener.onStateChanged(0);
            } else {
                // 发送进程重启通知
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // Restores login from the message stored for this package; if it has an id and its
                // parent is found, the parent is attached too.
                Message msg = MessageManager.getInstance().getMessageByPackage(context.getPackageName());
                if (msg != null) {
                    String messageLog = XorStringDecoder.decode(new byte[]{}, 230) + msg.getPackageName();
                    LOG.d(StringDecryptor.decrypt(new byte[]{}, 87), messageLog);
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(msg);
                    if (msg.hasId()) {
                        Message parentMsg = MessageManager.getInstance().getMessageById(msg.getParentId());
                        if (parentMsg != null) {
                            String messageStr = StringDecryptor.decrypt(new byte[]{}, 237) + parentMsg.getPackageName();
                            LOG.d(StringDecryptor.decrypt(new byte[]{}, 136), messageStr);
                            command.addParentParam(parentMsg);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
                // Sent after the restore command so the server has the login state before the
                // pending work arrives, then cleared so it is sent once.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared on both paths so a later connection without a drop reports state 0 again.
            needReconnect = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            String message = StringDecryptor.decrypt(new byte[]{}, 245) + arg0;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 96), message);
            // getAidl returns null from here until the next connection.
            serviceAidl = null;
            needReconnect = true;
            SdkManager.getInstance().retryPendingOrders();
        }
    };

    private IClient clientCallBack = new IClient.Stub() {

        @Override
        public void doCommandCallback(int commandId, String jsonParams) {
            // Forwards the command id and JSON from the service unchanged to CommandClient.
            CommandClient.getInstance().onReceiveServerCommand(commandId, jsonParams, true);
        }
    };

    /**
     * 帐号回调
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        /**
         * 登录成功回调
         */
        @Override
        public void loginResult(String openId, String userName, String authToken) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 122), StringDecryptor.decrypt(new byte[]{}, 197));
            // The message is built on the binder thread; the posted runnable registers it under
            // the package name before loginAccount uses it.
            Message msg = new Message();
            msg.setUserId(openId);
            msg.setUserName(userName);
            msg.setToken(authToken);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MessageManager.getInstance().register(context.getPackageName(), msg, null);
                    SdkManager.getInstance().loginAccount(msg);
                }
            });
        }

        /**
         * 取消登录回调
         */
        @Override
        public void loginCancel() {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 2), StringDecryptor.decrypt(new byte[]{}, 190));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports the cancelled login as an account change, using a decoded constant
                    // as its argument.
                    SdkManager.getInstance().notifyAccountChanged(StringDecryptor.decrypt(new byte[]{}, 120));
                }
            });
        }

        /**
         * 更新取消回调
         */
        @Override
        public void updateCancel() {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 118), StringDecryptor.decrypt(new byte[]{}, 47));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().notifyAccountChanged(StringDecryptor.decrypt(new byte[]{}, 39));
                }
            });
        }
    };

    /**
     * 交易服务回调
     */
    private IPayAndRechargeCallBack payRechargeCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void payResult(final String orderNo, final boolean payState, final String errorCode, String msg, String jsonRspData) {
            String messageLog = StringDecryptor.decrypt(new byte[]{}, 32) + orderNo
                    + XorStringDecoder.decode(new byte[]{}, 52) + errorCode;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 124), messageLog);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The result carries only the order number. A success goes to
                    // notifyOrderResult; a failure whose code equals a decoded constant goes to
                    // notifyOrderFailed; any other code, for example "X", goes to
                    // notifyOrderResultCode(info, "X", false).
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(orderNo).build();
                    if (payState) {
                        SdkManager.getInstance().notifyOrderResult(resultInfo, false);
                    } else {
                        // Calling equals on the constant means a null errorCode does not throw and
                        // falls to notifyOrderResultCode.
                        if (StringDecryptor.decrypt(new byte[]{}, 181).equals(errorCode)) {
                            SdkManager.getInstance().notifyOrderFailed(resultInfo, false);
                        } else {
                            SdkManager.getInstance().notifyOrderResultCode(resultInfo, errorCode, false);
                        }
                    }
                }
            });
        }

        @Override
        public void rechargeResult(final String orderNo, final boolean chargeState, final String errorCode, String msg, String jsonRspData) {
            String messageLog = XorStringDecoder.decode(new byte[]{}, 167) + errorCode;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 177), messageLog);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (chargeState) {
                        // Recharge results pass null as the result info, since orderNo is not used
                        // inside the runnable.
                        SdkManager.getInstance().notifyOrderResult(null, false);
                    } else {
                        if (StringDecryptor.decrypt(new byte[]{}, 96).equals(errorCode)) {
                            SdkManager.getInstance().notifyOrderFailed(null, false);
                        } else {
                            SdkManager.getInstance().notifyOrderResultCode(null, errorCode, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * 单机支付回调
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(final String name, final boolean result, final String laststate, String message, String uploadRCmd) {
            String messageLog = XorStringDecoder.decode(new byte[]{}, 187) + name
                    + StringDecryptor.decrypt(new byte[]{}, 152) + laststate;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 236), messageLog);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Single-pay uses name as the transaction number and laststate as the result
                    // code, with the same three-way choice as payResult.
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(name).build();
                    if (result) {
                        SdkManager.getInstance().notifyOrderResult(resultInfo, false);
                    } else {
                        if (XorStringDecoder.decode(new byte[]{}, 232).equals(laststate)) {
                            SdkManager.getInstance().notifyOrderFailed(resultInfo, false);
                        } else {
                            SdkManager.getInstance().notifyOrderResultCode(resultInfo, laststate, false);
                        }
                    }
                }
            });
        }
    };


    /**
     * For example, version 610 returns true and 620 returns false.
     */
    public boolean isVersionBelow620() {
        return (serviceVersion < 620);
    }

    /************************************************** 内部方法 **************************************************/

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            // An explicit component targets one activity; FLAG_ACTIVITY_NEW_TASK is required when
            // starting an activity from a context that is not an Activity.
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(new byte[]{}, 229),
                    XorStringDecoder.decode(new byte[]{}, 83)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityStarted = true;
        } catch (Exception e) {
            // On failure, activityStarted stays false, so the next reconnect round tries to start
            // the activity again.
            LOG.e(XorStringDecoder.decode(new byte[]{}, 93), StringDecryptor.decrypt(new byte[]{}, 100));
        }
    }

    /**
     * 绑定服务
     *
     */
    private boolean bindPluginService() {
        // bindService returns true when the bind request is accepted, and BIND_AUTO_CREATE creates
        // the service if it is not running; the connection then arrives in serviceConnection.
        Intent intent = new Intent(XorStringDecoder.decode(new byte[]{}, 64));
        intent.setPackage(XorStringDecoder.decode(new byte[]{}, 185));
        intent.setComponent(new ComponentName(XorStringDecoder.decode(new byte[]{}, 53),
                StringDecryptor.decrypt(new byte[]{}, 54)));
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 尝试重新连接服务
     *
     */
    private void reconnectService() {
        // Trace: the count goes to 1, the bind fails and the method recurses; the count goes to 2,
        // fails and recurses; the count goes to 3 and fails, so the round ends with state 3 and
        // both flags reset.
        if (!activityStarted) {
            startPluginActivity();
        }
        reconnectCount++;
        if (bindPluginService()) {
            activityStarted = false;
            reconnectCount = 0;
        } else if (reconnectCount < 3) {
            reconnectService();
        } else {
            activityStarted = false;
            reconnectCount = 0;
            if (listener != null) {
                listener.onStateChanged(3);
            }
        }
    }

    // 初始化：非vivo机型先启动插件界面，再延迟绑定服务
    @Override
    public void onInit() {
        // Logging is set up before any other step here logs.
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // Only when Helpers.isVivoMobile() returns false is the plugin activity started before
        // binding.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // The bind runs 100 ms later on the main handler, after the activity start above.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean result = bindPluginService();
                String message = XorStringDecoder.decode(new byte[]{}, 79) + serviceVersion
                        + StringDecryptor.decrypt(new byte[]{}, 103) + result;
                LOG.i(XorStringDecoder.decode(new byte[]{}, 148), message);
                // This first bind is not counted, so startup can make up to four bind attempts in
                // total: this one plus three in reconnectService.
                if (!result && reconnectCount < 3) {
                    reconnectService();
                }
            }
        }, 100L);
    }

    // 帐号服务版本号
    public int getVersion() {
        return this.serviceVersion;
    }

    // 服务aidl
    public ExecuteServiceAIDL getAidl() {
        // Null before the first connection and after any disconnect.
        return this.serviceAidl;
    }

    // 是否是低版本核心帐号
    public boolean isLegacyVersion() {
        // Matches the legacy registration branch in onServiceConnected.
        return (serviceVersion < 600);
    }

    // 执行命令
    public void sendCommand(BaseCommand cmd) {
        String messageLog = XorStringDecoder.decode(new byte[]{}, 248) + cmd;
        LOG.i(XorStringDecoder.decode(new byte[]{}, 94), messageLog);
        // A second call before reconnection overwrites the stored command, and it is delivered
        // only when onServiceConnected sees needReconnect set.
        this.pendingCommand = cmd;
        this.reconnectService();
    }

    public void registerClient(int remoteVersion) {
        try {
            // appVersion is updated before the remote call, so it keeps the new value even if
            // registration fails; any exception, including a null serviceAidl, is caught and
            // logged.
            this.appVersion = remoteVersion;
            serviceAidl.registerClient(clientCallBack, context.getPackageName(), appId, appVersion, 4771);
        } catch (Exception e) {
            String messageLog = StringDecryptor.decrypt(new byte[]{}, 77) + e;
            LOG.e(XorStringDecoder.decode(new byte[]{}, 39), messageLog);
        }
    }
}
