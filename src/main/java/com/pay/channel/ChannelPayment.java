/*
 * Acts as the payment handler for pay type 13, which lets the user choose between two other
 * registered handlers, types 11 and 10. init loads fee info and registers this handler with
 * PaymentManager. pay then builds a dialog through OrderManager, binds its left button to handler
 * 11 and its right button to handler 10, and shows it only when both are ready. When exactly one
 * is ready, an order JSON goes to OrderBridge instead. A button click copies the PayConfig with
 * the chosen pay type and sends it through doReportOrder to PaymentManager.orderPay, and each path
 * sends an analytics event built from PaymentManager's temporary order info.
 */
package com.pay.channel;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;
import app.lifecycle.bridge.SdkManager;
import com.talmetec.hub.AnalyticsHub;
import com.payment.core.BasePayHandler;
import com.order.OrderBridge;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import O0oo0O0.ooOOOOOO.pay.MessageDialog;
import O0oo0O0.ooOOOOOO.pay.OrderManager;
import O0oo0O0.ooOOOOOO.pay.PayConfig;
import O0oo0O0.ooOOOOOO.pay.PaymentManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pay itself charges nothing: it routes the order to handler 11 or 10, identified here by PAY_TYPE
 * 13 and PAY_ATTRIBUTE 2.
 */
public class ChannelPayment extends BasePayHandler {
    public static final String TAG = null;
    public static final int PAY_ATTRIBUTE = 2;
    public static final int PAY_TYPE = 13;
    /**
     * Dialog from the latest pay call, replaced on every call; each sub-handler's finish listener
     * dismisses the instance captured when it was bound.
     */
    public MessageDialog payDialog;

    public ChannelPayment() {
        super();
    }

