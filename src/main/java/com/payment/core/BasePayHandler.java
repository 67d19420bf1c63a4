package com.payment.core;

import O0oo0O0.ooOOOOOO.pay.PayConfig;
import O0oo0O0.ooOOOOOO.pay.PaymentManager;
import app.config.loader.ConfigLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

/**
 * A pay channel (the vivo pay, the choose-channel dialog, ...): PaymentManager finds it by its pay type, inits it
 * and hands it the orders; the handler tells the result through onPayFinish.
 */
public abstract class BasePayHandler {
    public interface PayFinishListener {
        void onPayResult(PayConfig payConfig);
    }

    /**
     * Set only by onInitFinish, and nothing here resets it.
     */
    protected boolean mIsInited = false;
    // The handler's billing points, as its fee info file in the app's configs gives them
    protected String feeInfo = "";
    public PayFinishListener payFinishListener;

    public abstract String getFeeInfoFileName();

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayConfig payConfig);

    public boolean isInited() {
        return mIsInited;
    }

    // Reads the fee info file; a handler without one has no billing points and can't be inited
    public boolean initFeeInfo(Context context) {
        // Only the first entry is used; none or an empty one returns false and leaves feeInfo as
        // it was.
        List<String> files = ConfigLoader.listAssetFiles(context, "", getFeeInfoFileName());
        if (files.isEmpty() || TextUtils.isEmpty(files.get(0))) {
            return false;
        }
        feeInfo = files.get(0);
        return true;
    }

    public String getFeeInfoString() {
        return feeInfo;
    }

    public void onInitFinish() {
        // Subclasses call this once their init completes.
        mIsInited = true;
    }

    // The order's result: to the listener set on this handler, then to the manager, which tells the game
    public void onPayFinish(PayConfig payConfig) {
        // The listener is optional; the manager is told either way, after the listener.
        if (payFinishListener != null) {
            payFinishListener.onPayResult(payConfig);
        }
        PaymentManager.getInstance().handlePayConfig(payConfig);
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        payFinishListener = listener;
    }

    /**
     * The lifecycle and report hooks do nothing by default; a handler overrides the ones it needs.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void reportUserGameInfo(String serverId, String serverName, int level, String roleId, String roleName,
                                   String dataType, int balance, int vip, String partyName) {
    }
}
