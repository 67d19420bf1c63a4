/*
 * Wraps VivoUnionSDK behind one process-wide instance. It passes privacy consent to the SDK once,
 * and it registers a handler that reports missed orders as complete. It also registers the account
 * callback, which records login state in NoticeConfig and forwards login, cancel and logout to
 * listeners. Alongside this it queues ResultCallback listeners and delivers the last result string
 * to each one once, then drops it. addCallback delivers at once when a flag stored through
 * MmkvUtils is set, and otherwise after two seconds, so a listener added early can still get a
 * result set later through setLastResult or notifyResult.
 */
package sdk;

import app.api.request.NoticeConfig;
import app.sdk.base.core.ad.manager.callback.AdSdkManager;
import app.callback.result.ResultCallback;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoSdkManager {


    /**
     * Last result handed to listeners; notifyResult overwrites it and falls back to a stored
     * string when the new value is null or empty.
     */
    public String lastResult;
    /**
     * Second listener for account events, called after the one passed to login; it is read through
     * getAccountListener and skipped when null.
     */
    public AdSdkManager accountListener;
    /**
     * Set once consent has been passed to the SDK, so agreePrivacy forwards it at most once per
     * instance.
     */
    public boolean privacyAgreed = false;

    /**
     * Reports a login only when both NoticeConfig values agree, with the success flag true and the
     * status equal to 1; for example, status 1 with the flag false gives false. Both values are
     * logged first.
     */
    public boolean isLoggedIn() {
        int loginStatus = NoticeConfig.getInstance().getLoginStatus();
        boolean loginSuccess = NoticeConfig.getInstance().isLoginSuccess();
        String msg =
                StringDecryptor.decrypt(new byte[]{}, 194)
                        + loginStatus + XorStringDecoder.decode(new byte[]{}, 153) + loginSuccess;
        LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 7), msg);
        return loginSuccess && loginStatus == 1;
    }


    /**
     * 添加结果回调监听，结果已就绪时立即回调，否则延迟 2 秒后回调
     *
     * @param callback 回调监听
     */
    public void addCallback(ResultCallback callback) {
        // Skips a listener that is already queued, so adding the same one twice still gets one
        // delivery per notify.
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
        // Stored flag, defaulting to false, that chooses between immediate delivery and the
        // delayed path.
        boolean resultReady = MmkvUtils.getBoolean(XorStringDecoder.decode(new byte[]{}, 188), false);
        if (resultReady) {
            notifyResult(lastResult);
        } else {
            // The delayed task reads lastResult when it runs, not now, so a result set within the
            // two seconds is the one delivered; it notifies every queued listener, not only this
            // one.
            ThreadUtils3.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    notifyResult(lastResult);
                }
            }, 2000);

        }
    }

    /**
     * A copy-on-write list lets notifyResult remove entries while iterating, since the loop walks
     * a snapshot taken when it began.
     */
    public CopyOnWriteArrayList<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Stores the result, then calls each queued listener once and removes it, so a listener gets
     * one result per addCallback.
     */
    public void notifyResult(String result) {
        lastResult = result;
        if (lastResult == null || lastResult.isEmpty()) {
            // Null or empty input falls back to a string stored under a decrypted key, with empty
            // as the default.
            lastResult = MmkvUtils.getString(StringDecryptor.decrypt(new byte[]{}, 195), "");
        }
        if (pendingCallbacks == null) {
            return;
        }

        for (ResultCallback callback : pendingCallbacks) {
            if (callback != null) {
                callback.onResult(lastResult);
            }
            // Removal happens whether or not the entry was null, so a full pass empties the list,
            // except for listeners added during the pass, which are not in the snapshot.
            pendingCallbacks.remove(callback);
        }
    }


    /**
     * Lazily created singleton; the second check inside the class lock keeps two threads from each
     * creating one.
     */
    public static VivoSdkManager instance;

    /**
     * 获取单例实例
     *
     * @return VivoSdkManager
     */
    public static VivoSdkManager getInstance() {
        if (instance == null) {
            synchronized (VivoSdkManager.class) {
                if (instance == null) {
                    instance = new VivoSdkManager();
                }
            }
        }
        return instance;
    }


    /**
     * Forwards privacy consent to VivoUnionSDK only when SdkManager reports it accepted; if it is
     * not accepted, nothing is set and a later call checks again.
     */
    public void agreePrivacy(Context context) {
        if (privacyAgreed) {
            LogUtils.logDebugTraced(
                    StringDecryptor.decrypt(new byte[]{}, 57),
                    StringDecryptor.decrypt(new byte[]{}, 234));
            return;
        }
        boolean privacyAccepted = SdkManager.getInstance().isPrivacyAccepted();
        String msg = XorStringDecoder.decode(new byte[]{}, 102) + privacyAccepted;
        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 87), msg);
        if (privacyAccepted) {
            LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 23),
                    XorStringDecoder.decode(new byte[]{}, 48));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    /**
     * Registers a handler for orders the SDK reports as missed; a registration error of any kind
     * is caught and logged at info level, not thrown.
     */
    public void registerMissOrderHandler(Context applicationContext) {
        try {
            LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 198),
                    StringDecryptor.decrypt(new byte[]{}, 168));
            VivoUnionSDK.registerMissOrderEventHandler(applicationContext, new MissOrderEventHandler() {
                @Override
                public void process(List orders) {
                    String msg = StringDecryptor.decrypt(new byte[]{}, 110) + orders;
                    LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 73), msg);
                    // A null or empty order list ends the handler without reporting anything.
                    if (orders == null || orders.size() == 0) {
                        return;
                    }
                    List transNoList = new ArrayList();
                    for (int i = 0; i < orders.size(); i++) {
                        // Null entries are skipped; every other entry is cast to OrderResultInfo
                        // and its transaction number is collected.
                        if (orders.get(i) == null) {
                            continue;
                        }

                        String msg1 = StringDecryptor.decrypt(new byte[]{}, 164) +
                                ((OrderResultInfo) orders.get(i)).getCpOrderNumber()
                                + XorStringDecoder.decode(new byte[]{}, 20) + ((OrderResultInfo) orders.get(i)).getTransNo();
                        LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 201), msg1);

                        transNoList.add(((OrderResultInfo) orders.get(i)).getTransNo());
                    }
                    String msg2 = StringDecryptor.decrypt(new byte[]{}, 211) + transNoList.size();
                    LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 102), msg2);
                    // Reports all collected transaction numbers as complete in one call; for
                    // example, three orders with one null entry report two numbers.
                    VivoUnionSDK.reportOrderComplete(transNoList, true);
                }
            });
        } catch (
                Throwable e) {
            String msg = StringDecryptor.decrypt(new byte[]{}, 0) + e;
            LogUtils.logInfo(XorStringDecoder.decode(new byte[]{}, 81), msg);
        }
    }

    /**
     * Static accessor that returns the given instance's lastResult field.
     */
    public static String getLastResult(VivoSdkManager vivoSdkManager) {
        return vivoSdkManager.lastResult;
    }

    public void setLastResult(String result) {
        lastResult = result;
    }

    public static LoginInfo asLoginInfo(LoginInfo userInfo) {
        return userInfo;
    }

    /**
     * 登录接口
     *
     * @param activity 活动上下文
     * @param listener 登录结果监听器
     */
    public void login(final Activity activity, final AdSdkManager listener) {
        LogUtils.logDebugTraced(XorStringDecoder.decode(new byte[]{}, 165),
                StringDecryptor.decrypt(new byte[]{}, 105));
        // Registers the account callback with the activity; results arrive later through the
        // callback, not from this call.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String uid, String userPassword) {
                String msg = StringDecryptor.decrypt(new byte[]{}, 220) + uid;
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[]{}, 255), msg);
                // Login sets status 1 and the success flag, which together make isLoggedIn return
                // true.
                NoticeConfig.getInstance().loginStatus = 1;
                NoticeConfig.getInstance().loginSuccess = true;
                // The uid goes into openId and the password value into token.
                LoginInfo userInfo = new LoginInfo();
                userInfo.setOpenId(uid);
                userInfo.setToken(userPassword);
                userInfo.setUsername(username);
                asLoginInfo(userInfo);
                // The listener passed in is called first, then the stored accountListener, each
                // only when non-null.
                if (listener != null) {
                    listener.onSuccess(username, uid, userPassword);
                }
                if (getAccountListener(VivoSdkManager.this) != null) {
                    getAccountListener(VivoSdkManager.this).onSuccess(username, uid, userPassword);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 94),
                        StringDecryptor.decrypt(new byte[]{}, 96));
                // Cancel clears both login values, so isLoggedIn then returns false.
                NoticeConfig.getInstance().loginStatus = 0;
                NoticeConfig.getInstance().loginSuccess = false;
                if (listener != null) {
                    listener.onFailure();
                }
                if (getAccountListener(VivoSdkManager.this) != null) {
                    getAccountListener(VivoSdkManager.this).onFailure();
                }
            }


            @Override
            public void onVivoAccountLogout(int code) {
                String msg = StringDecryptor.decrypt(new byte[]{}, 249) + code;
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 54), msg);
                // Logout clears login state as cancel does, but passes the SDK's code to onError
                // instead of calling onFailure.
                NoticeConfig.getInstance().loginStatus = 0;
                NoticeConfig.getInstance().loginSuccess = false;
                if (listener != null) {
                    listener.onError(code);
                }
                if (getAccountListener(VivoSdkManager.this) != null) {
                    getAccountListener(VivoSdkManager.this).onError(code);
                }
            }
        });
    }

    public static AdSdkManager getAccountListener(VivoSdkManager vivoSdkManager) {
        return vivoSdkManager.accountListener;
    }
}
