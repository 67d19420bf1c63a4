/*
 * Stand-in for the vivo union SDK's open API (com.vivo.unionsdk.open.VivoUnionSDK): the account, pay and
 * missed-order service of the vivo game center, which no registry serves and which is not rebuilt here.
 * Only the statics that the project calls. Answers come on the main looper, as the SDK's do.
 * - Nothing signs in before the app tells it of the player's privacy consent (onPrivacyAgreed): a login
 *   before that gets no answer.
 * - login signs in a test account made from the call (the activity's package) and answers the registered
 *   account callback; a test may make it answer cancel or a failure instead.
 * - payV2 is a billing stand-in: it answers unpaid (-1). Only a test's own call may set another answer.
 * - Orders that a test let pass stay missed until reportOrderComplete; queryMissOrderResult hands them to the
 *   registered missed-order handler.
 * - There is no real-name service (getRealNameInfo answers failed), no channel (getChannelInfo answers ""), no
 *   server for role reports, and exit confirms at once.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {
    private static final int LOGIN = 0;
    private static final int CANCEL = 1;
    private static final int FAIL = 2;
    private static final int UNPAID = -1;

    private static boolean privacyAgreed;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static final Map<String, OrderResultInfo> missedOrders = new LinkedHashMap<>();
    private static int loginAnswer = LOGIN;
    private static int failCode;
    private static int payAnswer = UNPAID;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        if (!privacyAgreed || callback == null) {
            return;
        }
        final String pkg = activity != null ? activity.getPackageName() : "";
        final int answer = loginAnswer;
        final int code = failCode;
        post(new Runnable() {
            @Override
            public void run() {
                if (answer == CANCEL) {
                    callback.onVivoAccountLoginCancel();
                } else if (answer == FAIL) {
                    callback.onVivoAccountLogout(code);
                } else {
                    String openId = UUID.nameUUIDFromBytes(pkg.getBytes(StandardCharsets.UTF_8)).toString();
                    callback.onVivoAccountLogin("test-" + pkg, openId, UUID.randomUUID().toString());
                }
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int answer = payAnswer;
        OrderResultInfo.Builder builder = new OrderResultInfo.Builder()
                .cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        if (answer == 0) {
            builder.transNo(UUID.randomUUID().toString());
        }
        final OrderResultInfo result = builder.build();
        if (answer == 0) {
            synchronized (missedOrders) {
                missedOrders.put(result.getTransNo(), result);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(answer, result);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String key) {
        final MissOrderEventHandler handler = missOrderHandler;
        final List<OrderResultInfo> orders;
        synchronized (missedOrders) {
            orders = new ArrayList<>(missedOrders.values());
        }
        if (handler == null || orders.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.process(orders);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean completeAll) {
        synchronized (missedOrders) {
            for (String transNo : transNos) {
                missedOrders.remove(transNo);
            }
        }
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    /** Test hook: the next logins answer cancel. */
    public static void answerLoginWithCancelForTest() {
        loginAnswer = CANCEL;
    }

    /** Test hook: the next logins fail, answered as a logout with this code. */
    public static void answerLoginWithFailureForTest(int code) {
        loginAnswer = FAIL;
        failCode = code;
    }

    /** Test hook: the next pays answer this result code (0 is paid). Only a test may call it. */
    public static void setPayResultForTest(int code) {
        payAnswer = code;
    }

    /** Test hook: back to the defaults (no consent told, sign in, unpaid), with no callbacks and no missed orders. */
    public static void resetForTest() {
        privacyAgreed = false;
        loginAnswer = LOGIN;
        payAnswer = UNPAID;
        accountCallback = null;
        missOrderHandler = null;
        synchronized (missedOrders) {
            missedOrders.clear();
        }
    }
}
