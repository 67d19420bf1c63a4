/*
 * Gates account-centre launches and payments on the version code of an installed app plus a device
 * check, and sends the user to a client page when those checks fail. Each start method clears
 * earlier state, then records the request in payStep, hostActivity, payInfo, payCallback and
 * payMode. It then returns true, calls handleResult, or sends a jump. Later, onPayStateChanged and
 * onResume replay the stored request through SdkManager in dispatchPayResult, or notifyPayFailed
 * reports a failure; both end in resetState. launchInProgress and payInProgress stop startPayFlow
 * and startPayment from starting again until something clears them.
 */
package com.vivo.unionsdk.account;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.unionsdk.TimestampStore;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.config.ConfigManager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayFlow {
    /**
     * Activity that dispatchPayResult and handleResult act on; resetState nulls it, so a late
     * dispatch only logs an error.
     */
    private Activity hostActivity;
    /**
     * Application context, so a toast or version lookup does not hold on to an Activity that may
     * be destroyed.
     */
    private final Context appContext;
    // pending flow: 0 from startPayFlow, 1 from startPayment, 2 from startPayViaClient
    private int payStep = -1;
    /**
     * Blocks startPayment re-entry; cleared only by resetLaunchState, notifyPayFailed step 1, or
     * resetState when the version code is not positive.
     */
    private boolean payInProgress = false;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Only step 2 uses this, copied from vres and passed to payWithLevel.
     */
    private int payMode = -1;
    /**
     * Blocks startPayFlow re-entry; cleared by resetLaunchState, notifyPayFailed step 0, or
     * resetState when the version code is not positive.
     */
    private boolean launchInProgress = false;
    /**
     * Set when a pending state arrives, so the next onResume replays the stored request.
     */
    private boolean resumePending = false;

    public PayFlow(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Clears the stored request but not resumePending; each start method clears that flag itself
     * right after calling this.
     */
    private void resetState() {
        payStep = -1;
        payInfo = null;
        payCallback = null;
        payMode = -1;
        hostActivity = null;
        // A version code of zero or below also releases both re-entry guards, so a later start
        // call is not blocked.
        int vc = Helpers.getAppVersionCode(appContext, XorStringDecoder.decodeXor(new byte[]{}, 82));
        if (vc <= 0) {
            resetLaunchState();
        }
    }

    /**
     * True only for a version code from 0 to 599 on a device that passes Helpers.isVivoMobile; a
     * negative code gives false.
     */
    private boolean isOldVivoVersion() {
        int vc = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt2(new byte[]{}, 140));
        if (vc < 0) {
            return false;
        }
        return vc < 600 && Helpers.isVivoMobile();
    }

    public void resetLaunchState() {
        launchInProgress = false;
        payInProgress = false;
    }

    /**
     * Example: step 0 with targetVc 5 calls handleResult and returns false. With 500 on a passing
     * device it returns true, keeping launchInProgress set. With 700 it sends the jump command and
     * returns false.
     */
    public boolean startPayFlow(Activity activity, int step) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 25), XorStringDecoder.decodeXor(new byte[]{}, 13) + step + StringDecryptor.decrypt2(new byte[]{}, 253) + activity);
        resetState();
        resumePending = false;
        // A launch already running, or an old version, returns true before any state is stored.
        if (launchInProgress || isOldVivoVersion()) {
            return true;
        }
        launchInProgress = true;
        payStep = 0;
        hostActivity = activity;
        int targetVc = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt2(new byte[]{}, 16));
        String configVcStr = ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{}, 165), "");
        boolean isEnableBelow9 = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{}, 203), ""));
        int configVc = -1;
        // An empty or unparsable value leaves configVc at -1, so the last clause below can never
        // hold for a non-negative targetVc.
        if (!TextUtils.isEmpty(configVcStr)) {
            try {
                configVc = Integer.parseInt(configVcStr);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 56), StringDecryptor.decrypt2(new byte[]{}, 236), e);
            }
        }
        // The version gate fails on a negative code, below 9 for step 0, below 600 for step 2, or
        // below 600 on a device failing the check.
        if (targetVc < 0 || ((step == 0 && targetVc < 9) || ((step == 2 && targetVc < 600) || (!Helpers.isVivoMobile() && targetVc < 600) || (!Helpers.isVivoMobile() && targetVc < configVc && isEnableBelow9)))) {
            // With hostActivity already set, this normally jumps to the client page with showUI
            // true.
            handleResult(0, true);
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 174), XorStringDecoder.decodeXor(new byte[]{}, 183));
            return false;
        }
        if (targetVc < 600) {
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 86));
            return true;
        }
        if (targetVc >= 600) {
            LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 183), StringDecryptor.decrypt2(new byte[]{}, 18));
            sendJumpCommand(activity);
        }
        return false;
    }

    public boolean checkBaseVersion(Activity activity) {
        hostActivity = activity;

        if (Helpers.getAppVersionCode(activity, StringDecryptor.decrypt2(new byte[]{}, 19)) < 3370) {
            handleResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * All three ability checks only ask CommandClient with a different decoded key.
     */
    public boolean hasPayApkAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decrypt2(new byte[]{}, 150))) {
            return true;
        }
        return false;
    }

    public boolean hasPayOrderAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decrypt2(new byte[]{}, 230))) {
            return true;
        }
        return false;
    }

    public boolean hasSignAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decrypt2(new byte[]{}, 34))) {
            return true;
        }
        return false;
    }

    /**
     * Runs the replay at most once per pending state, because the flag is cleared afterwards
     * whether or not a replay ran.
     */
    public void onResume() {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 67), XorStringDecoder.decodeXor(new byte[]{}, 40) + payStep + XorStringDecoder.decodeXor(new byte[]{}, 199) + resumePending);
        if (resumePending) {
            dispatchPayResult();
        }
        resumePending = false;
    }

    private void sendJumpCommand(Activity activity) {
        // Command code 25 is sent under the caller's package name.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * Replays the stored request by payStep, then always resets. With step -1 no case matches and
     * only the reset happens.
     */
    private void dispatchPayResult() {
        LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 21), StringDecryptor.decrypt2(new byte[]{}, 106) + payStep);
        if (hostActivity == null) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 119), XorStringDecoder.decodeXor(new byte[]{}, 89));
            return;
        }
        switch (payStep) {
            case 0:
                SdkManager.getInstance().openAccountCenter(hostActivity);
                break;
            case 1:
                SdkManager.getInstance().payWithCheck(hostActivity, payInfo, payCallback);
                break;
            case 2:
                SdkManager.getInstance().payWithLevel(hostActivity, payInfo, payCallback, payMode);
                break;
        }
        resetState();
    }

    /**
     * Same gating as startPayFlow, under payInProgress, with vres in place of step and extra order
     * checks. Example: pvc 1700 with a non-empty order number fails the order check.
     */
    public boolean startPayment(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int vres) {
        resetState();
        resumePending = false;
        // isLegacyPayAllowed is true for vres 0 with pvc from 9 to 599 on a passing device; such
        // calls return true with nothing stored.
        if (payInProgress || isLegacyPayAllowed(vres)) {
            return true;
        }
        payInProgress = true;
        payStep = 1;
        hostActivity = activity;
        this.payInfo = payInfo;
        payCallback = callback;
        int pvc = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt2(new byte[]{}, 67));
        String configVcStr = ConfigManager.getInstance().getConfig(XorStringDecoder.decodeXor(new byte[]{}, 176), "");
        boolean isEnableBelow9 = Boolean.parseBoolean(ConfigManager.getInstance().getConfig(XorStringDecoder.decodeXor(new byte[]{}, 237), ""));
        int configVc = -1;
        if (!TextUtils.isEmpty(configVcStr)) {
            try {
                configVc = Integer.parseInt(configVcStr);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 210), StringDecryptor.decrypt2(new byte[]{}, 179), e);
            }
        }
        // Orders with a number need at least 1800, and withhold payments need at least 2110;
        // otherwise the failure path runs.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && pvc < 1800) || (payInfo.isWithHoldPay() && pvc < 2110))) {
            handleResult(0, true);
            return false;
        }
        if (pvc < 0 || ((vres == 0 && pvc < 9) || ((vres == 2 && pvc < 600) || (!Helpers.isVivoMobile() && pvc < 600) || (!Helpers.isVivoMobile() && pvc < configVc && isEnableBelow9)))) {
            handleResult(0, true);
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 198), XorStringDecoder.decodeXor(new byte[]{}, 243));
            return false;
        }
        if (pvc < 600) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 175), StringDecryptor.decrypt2(new byte[]{}, 13));
            return true;
        }
        if (pvc >= 600) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 76), StringDecryptor.decrypt2(new byte[]{}, 231));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * Below 4200, which includes a negative code, it routes through handleResult and returns
     * false.
     */
    public boolean checkActivityVersion(Activity activity) {
        hostActivity = activity;
        if (Helpers.getAppVersionCode(activity, XorStringDecoder.decodeXor(new byte[]{}, 31)) < 4200) {
            handleResult(0, true);
            return false;
        }
        return true;
    }

    /**
     * Only reports whether the code is 5320 or more; unlike the other checks it stores nothing and
     * calls nothing.
     */
    public boolean checkContextVersion(Context context) {
        return Helpers.getAppVersionCode(context, XorStringDecoder.decodeXor(new byte[]{}, 193)) >= 5320;
    }

    /**
     * Stores state only when a jump is needed. Example: payEnter with vc 1400 needs one, while vc
     * 2000 with no other condition returns true. No re-entry guard is set here.
     */
    public boolean startPayViaClient(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int vres, int payResult, boolean payEnter) {
        resetState();
        resumePending = false;
        int vc = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt2(new byte[]{}, 5));
        LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 60), StringDecryptor.decrypt2(new byte[]{}, 79) + vc);
        boolean needJump = false;
        if (payInfo != null && vc < 1800 && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            needJump = true;
        }
        if (vc < 21) {
            needJump = true;
        }
        if (vc < 600 && !Helpers.isVivoMobile()) {
            needJump = true;
        }
        if (payEnter && vc < 1500) {
            needJump = true;
        }
        Activity top = SdkManager.getInstance().getTopActivity();
        // Without a top activity there is nothing to jump from, so the call returns true and
        // stores nothing.
        if (!needJump || top == null) {
            LOG.w(StringDecryptor.decrypt2(new byte[]{}, 3), StringDecryptor.decrypt2(new byte[]{}, 162) + needJump + XorStringDecoder.decodeXor(new byte[]{}, 168) + top);
            return true;
        }
        payStep = 2;
        hostActivity = activity;
        this.payInfo = payInfo;
        payCallback = callback;
        payMode = vres;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 76), String.valueOf(26));
        params.put(XorStringDecoder.decodeXor(new byte[]{}, 158), String.valueOf(true));
        // The jump starts from the top activity rather than the caller's, with the fixed key value
        // 26 and the true flag added to the URL.
        JumpUtils.jumpToClientActivity(top, UrlHelpers.appendParams(StringDecryptor.decrypt2(new byte[]{}, 151), params), appContext.getPackageName(), null);
        return false;
    }

    /**
     * Codes 0 and 101 on a live activity go to the client page. Any other code, or a finishing
     * activity, either reports failure when showUI is set or replays the stored request.
     */
    public void handleResult(int resultCode, boolean showUI) {
        if (hostActivity == null) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 115), StringDecryptor.decrypt2(new byte[]{}, 25));
            return;
        }

        boolean isFinishing = hostActivity.isFinishing();
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 154), XorStringDecoder.decodeXor(new byte[]{}, 86) + resultCode + StringDecryptor.decrypt2(new byte[]{}, 170) + showUI + XorStringDecoder.decodeXor(new byte[]{}, 34) + payStep + XorStringDecoder.decodeXor(new byte[]{}, 68) + isFinishing);

        if (!isFinishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 227), String.valueOf(26));
            params.put(XorStringDecoder.decodeXor(new byte[]{}, 12), String.valueOf(showUI));
            String clientUrl = UrlHelpers.appendParams(StringDecryptor.decrypt2(new byte[]{}, 138), params);
            JumpUtils.jumpToClientActivity(hostActivity, clientUrl, appContext.getPackageName(), null);
        } else if (showUI) {
            notifyPayFailed();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * Not pending: reports failure if showUI, else replays and records the current time. Pending:
     * replays now when the order state is a PluginServiceClient, and marks the replay for
     * onResume.
     */
    public void onPayStateChanged(boolean isPending, boolean showUI, int resultCode) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 56), XorStringDecoder.decodeXor(new byte[]{}, 22) + isPending + XorStringDecoder.decodeXor(new byte[]{}, 114) + showUI + XorStringDecoder.decodeXor(new byte[]{}, 200) + resultCode);
        if (!isPending) {
            if (showUI) {
                notifyPayFailed();
            } else {
                dispatchPayResult();
            }
            if (!showUI) {
                TimestampStore.getInstance(appContext).saveTime(System.currentTimeMillis());
                return;
            }
            return;
        }
        if (SdkManager.getInstance().getOrderState() instanceof PluginServiceClient) {
            dispatchPayResult();
        }
        // After an immediate replay resetState has nulled hostActivity, so the onResume replay
        // only logs an error.
        resumePending = true;
    }

    /**
     * Reports failure for the stored step with result -1 for payments, releases that step's
     * re-entry guard (step 2 has none), shows a toast, then resets.
     */
    private void notifyPayFailed() {
        switch (payStep) {
            case 0:
                SdkManager.getInstance().notifyAccountChanged(XorStringDecoder.decodeXor(new byte[]{}, 199));
                launchInProgress = false;
                Toast.makeText(appContext, XorStringDecoder.decodeXor(new byte[]{}, 117), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                SdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecryptor.decrypt2(new byte[]{}, 126), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                SdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecryptor.decrypt2(new byte[]{}, 168), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    private boolean isLegacyPayAllowed(int vres) {
        int pvc = Helpers.getAppVersionCode(appContext, XorStringDecoder.decodeXor(new byte[]{}, 142));
        if (pvc < 0) {
            return false;
        }
        return vres == 0 && pvc < 600 && pvc >= 9 && Helpers.isVivoMobile();
    }
}
