/*
 * Connects the vivo union SDK to the BasePayHandler payment contract. init registers listeners and
 * starts a 200 ms poll whose OnStop handler runs the login flow, and it also wires the exit and
 * settings callbacks into PaymentManager. pay stores the PayConfig in currentPayResult and hands
 * off to PayOrderTask. PayOrderTask either defers the payment behind a login or signs a parameter
 * map and calls payV2. payCallback, onActivityResult and onResume each set a result code on that
 * shared object and end in onPayFinish, which clears payPending. Successful vivo transactions are
 * queued in OrderManager, and payListener confirms them back to vivo once the server response
 * succeeds.
 */
package com.talletra.pay.vivo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.sdk.pay.message.DeviceInfo;
import app.net.message.NamedCode;
import app.net.message.Request2;
import app.net.message.Response2;
import O0oo0O0.ooOOOOOO.pay.OrderManager;
import O0oo0O0.ooOOOOOO.pay.PaymentManager;
import O0oo0O0.ooOOOOOO.pay.PayConfig;
import O0oo0O0.ooOOOOOO.pay.ResultDispatcher;
import app.core.hook.LoginTipDialog;
import app.core.hook.PollTask;
import app.core.hook.RequestSigner;
import app.core.util.AppUtils;
import ad.floaticon.callback.FloatIconListener;
import app.event.bus.EventBus2;
import app.lifecycle.bridge.SdkManager;
import app.launch.config.LaunchConfig;
import app.config.loader.MmkvUtils;
import app.config.loader.PrefsUtils;
import app.config.loader.LogUtils;
import app.config.loader.ProcessUtils;
import app.config.loader.ThreadUtils3;
import app.sdk.base.core.ad.manager.callback.AdSdkManager;
import callback.Callback2;
import sdk.VivoSdkManager;
import ui.toast.ToastUtil;
import com.talmetec.hub.AnalyticsHub;
import com.payment.core.BasePayHandler;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.hgj.inapp.IInApp;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vivo手机渠道支付处理器
 * 负责vivo SDK初始化、登录授权、实名认证、支付流程管理
 */
public class VivoPayment extends BasePayHandler {

    // 解码得到的字符串常量
    public final String payTag;
    public final String payKey;
    // 支付渠道类型
    public final int payTypeCode;
    // 支付属性标记
    public final int payAttribute;

    // 当前支付结果对象
    public PayConfig currentPayResult = null;
    // 支付进行中标记
    public Boolean payPending = false;
    // 轮询任务
    public PollTask pollTask;
    // 定时任务执行器
    public ScheduledExecutorService scheduler;
    // 恢复次数计数
    public int resumeCount = 0;

    // 登录是否已有回调结果
    public boolean channelLoaded;
    // 登录完成后需继续发起支付的标记
    public boolean cancelled;
    // 登录提示对话框
    public LoginTipDialog tokenInfo;

    // 支付回调
    public VivoPayCallback payCallback;
    // 登录提示对话框的回调
    public Callback2 loginListener;
    // 订单结果监听
    public FloatIconListener payListener;
    // SDK结果回调，收到后停止轮询
    public SdkManager.ResultCallback initListener;

    /**
     * 构造函数
     */
    public VivoPayment() {
        // 解码字符串常量
        this.payTag = StringDecryptor.decrypt2(new byte[]{}, 41);
        this.payKey = StringDecryptor.decrypt2(new byte[]{}, 80);
        // 初始化支付渠道类型
        this.payTypeCode = 0x6b;
        // getPayAttribute returns this value; getPayType returns payTypeCode, which is set on the
        // line above.
        this.payAttribute = 3;
        XorStringDecoder.decodeXor(new byte[]{}, 215);
        // 初始化轮询任务和调度器
        this.pollTask = new PollTask();
        // The pool has one thread, so scheduleWithFixedDelay in startPolling runs pollTask on a
        // single worker and two runs never overlap.
        this.scheduler = Executors.newScheduledThreadPool(0x1);
        // SDK结果回调 - 停止轮询
        this.initListener = new SdkManager.ResultCallback() {
            // startPolling registers this callback with SdkManager. Any result code, whatever its
            // value, forces the poll task to stop. startPolling also attaches an OnStop handler
            // that calls startLogin.
            @Override
            public void onResult(int resultCode) {
                String logMsg = StringDecryptor.decrypt2(new byte[]{}, 214);
                String detail = StringDecryptor.decrypt2(new byte[]{}, 52);
                LogUtils.logDebugTraced(logMsg, detail);
                PollTask task = VivoPayment.this.pollTask;
                task.setForceStop(true);
            }
        };
        // 登录提示对话框的回调：重新登录或退出
        this.loginListener = new Callback2() {
            // This listener is attached to LoginTipDialog in the onFailure branch of
            // showAgreementDialog. Confirming retries vivo login with the current activity; the
            // error path exits the app.
            @Override
            public void onSuccess() {
                String logMsg = XorStringDecoder.decodeXor(new byte[]{}, 56);
                String detail = StringDecryptor.decrypt2(new byte[]{}, 254);
                LogUtils.logDebugTraced(logMsg, detail);
                logMsg = XorStringDecoder.decodeXor(new byte[]{}, 233);
                detail = XorStringDecoder.decodeXor(new byte[]{}, 8);
                LogUtils.logDebugTraced(logMsg, detail);
                String eventKey = StringDecryptor.decrypt2(new byte[]{}, 11);
                // An analytics event is recorded before each retried login, so retries can be
                // counted apart from the first attempt.
                AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), eventKey);
                Activity activity = SdkManager.getInstance().getActivityOrCurrent();
                VivoUnionSDK.login(activity);
            }

