/*
 * Turns an order's JSON text into a key-value map and hands it to PaymentManager.orderPay.
 */
package com.order;

import O0oo0O0.ooOOOOOO.pay.PaymentManager;

import app.config.loader.LogUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places an order given as JSON (its fields by PayConfig's names) through the pay core.
 */
public final class OrderBridge {
    private static final String TAG = "OrderBridge";

    private OrderBridge() {
    }

    public static void submitOrder(String json) {
        try {
            JSONObject order = new JSONObject(json);
            HashMap<String, Object> fields = new HashMap<>();
            Iterator<String> keys = order.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep org.json's types: nested objects stay JSONObject or JSONArray, and
                // JSON null becomes JSONObject.NULL.
                fields.put(key, order.get(key));
            }
            PaymentManager.getInstance().orderPay(fields);
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no order is placed.
            LogUtils.logThrowable(TAG, "order not read: " + json, e);
        }
    }
}
