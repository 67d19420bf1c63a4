/*
 * Game-facing client that first runs the shared BaseSdkClient init and, only in the configured
 * process, calls SdkManager.initSdk with the filled configInfo. Almost every other method forwards
 * its arguments to the SdkManager singleton, replacing the base class's empty defaults and its
 * state-only registerLoginInfo. registerOrderResultEventHandler is skipped in other processes, and
 * getUserInfo reads from MessageManager instead.
 */
package com.vivo.unionsdk.client;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.messages.Message2;
import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class GameSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, String appId, Map<String, String> intentMap, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The base call may throw on a wrong thread or empty appId, or set notMainProcess, which
        // is checked right after it.
        super.initSdk(context, appId, intentMap, sdkInitCallback, initCallback);
        if (notMainProcess) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 106), XorStringDecoder.decode(new byte[]{}, 251));
            return;
        }
        // configInfo already holds the map values and the app type default from the base class, so
        // SdkManager sees the resolved settings.
        SdkManager.getInstance().initSdk(context, appId, false, configInfo);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        SdkManager.getInstance().setSecretaryHandler(context, handler);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        SdkManager.getInstance().openAccountCenter(activity);
    }

    @Override
    public void registerLoginInfo(Activity activity, String memId, String userName, String openId, String role) {
        // Replaces the base version, so StateDispatcher is not advanced here; SdkManager handles
        // the login registration.
        SdkManager.getInstance().registerLogin(activity, memId, userName, openId, role);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        SdkManager.getInstance().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithOrder(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        SdkManager.getInstance().payWithType(activity, payInfo, callback, payType);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Overrides the base no-op, so internal game payments reach SdkManager only through this
        // subclass.
        SdkManager.getInstance().payInternal(activity, payInfo, callback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithHold(activity, payInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callBack) {
        SdkManager.getInstance().signPay(activity, payInfo, callBack);
    }

    @Override
    public void queryOrderResult(String orderNumber) {
        SdkManager.getInstance().checkMissOrder(orderNumber);
    }

    @Override
    public void reportOrderComplete(List<String> result, boolean duplicate) {
        SdkManager.getInstance().reportOrderComplete(result);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        SdkManager.getInstance().openJump(type);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // The flag is set only during initSdk, so before init it is false and the handler is still
        // registered.
        if (notMainProcess) {
            return;
        }
        SdkManager.getInstance().initMissOrder(context, handler);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().confirmExitGame(activity, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        SdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        SdkManager.getInstance().requestCommunity(callback);
    }

    /**
     * This and the two vibration overrides below replace empty base methods and pass their
     * argument through unchanged.
     */
    @Override
    public void showCoolLight(int color) {
        SdkManager.getInstance().showCoolLight(color);
    }

    @Override
    public void cancelVibrate() {
        SdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void gameVibrate(int sensity) {
        SdkManager.getInstance().gameVibrate(sensity);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        SdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void reset() {
        // Reset maps to SdkManager.release; notMainProcess and configInfo on this client are left
        // as they are.
        SdkManager.getInstance().release();
    }

    @Override
    public void sendCommand(Context context, String methodName, String args, VivoCallback callback) {
        // The method name and argument string are passed through as given; any result comes back
        // via callback.
        SdkManager.getInstance().callVivoUnion(context, methodName, args, callback);
    }

    @Override
    public Message2 getUserInfo(String packageName) {
        // The result comes from MessageManager keyed by package name, not from SdkManager, so it
        // does not depend on SdkManager state.
        return MessageManager.getInstance().getMessageByPackage(packageName);
    }
}