            @Override
            public void onError() {
                Activity activity = SdkManager.getInstance().getActivityOrCurrent();
                AppUtils.exitApp(activity);
            }
        };
        // 支付结果回调
        this.payCallback = new VivoPayCallback() {
            // payV2 in PayOrderTask receives this callback. The vivo codes map to PayConfig codes
            // as follows: 0 gives 0 and queues the transaction for confirmation, -1 gives 2, any
            // other code gives 1, and -100 triggers a missed-order query instead. For example, a
            // user who backs out with code -1 ends with currentPayResult code 2 and a matching
            // message.
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderInfo) {
                // 构建日志详情
                String resultStr = XorStringDecoder.decodeXor(new byte[]{}, 204) + orderInfo.getCpOrderNumber() + XorStringDecoder.decodeXor(new byte[]{}, 39) + resultCode;
                String logTag = StringDecryptor.decrypt2(new byte[]{}, 121);
                LogUtils.logDebugTraced(logTag, resultStr);
                // On success the order is recorded in two places. The transaction number goes into
                // an OrderManager list, and a Request2 carrying both the local order id and the
                // vivo transaction number goes to addCallback, whose response later reaches
                // payListener.
                if (resultCode == 0) {
                    VivoPayment.this.currentPayResult.setResultCode(0);
                    VivoPayment.this.currentPayResult.setMessage(StringDecryptor.decrypt2(new byte[]{}, 132));
                    String orderId = VivoPayment.this.currentPayResult.getOrderId();
                    String successMsg = StringDecryptor.decrypt2(new byte[]{}, 98) + orderId;
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 229), successMsg);
                    // When orderInfo is null the transaction number falls back to an empty string,
                    // so the list entry and the request still get a non-null value.
                    String transNo = orderInfo != null ? orderInfo.getTransNo() : "";
                    OrderManager.getInstance().appendToList(XorStringDecoder.decodeXor(new byte[]{}, 131), transNo);
                    OrderManager orderManager = OrderManager.getInstance();
                    Request2.Builder builder = new Request2.Builder();
                    builder.setOrderId(VivoPayment.this.currentPayResult.getOrderId());
                    builder.setTransNo(transNo);
                    Request2 request = builder.build();
                    orderManager.addCallback(StringDecryptor.decrypt2(new byte[]{}, 244), request);
                } else if (resultCode == -1) {
                    String cancelMsg = StringDecryptor.decrypt2(new byte[]{}, 193) + (orderInfo != null ? orderInfo.getProductPrice() : StringDecryptor.decrypt2(new byte[]{}, 89));
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 133), cancelMsg);
                    VivoPayment.this.currentPayResult.setResultCode(2);
                    VivoPayment.this.currentPayResult.setMessage(StringDecryptor.decrypt2(new byte[]{}, 188));
                } else if (resultCode == -100) {
                    // Code -100 returns before onPayFinish, so payPending stays true and the
                    // outcome is left to queryMissedOrders. The pending check in onResume can
                    // still finish the payment with -2.
                    VivoPayment.this.queryMissedOrders();
                    return;
                } else {
                    // Every code other than 0, -1 and -100 lands here and becomes failure code 1.
                    String cancelMsg = StringDecryptor.decrypt2(new byte[]{}, 176) + (orderInfo != null ? orderInfo.getProductPrice() : XorStringDecoder.decodeXor(new byte[]{}, 159));
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 44), cancelMsg);
                    VivoPayment.this.currentPayResult.setResultCode(1);
                    VivoPayment.this.currentPayResult.setMessage(XorStringDecoder.decodeXor(new byte[]{}, 219));
                }
                // Every branch except -100 ends here; onPayFinish clears payPending before passing
                // the result to the base class.
                VivoPayment.this.onPayFinish(VivoPayment.this.currentPayResult);
            }
        };
        // 订单结果回调：成功时上报订单完成并清理本地记录
        this.payListener = new FloatIconListener() {
            @Override
            public void onEvent(Response2 response, DeviceInfo info) {
                String statusStr = StringDecryptor.decrypt2(new byte[]{}, 74) + response.isSuccess();
                String logTag = StringDecryptor.decrypt2(new byte[]{}, 217);
                LogUtils.logDebugTraced(logTag, statusStr);
                // A failed response returns early and leaves the queued entry untouched, so a
                // later successful response can still confirm it.
                if (!response.isSuccess()) return;
                // The device model from DeviceInfo is the lookup key for the queued order; it
                // becomes an empty string when info is null.
                String model = info != null ? info.getModel() : "";
                OrderManager orderMgr = OrderManager.getInstance();
                Request2 request = orderMgr.findOrder(XorStringDecoder.decodeXor(new byte[]{}, 172), model);
                if (request != null) {
                    String token = request.getToken();
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 195), XorStringDecoder.decodeXor(new byte[]{}, 55));
                    // The order token is reported to vivo as complete, then removed from both the
                    // list and the store so the same order is not confirmed twice.
                    VivoUnionSDK.reportOrderComplete(Arrays.asList(token), true);
                    OrderManager.getInstance().removeFromList(XorStringDecoder.decodeXor(new byte[]{}, 82), token);
                    OrderManager.getInstance().removeFromStore(StringDecryptor.decrypt2(new byte[]{}, 109), token);
                } else {
                    // When no queued order matches, the response is only logged and nothing is
                    // reported to vivo.
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 70), StringDecryptor.decrypt2(new byte[]{}, 171));
                }
            }
        };
    }

    /**
     * 通过SDK管理器登录并处理登录结果
     */
    public final void showAgreementDialog() {
        // Logs in through VivoSdkManager rather than showing a dialog, and handles three outcomes.
        // onSuccess and onFailure both set channelLoaded, which suppresses the 15-second retry in
        // startLogin; onError does not set it.
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        VivoSdkManager sdkMgr = VivoSdkManager.getInstance();
        sdkMgr.login(activity, new AdSdkManager() {
            @Override
            public void onError(int errorCode) {
                String errorMsg = StringDecryptor.decrypt2(new byte[]{}, 133);
                // onError reports status 1 and leaves channelLoaded false, so the delayed retry in
                // startLogin still calls login again.
                VivoPayment.this.reportEvent(errorMsg, 1);
            }

            @Override
            public void onSuccess(String token, String extra, String orderNo) {
                VivoPayment.this.channelLoaded = true;
                // The extra analytics event fires only when both extra and orderNo are non-empty.
                if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(orderNo)) {
                    String logMsg = StringDecryptor.decrypt2(new byte[]{}, 20);
                    LogUtils.logDebugTraced(logMsg, StringDecryptor.decrypt2(new byte[]{}, 54));
                    String eventKey = StringDecryptor.decrypt2(new byte[]{}, 159);
                    AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), eventKey);
                }
                String targetMsg = StringDecryptor.decrypt2(new byte[]{}, 76);
                // Status 0 is dispatched as login success before the real-name query and the MMKV
                // write that follow.
                VivoPayment.this.reportEvent(targetMsg, 0);
                VivoPayment.this.queryRealNameInfo();
                // The extra value from the login result is persisted through storeOrderId.
                VivoPayment.this.storeOrderId(extra);
                // startPayment sets cancelled when it has to log in first. A fresh PayOrderTask is
                // built here, and its constructor reads currentPayResult, so the payment that
                // triggered the login must still be stored there.
                if (VivoPayment.this.cancelled) {
                    PayOrderTask orderTask = new PayOrderTask();
                    PayOrderTask task = orderTask;
                    task.startPayment();
                }
            }

            @Override
            public void onFailure() {
                // Login failure reports status 1 and marks channelLoaded, so the timed retry is
                // skipped and the tip dialog takes over.
                String failMsg = XorStringDecoder.decodeXor(new byte[]{}, 197);
                VivoPayment.this.reportEvent(failMsg, 1);
                VivoPayment.this.channelLoaded = true;
                // The dialog is created lazily on the first failure and reused afterwards; each
                // failure re-attaches loginListener and shows it again.
                if (tokenInfo == null) {
                    LoginTipDialog dialog = new LoginTipDialog(SdkManager.getInstance().getTopContext());
                    tokenInfo = dialog;
                }
                tokenInfo.setListener(loginListener);
                tokenInfo.show();
            }
        });
    }

    /**
     * 存储订单ID到本地缓存
     */
    public final void storeOrderId(String orderNo) {
        String key = XorStringDecoder.decodeXor(new byte[]{}, 149);
        // Writes through the default MMKV instance returned by getMMKV.
        MmkvUtils.getMMKV().putString(key, orderNo);
    }

    /**
     * 首次运行时获取渠道信息
     */
    public final void fetchChannelInfo() {
        String key = XorStringDecoder.decodeXor(new byte[]{}, 156);
        String defaultValue = XorStringDecoder.decodeXor(new byte[]{}, 155);
        // Channel info is fetched only while this MMKV flag is false, so normally once per
        // install.
        boolean hasConfig = MmkvUtils.getBoolean(key, false);
        String logMsg = defaultValue + hasConfig;
        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 129), logMsg);
        if (!hasConfig) {
            String fetchMsg = XorStringDecoder.decodeXor(new byte[]{}, 37);
            LogUtils.logDebugTraced(fetchMsg, XorStringDecoder.decodeXor(new byte[]{}, 49));
            AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 122));
            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                @Override
                public void onReadResult(String channelInfo) {
                    String configKey = StringDecryptor.decrypt2(new byte[]{}, 22);
                    // The flag is set before the empty check below, so an empty channelInfo also
                    // counts as fetched and is not requested again.
                    MmkvUtils.putBoolean(configKey, true);
                    String infoKey = StringDecryptor.decrypt2(new byte[]{}, 182);
                    MmkvUtils.putString(infoKey, channelInfo);
                    String resultMsg = StringDecryptor.decrypt2(new byte[]{}, 241) + channelInfo;
                    LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 73), resultMsg);
                    // With empty channel info the raw value is still stored under its key, but
                    // setLastResult and the completion event are skipped.
                    if (TextUtils.isEmpty(channelInfo)) return;
                    VivoSdkManager sdkMgr = VivoSdkManager.getInstance();
                    sdkMgr.setLastResult(channelInfo);
                    String completeMsg = StringDecryptor.decrypt2(new byte[]{}, 170);
                    LogUtils.logDebugTraced(completeMsg, StringDecryptor.decrypt2(new byte[]{}, 86));
                    String completeEvent = XorStringDecoder.decodeXor(new byte[]{}, 217);
                    AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), completeEvent);
                }
            });
        }
    }

    /**
     * 构造带本应用包名的Intent并启动对应页面
     */
    public final void openAppSettings() {
        // Builds an intent whose data URI joins two fixed prefixes, each followed by the package
        // name. For package a.b this gives prefix1 + "a.b" + prefix2 + "a.b". startActivity throws
        // ActivityNotFoundException when nothing resolves the intent, and this method does not
        // catch it.
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        String action = StringDecryptor.decrypt2(new byte[]{}, 111);
        Intent intent = new Intent(action);
        String schemeStr = XorStringDecoder.decodeXor(new byte[]{}, 113) + activity.getPackageName();
        String schemeEnd = XorStringDecoder.decodeXor(new byte[]{}, 7) + activity.getPackageName();
        Uri uri = Uri.parse(schemeStr + schemeEnd);
        intent.setData(uri);
        String extraKey = StringDecryptor.decrypt2(new byte[]{}, 6);
        String extraVal = StringDecryptor.decrypt2(new byte[]{}, 112);
        intent.putExtra(extraKey, extraVal);
        // initSdkCallbacks registers this method with PaymentManager as the open-settings
        // callback.
        activity.startActivity(intent);
    }

    /**
     * 上报事件到结果分发器
     */
    public void reportEvent(String eventName, int status) {
        // Wraps the event name and status in one NamedCode and passes it to both onResponse and
        // dispatchResult of the ResultDispatcher singleton, in that order. This class passes
        // status 0 on login success, 1 on login error or failure, and 2 when the switch is off in
        // startLogin.
        NamedCode namedCode = new NamedCode(eventName, status);
        ResultDispatcher dispatcher = ResultDispatcher.getInstance();
        dispatcher.onResponse(namedCode);
        ResultDispatcher dispatcher2 = ResultDispatcher.getInstance();
        dispatcher2.dispatchResult(namedCode);
    }

    /**
     * 设置退出回调：结束当前进程
     */
    public final void exitApp() {
        // Nothing exits here; the runnable is only registered with PaymentManager and runs
        // whenever that manager invokes it.
        PaymentManager paymentMgr = PaymentManager.getInstance();
        Runnable exitTask = new Runnable() {
            @Override
            public void run() {
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                // System.exit is reached only if killProcess on the own pid returns.
                System.exit(0);
            }
        };
        paymentMgr.setExitCallback(exitTask);
    }

    /**
     * 启动登录流程
     */
    public final void startLogin() {
        // 检查是否在主进程
        Context context = SdkManager.getInstance().getTopContext();
        // Login proceeds only when three gates pass in order: main process, launcher activity on
        // top, then checkSwitchFour. A failed gate only logs, except the switch check, which has
        // its own fallback branch.
        boolean isMainProcess = ProcessUtils.isMainProcess(context);
        if (!isMainProcess) {
            String warnMsg = StringDecryptor.decrypt2(new byte[]{}, 152);
            String detail = StringDecryptor.decrypt2(new byte[]{}, 228);
            LogUtils.logDebugTraced(warnMsg, detail);
        } else {
            // 检查是否在Launcher Activity
            context = SdkManager.getInstance().getTopContext();
            // isNotLauncherActivity compares the top context's class name with the configured link
            // URL and the package's launcher activity.
            boolean isNotLauncher = isNotLauncherActivity(context);
            if (isNotLauncher) {
                String errorMsg = StringDecryptor.decrypt2(new byte[]{}, 143);
                String detail = StringDecryptor.decrypt2(new byte[]{}, 16);
                LogUtils.logDebugTraced(errorMsg, detail);
            } else {
                // 检查开关配置
                boolean switchEnabled = AppUtils.checkSwitchFour();
                String logMsg = StringDecryptor.decrypt2(new byte[]{}, 105) + switchEnabled;
                LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 243), logMsg);
                // With the switch on, privacy consent is given to the SDK before the first vivo
                // login call.
                if (switchEnabled) {
                    Application app = SdkManager.getInstance().getApplication();
                    VivoSdkManager sdkMgr = VivoSdkManager.getInstance();
                    sdkMgr.agreePrivacy(app);
                    String loginMsg = StringDecryptor.decrypt2(new byte[]{}, 98);
                    LogUtils.logDebugTraced(loginMsg, XorStringDecoder.decodeXor(new byte[]{}, 209));
                    String eventKey = XorStringDecoder.decodeXor(new byte[]{}, 53);
                    AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), eventKey);
                    Activity activity = SdkManager.getInstance().getActivityOrCurrent();
                    VivoUnionSDK.login(activity);
                    // 15秒后仍无登录回调则重试登录
                    EventBus2 eventBus = EventBus2.getInstance();
                    Runnable retryTask = new Runnable() {
                        @Override
                        public void run() {
                            // Both showAgreementDialog callbacks that set channelLoaded count as a
                            // login answer; if neither has run when the timer fires, login is
                            // called once more.
                            boolean loaded = VivoPayment.this.channelLoaded;
                            if (!loaded) {
                                String retryMsg = StringDecryptor.decrypt2(new byte[]{}, 254);
                                String retryDetail = XorStringDecoder.decodeXor(new byte[]{}, 219);
                                LogUtils.logDebugTraced(retryMsg, retryDetail);
                                Activity retryActivity = SdkManager.getInstance().getActivityOrCurrent();
                                VivoUnionSDK.login(retryActivity);
                            }
                        }
                    };
                    // The retry is posted once, with a 15000 ms delay, so each startLogin call can
                    // produce at most one extra login attempt.
                    eventBus.postDelayed(retryTask, 15000L);
                } else {
                    String spKey = StringDecryptor.decrypt2(new byte[]{}, 90);
                    // With the switch off, a toast is shown only when the user is not logged in
                    // and this MMKV flag is false. The posted task sets a flag after showing the
                    // toast.
                    boolean hasShown = MmkvUtils.getBoolean(spKey, false);
                    VivoSdkManager sdkMgr = VivoSdkManager.getInstance();
                    boolean isLoggedIn = sdkMgr.isLoggedIn();
                    if (!isLoggedIn && !hasShown) {
                        ThreadUtils3.post3(new Runnable() {
                            @Override
                            public void run() {
                                Activity tipActivity = SdkManager.getInstance().getActivityOrCurrent();
                                String tipText = XorStringDecoder.decodeXor(new byte[]{}, 20);
                                ToastUtil.showToast(tipActivity, tipText);
                                String shownKey = StringDecryptor.decrypt2(new byte[]{}, 55);
                                MmkvUtils.putBoolean(shownKey, true);
                            }
                        });
                    }
                    String failMsg = XorStringDecoder.decodeXor(new byte[]{}, 163);
                    // Status 2 is dispatched on every pass through the switch-off branch, whether
                    // or not the toast was posted.
                    reportEvent(failMsg, 2);
                }
            }
        }
    }

    /**
     * 上报实名认证状态
     */
    public final void reportRealNameStatus(boolean isAdult, int age) {
        // Two values are chosen independently. status comes from isAdult, or from the switch when
        // the user is not an adult. requestResult comes from age. For example, isAdult false, age
        // 16 and the switch on give the third status value, the separate minor event, the third
        // requestResult value and an age parameter of "16".
        String status = XorStringDecoder.decodeXor(new byte[]{}, 117);
        boolean switchEnabled = AppUtils.checkSwitchFour();
        if (isAdult) {
            status = XorStringDecoder.decodeXor(new byte[]{}, 246);
        } else if (switchEnabled) {
            String statusMsg = StringDecryptor.decrypt2(new byte[]{}, 87);
            String statusDetail = XorStringDecoder.decodeXor(new byte[]{}, 48);
            LogUtils.logDebugTraced(statusMsg, statusDetail);
            AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 219));
            status = StringDecryptor.decrypt2(new byte[]{}, 247);
        }
        String requestResult = XorStringDecoder.decodeXor(new byte[]{}, 2);
        // The boundary is inclusive: age 18 takes the adult value, and 17 and below fall through.
        if (age >= 18) {
            requestResult = XorStringDecoder.decodeXor(new byte[]{}, 28);
        } else if (age < 18 && age > 0 && switchEnabled) {
            HashMap<String, String> params = new HashMap<>();
            String ageKey = StringDecryptor.decrypt2(new byte[]{}, 66);
            String ageValue = XorStringDecoder.decodeXor(new byte[]{}, 181);
            params.put(ageKey, ageValue);
            String ageMsg = XorStringDecoder.decodeXor(new byte[]{}, 31);
            LogUtils.logDebugTraced(ageMsg, StringDecryptor.decrypt2(new byte[]{}, 129));
            AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), StringDecryptor.decrypt2(new byte[]{}, 217), params);
            requestResult = XorStringDecoder.decodeXor(new byte[]{}, 72);
        }
        HashMap<String, String> params = new HashMap<>();
        String statusKey = StringDecryptor.decrypt2(new byte[]{}, 121);
        params.put(statusKey, status);
        String requestKey = StringDecryptor.decrypt2(new byte[]{}, 199);
        params.put(requestKey, requestResult);
        String sdkKey = StringDecryptor.decrypt2(new byte[]{}, 188);
        String sdkValue = StringDecryptor.decrypt2(new byte[]{}, 151);
        params.put(sdkKey, sdkValue);
        // The age parameter is added only for positive ages, so an age of 0 reported by the SDK
        // leaves it out of the event.
        if (age > 0) {
            String ageStr = String.valueOf(age);
            String ageParamKey = XorStringDecoder.decodeXor(new byte[]{}, 22);
            params.put(ageParamKey, ageStr);
        }
        String eventMsg = StringDecryptor.decrypt2(new byte[]{}, 37);
        String eventDetail = StringDecryptor.decrypt2(new byte[]{}, 78);
        LogUtils.logDebugTraced(eventMsg, eventDetail);
        String eventKey = XorStringDecoder.decodeXor(new byte[]{}, 209);
        AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(), eventKey, params);
    }

    /**
     * 获取存储的订单号
     */
    public final String getStoredOrderIdValue() {
        // Returns an empty string when the key is absent, and callers test the result with
        // TextUtils.isEmpty.
        String key = StringDecryptor.decrypt2(new byte[]{}, 197);
        String defaultVal = "";
        String orderId = MmkvUtils.getMMKV().getString(key, defaultVal);
        return orderId;
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecryptor.decrypt2(new byte[]{}, 199);
    }

    @Override
    public int getPayAttribute() {
        return payAttribute;
    }

    @Override
    public int getPayType() {
        return payTypeCode;
    }

    @Override
    public boolean init(Context context) {
        // 非IInApp上下文只初始化计费信息
        boolean isIInApp = context instanceof IInApp;
        if (!isIInApp) {
            boolean feeInit = initFeeInfo(context);
            if (feeInit) {
                onInitFinish();
                return true;
            }
            return false;
        }
        // The full SDK setup below runs only on the first call that is not yet initialised; later
        // calls return true at once.
        boolean inited = isInited();
        if (inited) {
            return true;
        }
        // mIsInited is set before any setup. A failing initFeeInfo further down therefore still
        // leaves the handler marked initialised, even though init returns false.
        mIsInited = true;
        // cancelled is cleared so that no deferred payment is resumed by the login started below.
        cancelled = false;
        String initMsg = XorStringDecoder.decodeXor(new byte[]{}, 76);
        LogUtils.logDebugTraced(initMsg, XorStringDecoder.decodeXor(new byte[]{}, 146));
        // 注册订单结果监听
        OrderManager.getInstance().addListener(payListener);
        Application app = SdkManager.getInstance().getApplication();
        VivoSdkManager sdkMgr = VivoSdkManager.getInstance();
        boolean loggedIn = sdkMgr.isLoggedIn();
        // Privacy consent is given here only for an existing login; otherwise startLogin gives it
        // in its switch-on branch.
        if (loggedIn) {
            VivoSdkManager sdkMgr2 = VivoSdkManager.getInstance();
            sdkMgr2.agreePrivacy(app);
        }
        sdkMgr.registerMissOrderHandler(app);
        // Order of setup: login attempt, channel info fetch, exit and settings callbacks, then
        // polling and the exit runnable. Polling registers initListener, and startLogin runs when
        // the poll stops.
        showAgreementDialog();
        fetchChannelInfo();
        initSdkCallbacks(app);
        startPolling();
        exitApp();
        // Fee info is loaded last, and its result decides the return value and whether
        // onInitFinish runs.
        boolean feeInit = initFeeInfo(context);
        if (feeInit) {
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * 初始化 SDK 回调
     */
    public final void initSdkCallbacks(Context context) {
        // PrefsUtils is initialised with the current activity rather than the context argument,
        // and two runnables are then registered with PaymentManager.
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        PrefsUtils.init(activity);
        PaymentManager paymentMgr = PaymentManager.getInstance();
        Runnable settingsTask = new Runnable() {
            @Override
            public void run() {
                VivoPayment.this.openAppSettings();
            }
        };
        paymentMgr.setOpenSettingsCallback(settingsTask);
        PaymentManager paymentMgr2 = PaymentManager.getInstance();
        Runnable exitTask = new Runnable() {
            @Override
            public void run() {
                String logMsg = StringDecryptor.decrypt2(new byte[]{}, 80);
                String detail = XorStringDecoder.decodeXor(new byte[]{}, 41);
                LogUtils.logDebugTraced(logMsg, detail);
                Activity exitActivity = SdkManager.getInstance().getActivityOrCurrent();
                // The vivo exit flow is started on the UI thread of the current activity, because
                // this runnable may be invoked from another thread.
                exitActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity act = SdkManager.getInstance().getActivityOrCurrent();
                        VivoUnionSDK.exit(act, new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                // Cancelling the exit only logs and leaves the session untouched.
                                String cancelMsg = XorStringDecoder.decodeXor(new byte[]{}, 69);
                                String cancelDetail = XorStringDecoder.decodeXor(new byte[]{}, 64);
                                LogUtils.logDebugTraced(cancelMsg, cancelDetail);
                            }

                            @Override
                            public void onExitConfirm() {
                                String confirmMsg = StringDecryptor.decrypt2(new byte[]{}, 175);
                                String confirmDetail = StringDecryptor.decrypt2(new byte[]{}, 169);
                                LogUtils.logDebugTraced(confirmMsg, confirmDetail);
                                VivoSdkManager sdkMgr = VivoSdkManager.getInstance();
                                boolean isLoggedIn = sdkMgr.isLoggedIn();
                                // When the user is not logged in and the switch is off, confirming
                                // exit only clears the session and keeps the app running.
                                // Otherwise the login state is reset and the app exits.
                                if (!isLoggedIn && !AppUtils.checkSwitchFour()) {
                                    PaymentManager mgr = PaymentManager.getInstance();
                                    mgr.clearSession();
                                    return;
                                }
                                PaymentManager mgr = PaymentManager.getInstance();
                                mgr.resetLoginState();
                                Activity exitAct = SdkManager.getInstance().getActivityOrCurrent();
                                AppUtils.exitApp(exitAct);
                            }
                        });
                    }
                });
            }
        };
        paymentMgr2.setOpenExitGameCallback(exitTask);
    }

    /**
     * 启动轮询任务
     */
    public final void startPolling() {
        SdkManager sdkMgr = SdkManager.getInstance();
        // initListener is registered before scheduling, so an SDK result that arrives early can
        // already stop the poll.
        sdkMgr.addResultCallback(initListener);
        long initialDelay = 0L;
        long period = 200L;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // With 0 initial delay and a 200 ms fixed delay, the first run is immediate, and each
        // later run starts 200 ms after the previous one ends.
        ScheduledFuture future = scheduler.scheduleWithFixedDelay(pollTask, initialDelay, period, unit);
        // The future is handed to the poll task and the OnStop handler is attached; stopping the
        // poll leads to startLogin.
        pollTask.setFuture(future);
        pollTask.setOnStop(new PollTask.OnStop() {
            @Override
            public void onStop() {
                VivoPayment.this.startLogin();
            }
        });
    }

    /**
     * 查询实名认证信息
     */
    public final void queryRealNameInfo() {
        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                String infoMsg = XorStringDecoder.decodeXor(new byte[]{}, 25) + isRealName + XorStringDecoder.decodeXor(new byte[]{}, 64) + age;
                String logTag = StringDecryptor.decrypt2(new byte[]{}, 114);
                LogUtils.logDebugTraced(logTag, infoMsg);
                // Success forwards both values unchanged to reportRealNameStatus, which builds the
                // analytics parameters.
                VivoPayment.this.reportRealNameStatus(isRealName, age);
            }
        });
    }

    /**
     * 获取应用启动Activity类名
     */
    public final String findLauncherActivity(Context context) {
        // Returns null for a null context or when the package info lookup throws
        // NameNotFoundException; that exception is only printed.
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // 获取当前应用包信息
            packageInfo = pm.getPackageInfo(packageName, 0x0);
        } catch (PackageManager.NameNotFoundException pnfe) {
            pnfe.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }

        // 解析应用主Activity
        Intent resolveIntent = new Intent(XorStringDecoder.decodeXor(new byte[]{}, 9), null);
        resolveIntent.addCategory(XorStringDecoder.decodeXor(new byte[]{}, 244));
        resolveIntent.setPackage(packageInfo.packageName);
        PackageManager pm2 = context.getPackageManager();
        List<ResolveInfo> resolveList = pm2.queryIntentActivities(resolveIntent, 0x0);

        // 打印解析结果
        for (ResolveInfo ri : resolveList) {
            String activityMsg = StringDecryptor.decrypt2(new byte[]{}, 234) + ri;
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 206), activityMsg);
        }

        Iterator<ResolveInfo> iter = resolveList.iterator();
        // Only the first resolved entry is used, and its activity class name is returned.
        ResolveInfo resolveInfo = iter.next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    /**
     * 构建订单ID
     * 由日期、时间戳、随机数、设备标识等组成
     */
    public final String buildOrderId() {
        // Concatenates a formatted date, the last 3 digits of the millisecond time, the first 4
        // characters of a formatted unsigned random number, a separator, the device token, a
        // separator and the serial id. The payload is appended with its own separator when
        // non-empty. The PayOrderTask constructor then caps the result at 60 characters.
        String dateFormat = StringDecryptor.decrypt2(new byte[]{}, 193);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        long currentTime = System.currentTimeMillis();
        String timestamp = String.valueOf(currentTime);
        String dateStr = sdf.format(new Date(currentTime));
        String result = dateStr;
        int tsLen = timestamp.length();
        // For a millisecond time ending in ...123 this appends "123".
        result += timestamp.substring(tsLen - 3, tsLen);
        Random random = new Random();
        int randomInt = random.nextInt();
        // Masking with 0xFFFFFFFFL reinterprets the int as unsigned in 0..4294967295; for example,
        // -1 becomes 4294967295.
        long randomLong = randomInt & 0xFFFFFFFFL;
        Object[] randomArgs = {randomLong};
        String randomFormat = XorStringDecoder.decodeXor(new byte[]{}, 57);
        String randomStr = String.format(randomFormat, randomArgs);
        String randomSubstr = randomStr.substring(0, 4);
        result += randomSubstr;
        result += XorStringDecoder.decodeXor(new byte[]{}, 70);
        String sdkToken = Utils.getSdkDeviceToken();
        result += sdkToken;
        result += StringDecryptor.decrypt2(new byte[]{}, 144);
        String serialId = Utils.getCachedSerialId();
        result += serialId;
        String xor90 = XorStringDecoder.decodeXor(new byte[]{}, 90);
        // currentPayResult must be set first; pay assigns it before creating PayOrderTask. Null
        // and empty payloads both leave out the payload section.
        if (currentPayResult.getPayload() != null && !"".equals(currentPayResult.getPayload())) {
            result += xor90;
            String payload = currentPayResult.getPayload();
            result += payload;
        }
        return result;
    }

    /**
     * 查询缺失订单
     */
    public final void queryMissedOrders() {
        // Called from payCallback on code -100 and 5 s after the first onResume.
        String logMsg = XorStringDecoder.decodeXor(new byte[]{}, 180);
        LogUtils.logDebugTraced(logMsg, XorStringDecoder.decodeXor(new byte[]{}, 178));
        String orderId = getStoredOrderIdValue();
        if (TextUtils.isEmpty(orderId)) {
            String errorMsg = XorStringDecoder.decodeXor(new byte[]{}, 107);
            LogUtils.logDebug(errorMsg, XorStringDecoder.decodeXor(new byte[]{}, 254));
        }
        // The query still runs when the stored value is empty; the check above only adds a log
        // line.
        VivoUnionSDK.queryMissOrderResult(orderId);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 3), StringDecryptor.decrypt2(new byte[]{}, 96));
        // Only request code 0x2776 (10102) is handled, and other codes are ignored.
        if (requestCode == 0x2776) {
            String paramKey = StringDecryptor.decrypt2(new byte[]{}, 232);
            Bundle bundle = data == null ? null : data.getBundleExtra(paramKey);
            // A missing data intent or bundle is treated as a cancel, code 2, and ends the payment
            // at once.
            if (bundle == null) {
                currentPayResult.setResultCode(2);
                currentPayResult.setMessage(XorStringDecoder.decodeXor(new byte[]{}, 43));
                onPayFinish(currentPayResult);
                return;
            }
            String orderNo = bundle.getString(XorStringDecoder.decodeXor(new byte[]{}, 173));
            boolean success = bundle.getBoolean(StringDecryptor.decrypt2(new byte[]{}, 127));
            String status = bundle.getString(StringDecryptor.decrypt2(new byte[]{}, 239));
            bundle.getString(XorStringDecoder.decodeXor(new byte[]{}, 104));
            // Results map as follows: success flag true gives 0, a status equal to the fixed value
            // gives 2, and anything else gives 1. Each path reaches onPayFinish exactly once.
            if (success) {
                currentPayResult.setResultCode(0);
                currentPayResult.setMessage(StringDecryptor.decrypt2(new byte[]{}, 78));
                // On success onPayFinish runs before the log line, so payPending is already
                // cleared by the time it is logged.
                onPayFinish(currentPayResult);
                String successMsg = XorStringDecoder.decodeXor(new byte[]{}, 69) + orderNo;
                String logTag = StringDecryptor.decrypt2(new byte[]{}, 166);
                LogUtils.logDebugTraced(logTag, successMsg);
            } else {
                String failStatus = StringDecryptor.decrypt2(new byte[]{}, 223);
                // Calling equals on the constant keeps a null status safe; a null status goes to
                // the failure path, code 1.
                if (failStatus.equals(status)) {
                    String cancelMsg = StringDecryptor.decrypt2(new byte[]{}, 239) + orderNo;
                    String logTag = StringDecryptor.decrypt2(new byte[]{}, 191);
                    LogUtils.logDebugTraced(logTag, cancelMsg);
                    currentPayResult.setResultCode(2);
                    currentPayResult.setMessage(XorStringDecoder.decodeXor(new byte[]{}, 43));
                } else {
                    String failMsg = StringDecryptor.decrypt2(new byte[]{}, 59) + orderNo;
                    String failTag = XorStringDecoder.decodeXor(new byte[]{}, 204);
                    LogUtils.logDebugTraced(failTag, failMsg);
                    currentPayResult.setResultCode(1);
                    currentPayResult.setMessage(StringDecryptor.decrypt2(new byte[]{}, 191));
                }
                onPayFinish(currentPayResult);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents whose extra equals a fixed value reach handleNewIntent; equals is called on
        // the expected value, so a missing extra just fails the match.
        if (intent != null) {
            String extraKey = XorStringDecoder.decodeXor(new byte[]{}, 18);
            String extraVal = intent.getStringExtra(extraKey);
            String expectedVal = XorStringDecoder.decodeXor(new byte[]{}, 156);
            if (expectedVal.equals(extraVal)) {
                PaymentManager paymentMgr = PaymentManager.getInstance();
                paymentMgr.handleNewIntent();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onPayFinish(PayConfig payResult) {
        // Clearing payPending here is what makes the delayed check in onResume a no-op once a real
        // result has arrived.
        payPending = false;
        super.onPayFinish(payResult);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // resumeCount grows on every resume, so the delayed missed-order query is scheduled only
        // on the first resume.
        resumeCount++;
        if (resumeCount == 1) {
            // new Handler() binds to the calling thread's Looper, and the query runs 5000 ms later
            // on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String logMsg = StringDecryptor.decrypt2(new byte[]{}, 246);
                    String detail = XorStringDecoder.decodeXor(new byte[]{}, 189);
                    LogUtils.logDebugTraced(logMsg, detail);
                    VivoPayment.this.queryMissedOrders();
                }
            }, 5000L);
        }
        // A resume while a payment is pending waits 1 s on a new thread, then re-checks on the UI
        // thread. If no result has cleared payPending by then, the payment ends with code -2.
        if (payPending) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (VivoPayment.this.payPending) {
                                    // The null check covers payPending being true while
                                    // currentPayResult is unset. This happens when pay runs before
                                    // initialisation, since that path sets payPending but not
                                    // currentPayResult.
                                    if (VivoPayment.this.currentPayResult != null) {
                                        VivoPayment.this.currentPayResult.setResultCode(-2);
                                        VivoPayment.this.onPayFinish(VivoPayment.this.currentPayResult);
                                    }
                                }
                            }
                        });
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 检查当前Activity是否不是Launcher Activity
     */
    public final boolean isNotLauncherActivity(Context context) {
        LaunchConfig config = LaunchConfig.getInstance();
        // The result is true when the class name equals neither the link URL nor the launcher
        // activity name. The link URL is compared first, so the launcher comparison runs only when
        // that fails.
        String linkUrl = config.getLinkUrl();
        String launcherActivity = findLauncherActivity(context);
        // A null context gives an empty class name instead of throwing at this line.
        String className = context != null ? context.getClass().getName() : "";
        String logMsg = XorStringDecoder.decodeXor(new byte[]{}, 178) + linkUrl + XorStringDecoder.decodeXor(new byte[]{}, 249) + className + XorStringDecoder.decodeXor(new byte[]{}, 48) + launcherActivity;
        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 146), logMsg);
        boolean isLauncher = linkUrl.equals(className) || launcherActivity.equals(className);
        String resultMsg = StringDecryptor.decrypt2(new byte[]{}, 178) + isLauncher;
        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 235), resultMsg);
        return !isLauncher;
    }

    @Override
    public void pay(Activity activity, PayConfig payConfig) {
        // payPending is set first, so the uninitialised path also passes through onPayFinish,
        // which clears it again.
        payPending = true;
        boolean inited = isInited();
        if (!inited) {
            // Before initialisation the incoming config gets code -2, and currentPayResult is left
            // unchanged.
            payConfig.setResultCode(-2);
            onPayFinish(payConfig);
        } else {
            // The assignment must come before the task is created, because the PayOrderTask
            // constructor reads currentPayResult for the order id and amount.
            currentPayResult = payConfig;
            PayOrderTask task = new PayOrderTask();
            task.startPayment();
        }
    }

    @Override
    public void reportUserGameInfo(String serverId, String serverName, int level, String roleId,
                                   String roleName, String dataType, int balance, int vip, String partyName) {
        // Only serverId, level (as a string) and serverName reach VivoRoleInfo; the other two
        // fields are empty strings, and the remaining arguments are not passed on.
        VivoRoleInfo roleInfo = new VivoRoleInfo(serverId, "" + level, serverName, "", "");
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * 支付订单任务内部类
     */
    public class PayOrderTask {
        /**
         * A new instance is made for each payment attempt, in pay or after a deferred login. The
         * constructor reads config and builds the cp order number, and startPayment either defers
         * to login or signs and sends the order.
         */
        public ProgressDialog progressDialog;
        public String appId;
        public String signKey;
        public String cpOrderNo;
        public String vivoSignature;

        public PayOrderTask() {
            PaymentManager paymentMgr = PaymentManager.getInstance();
            String appIdKey = XorStringDecoder.decodeXor(new byte[]{}, 214);
            // appId and signKey are read once per task from PaymentManager config and used later
            // in the delayed payment runnable.
            appId = paymentMgr.getConfigValue(appIdKey);
            paymentMgr = PaymentManager.getInstance();
            String ruleKey = StringDecryptor.decrypt2(new byte[]{}, 94);
            paymentMgr.getConfigValue(ruleKey);
            paymentMgr = PaymentManager.getInstance();
            String keyId = StringDecryptor.decrypt2(new byte[]{}, 211);
            signKey = paymentMgr.getConfigValue(keyId);
            cpOrderNo = VivoPayment.this.buildOrderId();
            // Numbers that reach 64 characters are cut to their first 60. For example, a
            // 70-character id becomes 60 characters, while a 63-character id is kept whole.
            if (cpOrderNo.length() >= 0x40) {
                cpOrderNo = cpOrderNo.substring(0, 0x3c);
            }
            int retryCount = VivoPayment.this.currentPayResult.getRetryCount();
            String formattedAmount = formatAmount(retryCount);
            double amount = Double.parseDouble(formattedAmount);
            String amountStr = "" + VivoPayment.this.currentPayResult.getRetryCount();
            VivoPayment.this.currentPayResult.getCallbackUrl();
            String productCode = VivoPayment.this.currentPayResult.getCallbackUrl();
            // The signature is computed later, inside the delayed runnable, from the final
            // parameter map.
            vivoSignature = null;
        }

        public void startPayment() {
            // The stored value decides the path: empty means log in first, non-empty means pay
            // now.
            String orderId = VivoPayment.this.getStoredOrderIdValue();
            String orderMsg = XorStringDecoder.decodeXor(new byte[]{}, 92) + orderId;
            String logTag = StringDecryptor.decrypt2(new byte[]{}, 66);
            LogUtils.logDebug(logTag, orderMsg);
            boolean orderExists = TextUtils.isEmpty(orderId);
            // This flag is true when nothing is stored. cancelled is then set so that the login
            // success handler in showAgreementDialog builds a new task and calls startPayment
            // again.
            if (orderExists) {
                String warnMsg = StringDecryptor.decrypt2(new byte[]{}, 146);
                String detail = StringDecryptor.decrypt2(new byte[]{}, 158);
                LogUtils.logDebug(warnMsg, detail);
                VivoPayment.this.cancelled = true;
                String loginMsg = StringDecryptor.decrypt2(new byte[]{}, 186);
                String loginDetail = StringDecryptor.decrypt2(new byte[]{}, 83);
                LogUtils.logDebugTraced(loginMsg, loginDetail);
                AnalyticsHub.getInstance().event(SdkManager.getInstance().getTopContext(),
                        XorStringDecoder.decodeXor(new byte[]{}, 216));
                Activity activity = SdkManager.getInstance().getActivityOrCurrent();
                VivoUnionSDK.login(activity);
            } else {
                Context context = SdkManager.getInstance().getTopContext();
                String title = StringDecryptor.decrypt2(new byte[]{}, 80);
                String message = StringDecryptor.decrypt2(new byte[]{}, 118);
                // The progress dialog stays up for the 500 ms delay below and is dismissed at the
                // start of the runnable.
                progressDialog = ProgressDialog.show(context, title, message);
                String queryKey = XorStringDecoder.decodeXor(new byte[]{}, 136);
                String fieldKey = XorStringDecoder.decodeXor(new byte[]{}, 98);
                // The notify URL is looked up once and used both in the signed map and in
                // VivoPayInfo, so the two carry the same value.
                String notifyUrl = Utils.queryServiceValue(queryKey, fieldKey);

                // new Handler() uses the calling thread's Looper, so the payment is built and sent
                // on that thread 500 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The stored value is read again when the runnable runs, and it is sent as
                        // extUid, which is not part of the signed map.
                        String extUid = VivoPayment.this.getStoredOrderIdValue();
                        HashMap<String, String> params = new HashMap<>();

                        // 添加APP_ID
                        String appIdKey = StringDecryptor.decrypt2(new byte[]{}, 208);
                        String appIdVal = appId;
                        params.put(appIdKey, appIdVal);

                        // 添加商户订单号
                        String cpOrderKey = StringDecryptor.decrypt2(new byte[]{}, 217);
                        String cpOrderValue = cpOrderNo;
                        params.put(cpOrderKey, cpOrderValue);

                        // 添加订单金额
                        String amountKey = StringDecryptor.decrypt2(new byte[]{}, 246);
                        // The amount sent is getRetryCount as a decimal string; for example, 600
                        // becomes "600". The builder below uses the same expression.
                        int amount = VivoPayment.this.currentPayResult.getRetryCount();
                        String amountStr = "" + amount;
                        params.put(amountKey, amountStr);

                        // 添加产品名称
                        String productNameKey = XorStringDecoder.decodeXor(new byte[]{}, 233);
                        // Product name and product description both come from getCallbackUrl.
                        String productName = VivoPayment.this.currentPayResult.getCallbackUrl();
                        params.put(productNameKey, productName);

                        // 添加产品描述
                        String productDescKey = StringDecryptor.decrypt2(new byte[]{}, 193);
                        String productDesc = VivoPayment.this.currentPayResult.getCallbackUrl();
                        params.put(productDescKey, productDesc);

                        // 添加网络回调地址
                        String notifyKey = StringDecryptor.decrypt2(new byte[]{}, 4);
                        String notifyVal = notifyUrl;
                        params.put(notifyKey, notifyVal);

                        // 构建额外数据
                        JSONObject extData = new JSONObject();
                        // A JSONException is only printed, and whatever fields were already added
                        // stay in extData.
                        try {
                            String channelKey = StringDecryptor.decrypt2(new byte[]{}, 92);
                            String channelId = Utils.getSdkIdentity();
                            extData.put(channelKey, channelId);

                            String packageKey = StringDecryptor.decrypt2(new byte[]{}, 81);
                            String packageName = Utils.getPackageNameStr();
                            extData.put(packageKey, packageName);

                            String orderKey = StringDecryptor.decrypt2(new byte[]{}, 192);
                            String orderId = VivoPayment.this.currentPayResult.getOrderId();
                            extData.put(orderKey, orderId);

                            String payloadKey = XorStringDecoder.decodeXor(new byte[]{}, 103);
                            String payload = VivoPayment.this.currentPayResult.getPayload();
                            extData.put(payloadKey, payload);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }

                        String extDataKey = XorStringDecoder.decodeXor(new byte[]{}, 94);
                        String extDataValue = extData.toString();
                        params.put(extDataKey, extDataValue);

                        String extDataMsg = StringDecryptor.decrypt2(new byte[]{}, 56) + extData.toString();
                        String logTag = StringDecryptor.decrypt2(new byte[]{}, 178);
                        LogUtils.logDebugTraced(logTag, extDataMsg);

                        // The signature covers exactly the entries in params, using signKey. The
                        // builder below repeats those values, so a field changed in one place and
                        // not the other makes the signature and the request disagree.
                        vivoSignature = RequestSigner.sign(params, signKey);

                        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                        // extUid is set on the builder but is not among the signed parameters.
                        builder.setProductName(VivoPayment.this.currentPayResult.getCallbackUrl())
                                .setProductDesc(VivoPayment.this.currentPayResult.getCallbackUrl())
                                .setCpOrderNo(cpOrderNo)
                                .setNotifyUrl(notifyUrl)
                                .setOrderAmount("" + VivoPayment.this.currentPayResult.getRetryCount())
                                .setVivoSignature(vivoSignature)
                                .setAppId(appId)
                                .setExtInfo(extData.toString())
                                .setExtUid(extUid);
                        VivoPayInfo payInfo = builder.build();

                        String payMsg = StringDecryptor.decrypt2(new byte[]{}, 236)
                                + payInfo.toMapParams().toString();
                        LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 36), payMsg);

                        Activity activity = SdkManager.getInstance().getActivityOrCurrent();
                        // The outcome is delivered to payCallback, which maps the vivo result code
                        // and calls onPayFinish.
                        VivoUnionSDK.payV2(activity, payInfo, VivoPayment.this.payCallback);
                    }
                }, 500L);
            }
        }

        /**
         * 格式化金额字符串
         */
        public final String formatAmount(int amount) {
            // There are four ranges. 1 to 9 get one fixed prefix before the digit, and 10 to 99
            // get another. From 100 up the value splits into hundreds, then a fixed separator,
            // then the tens and ones digits; for example, 1234 gives "12" + separator + "34" and
            // 250 gives "2" + separator + "50". Zero and negatives return a fixed string.
            if (amount > 0 && amount < 10) {
                return XorStringDecoder.decodeXor(new byte[]{}, 99) + amount;
            } else if (amount >= 10 && amount < 100) {
                return XorStringDecoder.decodeXor(new byte[]{}, 5) + amount;
            } else if (amount >= 100) {
                int hundreds = amount / 100;
                int tens = (amount % 100) / 10;
                int ones = amount % 10;
                return "" + hundreds + StringDecryptor.decrypt2(new byte[]{}, 0) + tens + ones;
            } else {
                return XorStringDecoder.decodeXor(new byte[]{}, 228);
            }
        }
    }
}