    @Override
    public String getFeeInfoFileName() {
        // Decoded again on every call, since no result is cached.
        return XorStringDecoder.decodeXor(new byte[]{},188);
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public boolean init(Context context) {
        // A repeat call after success returns true without reloading fee info or registering a
        // second time.
        if (isInited()) {
            return true;
        }
        // If fee info fails to load, nothing is registered and the handler stays uninitialized, so
        // a later pay reports -2.
        boolean suc = initFeeInfo(context);
        if(!suc) {
            return false;
        }
        // Registration comes before onInitFinish, so the handler is already in PaymentManager when
        // initialization is reported.
        PaymentManager.getInstance().registerPayHandler(this);
        onInitFinish();
        return true;
    }

    @Override
    public void pay(final Activity payActivity, final PayConfig payConfig) {
        // An uninitialized handler finishes at once with result code -2 and creates no dialog.
        if (!isInited()) {      // 未初始化
            payConfig.setResultCode(-2);
            onPayFinish(payConfig);
            return ;
        }
        // 计费
        boolean isInited11, isInited10;
        // The dialog's final result is routed back through this handler's onPayFinish.
        payDialog = OrderManager.getInstance().createDialog(payConfig, new OrderManager.ResultCallback() {
            @Override
            public void onResult(final PayConfig newPayConfig) {
                ChannelPayment.this.onPayFinish(newPayConfig);
            }
        });

        // Both binds are separate statements that each run before the check, so a ready handler
        // gets its listener and button even when the other handler is not ready.
        isInited11 = bindChannel11(payDialog, payConfig);
        isInited10 = bindChannel10(payDialog, payConfig);
        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{},173), StringDecryptor.decrypt2(new byte[]{},164)+isInited11+XorStringDecoder.decodeXor(new byte[]{},222)+isInited10);
        // With both true the dialog is shown and analytics is sent; with exactly one true, e.g. 11
        // ready and 10 not, JSON with refUsed 11 is submitted; with both false nothing happens and
        // onPayFinish is not called.
        if(isInited11 && isInited10) {
            payDialog.show();

            // 埋点
            HashMap<String, String> orderTempInfo = PaymentManager.getInstance().getOrderTempInfo();
            // The event is sent only when temporary order info exists and has entries.
            if (null != orderTempInfo && !orderTempInfo.isEmpty()){
                HashMap<String, Object> map = new HashMap<>();
                String gameSDKVersionName = Utils.getGameSdkVersionName();
                map.put(StringDecryptor.decrypt2(new byte[]{},80), gameSDKVersionName);
                String productVersionName = Utils.getProductVersionName();
                map.put(StringDecryptor.decrypt2(new byte[]{},247), productVersionName);

                // Each value is copied by key into the event map, and a missing key stores null,
                // which HashMap accepts.
                Object userAccount = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},186));
                map.put(XorStringDecoder.decodeXor(new byte[]{},163), userAccount);
                Object orderUID = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},205));
                map.put(StringDecryptor.decrypt2(new byte[]{},106), orderUID);
                Object cpOrderID = orderTempInfo.get(XorStringDecoder.decodeXor(new byte[]{},47));
                map.put(StringDecryptor.decrypt2(new byte[]{},91), cpOrderID);
                Object productID = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},19));
                map.put(StringDecryptor.decrypt2(new byte[]{},138), productID);
                Object productName = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},159));
                map.put(XorStringDecoder.decodeXor(new byte[]{},13), productName);


                // Extra JSON is merged last, so its entries overwrite earlier keys of the same
                // name; a parse failure is only logged and the event is still sent.
                String extraJson = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},234));
                if (null != extraJson && extraJson.length() > 0){
                    try {
                        Map<String, String> extra = PrefsUtils.parseStringMap(extraJson);
                        map.putAll(extra);
                    } catch (Exception e) {
                        String orderExcept = StringDecryptor.decrypt2(new byte[]{},112) + e.toString();
                        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{},10), orderExcept);
                    }
                }
                // Uses the context held by SdkManager, not payActivity.
                AnalyticsHub.getInstance().event(SdkManager.getInstance().getContext(), XorStringDecoder.decodeXor(new byte[]{},35), (HashMap) map);
            }

        } else if(isInited11 || isInited10){
            // The number of the single ready handler is written into the JSON as refUsed.
            String json = buildOrderJson(payConfig, isInited11?11:10);
            OrderBridge.submitOrder(json);
        }
    }

    /**
     * Returns false and changes nothing when handler 11 is missing or not initialized. Otherwise
     * it hooks the handler's finish to close the dialog and wires the left button to report a copy
     * of payConfig with pay type 11 and API version 2.
     */
    public final boolean bindChannel11(final MessageDialog messageDialog, PayConfig payConfig) {

        BasePayHandler handler = PaymentManager.getInstance().getPayHandler(11);
        if(handler != null && handler.isInited()) {
            // Set again on every pay call; it only dismisses the dialog captured for that call and
            // does not pass the result on.
            handler.setOnBasePayFinish(new PayFinishListener() {
                @Override
                public void onPayResult(PayConfig payConfig) {

                   if(messageDialog != null) {
                       messageDialog.dismiss();
                   }
                }
            });
            // newPayConfig is a new object, so setting pay type 11 leaves the caller's payConfig
            // untouched for bindChannel10 to copy as well.
            HashMap<String, String> configMap = PayConfig.toMap(payConfig);
            final PayConfig newPayConfig = new PayConfig(configMap);
            newPayConfig.setApiVersion(2);
            newPayConfig.setPayType(11);

            messageDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelPayment.reportOrder(newPayConfig, 11);
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Same steps as bindChannel11, but for handler 10 and the dialog's right button.
     */
    public final boolean bindChannel10(final MessageDialog messageDialog, PayConfig payConfig) {

        BasePayHandler handler = PaymentManager.getInstance().getPayHandler(10);
        if(handler != null && handler.isInited()) {
            handler.setOnBasePayFinish(new PayFinishListener() {
                @Override
                public void onPayResult(PayConfig payConfig) {
                    if(messageDialog != null) {
                        messageDialog.dismiss();
                    }
                }
            });
            HashMap<String, String> configMap = PayConfig.toMap(payConfig);
            final PayConfig newPayConfig = new PayConfig(configMap);
            newPayConfig.setApiVersion(2);
            newPayConfig.setPayType(10);

            messageDialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelPayment.reportOrder(newPayConfig, 10);
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Puts seven payConfig values plus refUsed into one JSON object. On JSONException the trace is
     * printed, and the string still holds whatever was put before the failure.
     */
    public final String buildOrderJson(PayConfig payConfig, int refUsed) {
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put(StringDecryptor.decrypt2(new byte[]{},97), payConfig.getTitle());
            orderJson.put(XorStringDecoder.decodeXor(new byte[]{},54), payConfig.getRetryCount());
            orderJson.put(XorStringDecoder.decodeXor(new byte[]{},48), payConfig.getCallbackUrl());
            orderJson.put(StringDecryptor.decrypt2(new byte[]{},137), refUsed);
            orderJson.put(XorStringDecoder.decodeXor(new byte[]{},196), payConfig.getChannel());
            orderJson.put(XorStringDecoder.decodeXor(new byte[]{},108), payConfig.getPayload());
            orderJson.put(XorStringDecoder.decodeXor(new byte[]{},110), payConfig.getReturnUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderJson.toString();
    }

    /**
     * 订单点击结果上报接口
     */
    public static void reportOrder(PayConfig payConfig, int payType) {
        // Entry point for both dialog buttons; it only forwards to doReportOrder.
        doReportOrder(payConfig, payType);
    }

    /**
     * Builds the order map from payConfig plus one fixed pair and all extras, passes it to
     * PaymentManager.orderPay, then sends an analytics event.
     */
    public static void doReportOrder(PayConfig payConfig, int payType) {
        Map configMap = new HashMap();

        String touristID = payConfig.getTitle();
        configMap.put(XorStringDecoder.decodeXor(new byte[]{},186), touristID);

        Integer playGameType = payConfig.getRetryCount();
        configMap.put(StringDecryptor.decrypt2(new byte[]{},26), playGameType);

        String verifyToken = payConfig.getCallbackUrl();
        configMap.put(StringDecryptor.decrypt2(new byte[]{},226), verifyToken);

        // Holds 11 or 10, as set on the copy by bindChannel11 or bindChannel10.
        Integer isLogin = payConfig.getPayType();
        configMap.put(StringDecryptor.decrypt2(new byte[]{},143), isLogin);

        String loginTime = payConfig.getPayload();
        configMap.put(XorStringDecoder.decodeXor(new byte[]{},217), loginTime);

        String orderToken = payConfig.getReturnUrl();
        configMap.put(StringDecryptor.decrypt2(new byte[]{},172), orderToken);

        // Both key and value come from StringDecryptor and do not depend on payConfig.
        configMap.put(StringDecryptor.decrypt2(new byte[]{},102), StringDecryptor.decrypt2(new byte[]{},42));

        HashMap<String, String> extra = payConfig.getExtras();
        // Extras are put after the fixed entries, so an extra with the same key replaces one of
        // them.
        if(null != extra && !extra.isEmpty()) {
            for(String key : extra.keySet()) {
                configMap.put(key, extra.get(key));
            }
        }
        // The order is placed before any analytics work, so the event code below cannot stop it
        // from being sent.
        PaymentManager.getInstance().orderPay(configMap);

        // 埋点

        HashMap<String, String> orderTempInfo = PaymentManager.getInstance().getOrderTempInfo();
        if (null != orderTempInfo && !orderTempInfo.isEmpty()){
            HashMap<String, Object> map = new HashMap<>();
            String gameSDKVersionName = Utils.getGameSdkVersionName();
            map.put(XorStringDecoder.decodeXor(new byte[]{},115), gameSDKVersionName);
            String productVersionName = Utils.getProductVersionName();
            map.put(StringDecryptor.decrypt2(new byte[]{},185), productVersionName);

            Object userAccount = orderTempInfo.get(XorStringDecoder.decodeXor(new byte[]{},242));
            map.put(StringDecryptor.decrypt2(new byte[]{},134), userAccount);
            Object orderUID = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},239));
            map.put(StringDecryptor.decrypt2(new byte[]{},250), orderUID);
            Object cpOrderID = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},142));
            map.put(XorStringDecoder.decodeXor(new byte[]{},192), cpOrderID);
            Object productID = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},49));
            map.put(StringDecryptor.decrypt2(new byte[]{},207), productID);
            Object productName = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},174));
            map.put(XorStringDecoder.decodeXor(new byte[]{},129), productName);

            // Unlike the event sent from pay, this one records the chosen pay type, e.g. "11", as
            // a string.
            map.put(StringDecryptor.decrypt2(new byte[]{},9), String.valueOf(payType));

            // As in pay, a bad extra JSON is logged and the rest of the event is still sent.
            String extraJson = orderTempInfo.get(StringDecryptor.decrypt2(new byte[]{},58));
            if (null != extraJson && extraJson.length() > 0){
                try {
                    Map<String, String> extraInfo = PrefsUtils.parseStringMap(extraJson);
                    map.putAll(extraInfo);
                } catch (Exception e) {
                    String orderExcept = XorStringDecoder.decodeXor(new byte[]{},252) + e.toString();
                    LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{},42), orderExcept);
                }
            }
            // Sent with the same SdkManager context used by the event in pay.
            AnalyticsHub.getInstance().event(SdkManager.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{},120), (HashMap) map);
        }
    }
}
