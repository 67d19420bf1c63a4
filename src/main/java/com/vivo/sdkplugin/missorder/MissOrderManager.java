/*
 * Fetches a list of pending orders from a server, caches their transaction numbers and hands them
 * to a caller-supplied handler, and also sends those numbers back to the server as a command or a
 * report. queryMissOrders posts device, package and account fields; its response parser passes the
 * returned array to handleMissOrderJson. handleMissOrderJson builds an OrderResultInfo per
 * element, reports a stat event, replaces the cache and then calls the handler. containsAnyOrder
 * checks against that cache, so it returns false until a non-empty batch has been handled.
 * completeOrders and reportMissOrders share joinOrderIds, which caps a request at 100 numbers.
 */
package com.vivo.sdkplugin.missorder;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.report.DeviceIdProvider;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {

    private Context context;

    private MissOrderEventHandler eventHandler;

    /**
     * Holds only the transaction numbers of the last handled batch; each replacement clears the
     * old contents first instead of merging.
     */
    private final List<String> cachedTransNos = new ArrayList<>(); // 缓存holding orders，用于快速比对

    public MissOrderManager(Context context, MissOrderEventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    /**
     * True when at least one given number is in the cache, e.g. cache [A, B] and input [C, B]
     * gives true; an empty cache, or a null or empty input, gives false without comparing, and any
     * exception is logged and also gives false.
     */
    public boolean containsAnyOrder(List<String> transNos) {
        if (cachedTransNos.size() == 0) {
            return false;
        }
        if (transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            return !Collections.disjoint(transNos, cachedTransNos);
        } catch (Exception e) {
            LOG.e(XorStringDecoder.decode(new byte[]{}, 12), XorStringDecoder.decode(new byte[]{}, 99), e);
        }
        return false;
    }

    /**
     * Nothing is sent when no usable number remains after joining; otherwise the joined string
     * becomes the command parameter, sent under this app's package name, and the cache is left
     * untouched.
     */
    public void completeOrders(List<String> transNos) {
        String arg = joinOrderIds(transNos);
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        SendCompleteOrderCommand cmd = new SendCompleteOrderCommand();
        cmd.setParams(arg);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    /**
     * A null list is ignored and keeps the previous cache, while an empty list empties it;
     * handleMissOrderJson never passes an empty list because it returns before this call.
     */
    public void replaceCachedOrders(List<String> transNos) {
        if (transNos == null) {
            return;
        }
        try {
            cachedTransNos.clear();
            cachedTransNos.addAll(transNos);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 102), XorStringDecoder.decode(new byte[]{}, 175), e);
        }
    }

    /**
     * Only the first 100 entries are examined, and empty entries still use up one of those slots,
     * so 150 entries with 2 empty among the first 100 yield 98 numbers. The separator goes only
     * between numbers. The result is null for a null or empty list and an empty string when every
     * examined entry is empty, and callers treat both as nothing to send.
     */
    private String joinOrderIds(List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        int count = Math.min(transNos.size(), 100); // 最多处理100个订单
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            String transNo = transNos.get(i);
            if (TextUtils.isEmpty(transNo)) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append(StringDecoder.decode(new byte[]{}, 150));
            }
            buffer.append(transNo);
        }
        return buffer.toString();
    }

    /**
     * Builds the same device and package fields as queryMissOrders plus the joined numbers and the
     * caller's status, sent as given; the response is not used, since the parser returns an empty
     * DataResult and the listener only logs.
     */
    public void reportMissOrders(List<String> transNos, String status) {
        String orderIds = joinOrderIds(transNos);
        if (TextUtils.isEmpty(orderIds)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        DeviceIdProvider.addDeviceIds(params, context);
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(XorStringDecoder.decode(new byte[]{}, 33), packageVersion);
        params.put(XorStringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 227));
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 83), packageName);
        // The IMEI field is sent only below API level 29, because Android 10 and later no longer
        // give ordinary apps access to that identifier.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(StringDecoder.decode(new byte[]{}, 245), imei);
        }
        String osVersion = Device.getProductName();
        params.put(XorStringDecoder.decode(new byte[]{}, 120), osVersion);
        params.put(XorStringDecoder.decode(new byte[]{}, 17), orderIds);
        // The account id here is parsed from a stored cookie, unlike queryMissOrders, which asks
        // AccountManager; when parsing gives null, the id field is left out of the request.
        Message2 accountInfo = CookieHelper.parseOrderInfo(Constants.ORDER_INFO_COOKIE);
        if (accountInfo != null) {
            String uuid = accountInfo.getId();
            params.put(StringDecoder.decode(new byte[]{}, 180), uuid);
        }

        params.put(StringDecoder.decode(new byte[]{}, 152), status);

        DataLoader.load(Constants.MISS_ORDER_REPORT_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.d(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 182));
            }

            @Override
            public void onDataLoadSucceeded(DataResult data) {
                LOG.d(StringDecoder.decode(new byte[]{}, 25), XorStringDecoder.decode(new byte[]{}, 16));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                // 此处不处理，直接返回
                return new DataResult();
            }
        });
    }

    public void sendQueryOrderCommand() {
        QueryOrderCommand cmd = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    /**
     * traceId is sent with the request, and all handling of the reply happens inside the parser
     * rather than in the listener.
     */
    public void queryMissOrders(String sdkToken, String traceId) {
        HashMap<String, String> params = new HashMap<>();
        DeviceIdProvider.addDeviceIds(params, context);
        String packageVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 123), packageVersion);
        params.put(XorStringDecoder.decode(new byte[]{}, 83), XorStringDecoder.decode(new byte[]{}, 216));
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 191), packageName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(XorStringDecoder.decode(new byte[]{}, 204), imei);
        }
        String osVersion = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 97), osVersion);
        Message2 accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String uuid = accountInfo.getId();
            params.put(StringDecoder.decode(new byte[]{}, 142), uuid);
        }
        params.put(XorStringDecoder.decode(new byte[]{}, 229), traceId);

        DataLoader.load(Constants.QUERY_ORDER_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.d(XorStringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 60));
            }

            @Override
            public void onDataLoadSucceeded(DataResult data) {
                LOG.d(StringDecoder.decode(new byte[]{}, 22), XorStringDecoder.decode(new byte[]{}, 77));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) throws JSONException {
                // The array is turned back into a string and passed on, so that this reply and any
                // other caller of handleMissOrderJson go through the same parsing; both paths here
                // return null to the loader.
                JSONArray data = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 69));
                if (data == null) {
                    LOG.e(XorStringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 200));
                    return null;
                }
                MissOrderManager.this.handleMissOrderJson(data.toString());
                return null;
            }
        });
    }

    /**
     * Does nothing when the input is empty or no handler was given, because the handler is the
     * only consumer of the parsed orders.
     */
    public void handleMissOrderJson(String missOrderParam) {
        if (TextUtils.isEmpty(missOrderParam)) {
            return;
        }
        if (eventHandler != null) {
            try {
                List<OrderResultInfo> missOrderInfos = new ArrayList<>();
                List<String> transNos = new ArrayList<>();
                JSONArray missOrderArray = new JSONArray(missOrderParam);
                StringBuilder transNoBuffer = new StringBuilder();
                for (int index = 0; index < missOrderArray.length(); index++) {
                    // Every element must be an object carrying both keys read below; a missing key
                    // throws JSONException, which drops the whole batch, so nothing is reported,
                    // cached or passed to the handler.
                    JSONObject jsonObject = (JSONObject) missOrderArray.get(index);
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .cpOrderNumber(jsonObject.getString(XorStringDecoder.decode(new byte[]{}, 190)))
                            .transNo(jsonObject.getString(XorStringDecoder.decode(new byte[]{}, 228)))
                            .build();
                    missOrderInfos.add(orderResultInfo);
                    transNos.add(orderResultInfo.getTransNo());
                    // This reported string reads a third key, separate from the two given to the
                    // builder, and adds separators only between elements, so three elements give
                    // two separators.
                    transNoBuffer.append(jsonObject.getString(StringDecoder.decode(new byte[]{}, 140)));
                    if (index < missOrderArray.length() - 1) {
                        transNoBuffer.append(XorStringDecoder.decode(new byte[]{}, 224));
                    }
                }
                // An empty array such as "[]" ends here without a stat report and without changing
                // the cache.
                if (missOrderInfos.isEmpty()) {
                    return;
                }
                PayStatReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 130), new String[] {
                        transNoBuffer.toString()
                });
                // The cache is replaced before the handler runs, so containsAnyOrder calls made
                // from inside the handler already see this batch.
                replaceCachedOrders(transNos);
                eventHandler.process(missOrderInfos);
            } catch (JSONException e) {
                String message = e.getMessage();
                LOG.e(StringDecoder.decode(new byte[]{}, 211), message);
            }
        }
    }

}
