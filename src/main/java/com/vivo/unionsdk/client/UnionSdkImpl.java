/*
 * Implements the SDK client, with most work delegated to shared managers. Main-process init sets
 * up the account and message managers, stores the context and app id, and sends an init report
 * whose timestamp the exit dialog later uses to compute play time. Real-name lookup goes through
 * DataLoader, with an inline parser building a RealNameResult and a listener turning it into
 * callback success or failure. Pay calls go to PayManager. Missed-order queries need
 * registerOrderResultEventHandler, which itself needs initSdk to have stored the context. Several
 * features answer their callbacks at once with fixed values.
 */
package com.vivo.unionsdk.client;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    /**
     * Set only by initSdk in the main process. registerOrderResultEventHandler throws while it is
     * null, and jumpTo, the exit report and the order events all use it.
     */
    private Context context;

    /**
     * Epoch milliseconds taken at init. exit subtracts it from the current time to get play time:
     * init at 1,000,000 and confirm at 1,600,000 give 600000. If initSdk never reached this point
     * it stays 0.
     */
    private long initTime;

    /**
     * Passed to every missed-order query and report so the manager knows which app they belong to.
     */
    private String appId;

    /**
     * Created by registerOrderResultEventHandler. While it is null, queryOrderResult throws and
     * reportOrderComplete returns silently.
     */
    private MissOrderManager missOrderHandler;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> paramsMap, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base init runs first, and the inherited notMainProcess and configInfo fields are
        // read only after it.
        super.initSdk(context, appId, paramsMap, sdkInitCallback, initCallback);

        // Outside the main process only a debug line is logged, so context, appId and initTime
        // stay unset.
        if (notMainProcess) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 27), XorStringDecoder.decode(new byte[]{}, 96));
            return;
        }

        AccountManager.getInstance().init(context, configInfo);

        this.context = context;
        this.appId = appId;
        MessageManager.getInstance().init(this.context);

        // The same timestamp goes into the init report and stays in the field for the later exit
        // report.
        initTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put(XorStringDecoder.decode(new byte[]{}, 229), String.valueOf(initTime));
        params.put(XorStringDecoder.decode(new byte[]{}, 81), StringDecryptor.decrypt(new byte[]{}, 237));
        params.put(XorStringDecoder.decode(new byte[]{}, 61), XorStringDecoder.decode(new byte[]{}, 200));
        // Sent with source 1 and the host app's package name.
        PayStatReporter.reportWithSource(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        final Map<String, String> params = new HashMap<>();
        // The id and name parsed from the shared cookie value become the first two request
        // parameters.
        Message2 order = CookieHelper.parseOrderInfo(Constants.cookieValue);
        final String openId = order.getId();
        params.put(XorStringDecoder.decode(new byte[]{}, 241), openId);
        final String pkgName = order.getName();
        params.put(XorStringDecoder.decode(new byte[]{}, 186), pkgName);
        // General account parameters are added last, after the order fields.
        UrlHelpers.appendAccountGeneralParams(activity, params);

        final VivoRealNameInfoCallback finalCallback = callback;
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                RealNameResult realNameResult = (RealNameResult) result;
                int resultCode = realNameResult.getResultCode();
                // Success needs status 200 and a result code other than -1. The result code is
                // passed back along with true.
                if (realNameResult.isSuccess()) {
                    finalCallback.onGetRealNameInfoSucc(true, resultCode);
                } else {
                    finalCallback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // Load errors take the same failure path as a response that fails isSuccess.
                finalCallback.onGetRealNameInfoFailed();
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject json) {
                RealNameResult realNameResult = new RealNameResult();
                realNameResult.setStatusCode(JsonParser.getInt(json, StringDecryptor.decrypt(new byte[]{}, 47)));
                realNameResult.setResultCode(JsonParser.getInt(json, StringDecryptor.decrypt(new byte[]{}, 11)));
                return realNameResult;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        DataLoader.load(StringDecryptor.decrypt(new byte[]{}, 107), params, listener, parser);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType function) {
        // Ignores the requested function and only shows a short toast on the context stored by
        // initSdk.
        Toast.makeText(context, XorStringDecoder.decode(new byte[]{}, 168), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int payChannel) {
        // Same as payV2, but the chosen pay channel is passed through.
        PayManager.getInstance().startPayWithType(activity, vivoPayInfo, vivoPayCallback, payChannel);
    }

    /**
     * Holds the two integers parsed from the real-name response. Its constructor is private, so
     * only code in this class creates it.
     */
    public static class RealNameResult extends DataResult {
        public int resultCode;
        public int statusCode;

        private RealNameResult() {}

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public boolean isSuccess() {
            // For example, status 200 with result 1 is a success; status 200 with -1, or status
            // 500 with any result, is not.
            return statusCode == 200 && resultCode != -1;
        }
    }

    @Override
    public Message2 getUserInfo(String openId) {
        // The openId argument is not consulted. The account manager returns whatever account info
        // it holds.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void login(Activity activity) {
        // Login work is handed to a worker thread through a LoginRunnable that carries this client
        // and the activity.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always answers at once with false and two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws. A non-null one is told at once that the secretary is off, with
        // code 4.
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 39));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // Always reports status 3 right away.
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo feePayInfo, VivoPayCallback callback) {
        // No payment is started. The callback gets -11 and null straight away.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        // Returns without showing anything, and without calling back, if either argument is null.
        if (activity == null || callback == null) {
            return;
        }

        final VivoExitCallback finalCallback = callback;

        // Builds the exit dialog: the negative button closes it and calls onExitCancel, and the
        // positive button confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(XorStringDecoder.decode(new byte[]{}, 74));
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finalCallback.onExitCancel();
            }
        };
        AlertDialog dialog = builder.setNegativeButton(XorStringDecoder.decode(new byte[]{}, 222), cancelListener)
                .setPositiveButton(
                        StringDecryptor.decrypt(new byte[]{}, 175),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed and the game told first. Channel info is
                                // then cleared and the exit report sent.
                                dialog.cancel();
                                finalCallback.onExitConfirm();
                                PayManager.getInstance().clearChannelInfo();

                                // Play time runs from the init timestamp, so it spans the whole
                                // session since initSdk.
                                long playTime = System.currentTimeMillis() - initTime;
                                long exitTime = System.currentTimeMillis();

                                Map<String, String> params = new HashMap<>();
                                params.put(XorStringDecoder.decode(new byte[]{}, 211), String.valueOf(exitTime));
                                params.put(XorStringDecoder.decode(new byte[]{}, 24), XorStringDecoder.decode(new byte[]{}, 68));
                                params.put(XorStringDecoder.decode(new byte[]{}, 29), String.valueOf(playTime));
                                PayStatReporter.reportWithSource(params, context, 1, context.getPackageName(), null);
                            }
                        }).setCancelable(false).create();
        // Together with setCancelable(false), neither the back key nor an outside touch closes the
        // dialog, so one of the two buttons must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void queryOrderResult(String orderNum) {
        // registerOrderResultEventHandler must have run before this call.
        if (missOrderHandler == null) {
            throw new RuntimeException(XorStringDecoder.decode(new byte[]{}, 237));
        }
        SafetyTask task = new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.queryMissOrders(orderNum, appId);
            }
        };
        // The query is posted to the UI thread, and the statistics event is sent right after
        // posting without waiting for the query.
        ThreadUtils.runOnUiThread(task);
        PayStatReporter.reportEvent(context, StringDecryptor.decrypt(new byte[]{}, 171), XorStringDecoder.decode(new byte[]{}, 182));
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Needs the context stored by initSdk. The check comes before the process check, so it
        // also throws in a non-main process.
        if (this.context == null) {
            throw new RuntimeException(XorStringDecoder.decode(new byte[]{}, 54));
        }

        // No manager is created outside the main process, so later queries throw and order reports
        // do nothing.
        if (notMainProcess) {
            return;
        }

        missOrderHandler = new MissOrderManager(this.context, handler);

        PayManager.getInstance().setTestMode(true);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        AccountManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    @Override
    public void reportOrderComplete(final List<String> orderNums, boolean completeAll) {
        // Without a registered handler, nothing is reported and no event is sent.
        if (missOrderHandler == null) {
            return;
        }

        SafetyTask task = new SafetyTask() {
            @Override
            public void doTask() {
                missOrderHandler.reportMissOrders(orderNums, appId);
            }
        };
        // Reporting is posted to the UI thread, while the join below and containsAnyOrder run on
        // the caller's thread.
        ThreadUtils.runOnUiThread(task);

        // Joins the order numbers with a separator placed only between items, so three numbers
        // give two separators. An empty list gives an empty string, and then no event is sent.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < orderNums.size(); i++) {
            builder.append(orderNums.get(i));
            if (i < orderNums.size() - 1) {
                builder.append(StringDecryptor.decrypt(new byte[]{}, 121));
            }
        }
        // Picks which of two values the event carries, depending on whether the manager knows any
        // of these orders.
        boolean recovered = missOrderHandler.containsAnyOrder(orderNums);
        if (!TextUtils.isEmpty(builder.toString())) {
            PayStatReporter.reportEvent(context, StringDecryptor.decrypt(new byte[]{}, 229),
                    recovered ? XorStringDecoder.decode(new byte[]{}, 87) : StringDecryptor.decrypt(new byte[]{}, 45),
                    builder.toString());
        }
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {}

}
