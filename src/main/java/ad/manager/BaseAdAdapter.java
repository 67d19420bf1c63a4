/*
 * Routes ad requests for an AdItem to one of six pluggable agent fields, choosing both the agent
 * and the method to call by comparing item.getAdType() against decoded constants. loadAD either
 * dispatches at once through dispatchToAgent or reschedules itself while baseInitAgent is disabled
 * or a load delay is set. openAD, closeAD and clearTimeOutAd follow the same compare-and-route
 * pattern for showing, closing and timeout cleanup. A null agent field turns its branch into a
 * no-op, while an unmatched type reports failure through item.onFailed. Subclasses supply checkAD
 * and getName and may override the empty lifecycle hooks.
 */
package ad.manager;

import ad.core.callback.Callback;
import ad.core.callback.CallbackVisitor;
import ad.core.callback.Channel;
import ad.core.callback.ErrorVisitor;
import ad.core.callback.EventVisitor;
import ad.core.callback.StateVisitor;
import ad.core.callback.Transaction;
import app.ads.model.NativeAdData;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Description: 广告回调的基类
 */
public abstract class BaseAdAdapter {
    /**
     * TAG is assigned while the base part of the object is being constructed, so an override of
     * getLogTag runs before the subclass's own fields and constructor body and must not rely on
     * them.
     */
    public String TAG = getLogTag();
    /**
     * The agents are public and set from outside. Each method copies the field into a local before
     * its null check and call, and a null agent makes the matching branch do nothing.
     */
    public CallbackVisitor baseBannerAgent;
    public StateVisitor baseIntersitialAgent;
    public EventVisitor baseRewardVideoAgent;
    public Transaction baseSplashAgent;
    public ErrorVisitor baseMsgAgent;
    public Channel baseInitAgent;


    /**
     * checkAD 检测结果返回
     *
     * @param item
     */
    public abstract void checkAD(AdItem item);

    /**
     * 获取广告对象名称
     *
     * @return java.lang.String
     */
    public abstract String getName();

    /**
     * 获取打印的tag
     *
     * @return java.lang.String
     */
    public String getLogTag() {
        // The default tag is always "BaseAdAdapter" whichever subclass is running, so a subclass
        // has to override this to get its own tag.
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * 加载广告
     */
    public void loadAD(final AdItem item) {
        LogUtils.logDebug(TAG, XorStringDecoder.decodeXor(new byte[]{}, 15) + item.getAdType());
        String adType = item.getAdType();
        // Parsed as (init agent present and disabled) || (delay set), and either condition defers
        // the load. With no init agent and a zero delay the item is dispatched immediately.
        if (baseInitAgent != null && !baseInitAgent.enabled || delayLoadAdTime != 0) {
            String chl = item.getChannel();
            // The repost delay is 2000 while the init agent is disabled, and this takes precedence
            // over delayLoadAdTime. Otherwise it is delayLoadAdTime * 1000, so the field counts
            // seconds.
            LogUtils.logDebug(TAG, chl + StringDecryptor.decrypt2(new byte[]{}, 219) + item
                    .getAdType());
            //稍微延迟2s，等待SDK初始化
            ThreadUtils3.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    // The field is zeroed for the re-entrant call so the delay branch is skipped,
                    // then restored so later loadAD calls still wait. For example, with
                    // delayLoadAdTime = 3 and an enabled init agent, the task is posted after
                    // 3000, sets the field to 0, dispatches, and puts back 3. If the init agent is
                    // still disabled, the nested call defers again by 2000.
                    int delay = delayLoadAdTime;
                    delayLoadAdTime = 0;
                    loadAD(item);
                    delayLoadAdTime = delay;
                }
            }, baseInitAgent != null && !baseInitAgent.enabled ? 2000 : delayLoadAdTime * 1000);

        } else {
            dispatchToAgent(adType, item);
        }
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application base, Context context) {
    }

    /**
     * Load delay in seconds, applied before every loadAD dispatch; 0 means dispatch without
     * waiting.
     */
    private int delayLoadAdTime = 0;

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * 初始化
     *
     * @param activity 当前Activity
     * @return
     */
    public boolean init(Activity activity) {
        // By default init does nothing and reports success.
        return true;
    }

    /**
     * 获取NativeAD信息
     *
     * @return AdData
     */
    public NativeAdData getNativeAd(AdItem item) {
        // By default there is no native ad data, so callers get null unless a subclass overrides
        // this.
        return null;
    }

    /**
     * dispatch touch event
     */
    public void dispatchTouchEvent(MotionEvent event) {

    }

    /**
     * 打开开屏广告
     */
    public void openSplash(String adType, String placementId, String codeId, String adId) {
        if (baseSplashAgent != null) {
            // The current init agent is handed to the splash agent just before send, so send sees
            // baseInitAgent even if it was replaced after the splash agent was set. With no splash
            // agent, only a traced debug line is written.
            baseSplashAgent.channel = baseInitAgent;
            baseSplashAgent.send(adType, placementId, codeId, adId);
        } else {
            LogUtils.logDebugTraced(TAG, XorStringDecoder.decodeXor(new byte[]{},
                    224));
        }
    }

    /**
     * 加载第三方SDK资源文件
     *
     * @param config 供应商
     */
    public void loadAdSource(AdConfig config) {

        // config is dispatched only while an init agent exists and is not yet enabled; otherwise
        // this call does nothing. The listener passed overrides no methods.
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            baseInitAgent.dispatch(config, new Channel.Listener() {
            });
        }
    }

    /**
     * 不带加载的显示AD
     *
     * @param item AdItem
     */
    public void openAD(AdItem item, AdHost adView) {
        LogUtils.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 73) + item.getAdType());
        String adType = item.getAdType();
        // adType must be non-null because equals is called on it. Constants are tested in order
        // and the first equal one wins; the first match deliberately reaches no agent.
        if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 31))) {
            // 该类型在此不做处理
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 243))) {
            CallbackVisitor bannerAgent = baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.onDispatch(item, adView);
            }
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 205))) {
            StateVisitor intersitialAgent = baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.onStart(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 49))) {
            Transaction openAgent = baseSplashAgent;
            if (openAgent != null) {
                openAgent.forward(item, adView);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 103))) {
            EventVisitor rewardVideoAgent = baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.onBegin(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 76))) {
            StateVisitor intersitialSkipAgent = baseIntersitialAgent;
            if (intersitialSkipAgent != null) {
                intersitialSkipAgent.onSkip(item);
            }
        } else {
            // An unmatched type reports failure with an empty first argument, and no agent is
            // called.
            item.onFailed("", StringDecryptor.decrypt2(new byte[]{}, 6));
        }
    }

    /**
     * 关闭广告类型
     *
     * @param item AdItem
     */
    public void closeAD(AdItem item) {
        // The same compare chain as openAD, but the splash agent is flushed without the item, and
        // one branch calls onResume rather than onFinish on baseIntersitialAgent.
        LogUtils.logDebug(TAG, XorStringDecoder.decodeXor(new byte[]{}, 74) + item.getAdType());
        String adType = item.getAdType();
        if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 5))) {
            CallbackVisitor bannerAgent = baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.onFinish(item);
            }
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 128))) {
            StateVisitor intersitialAgent = baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.onFinish(item);
            }
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 190))) {
            Transaction openAgent = baseSplashAgent;
            if (openAgent != null) {
                openAgent.flush();
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 186))) {
            EventVisitor rewardVideoAgent = baseRewardVideoAgent;
            if (rewardVideoAgent != null) {
                rewardVideoAgent.onFinish(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 239))) {
            StateVisitor intersitialResumeAgent = baseIntersitialAgent;
            if (intersitialResumeAgent != null) {
                intersitialResumeAgent.onResume(item);
            }
        } else {
            item.onFailed("", StringDecryptor.decrypt2(new byte[]{}, 136));
        }
    }



    /**
     * 清理操作
     *
     * @param item AdItem
     */
    public void clearTimeOutAd(AdItem item) {
        LogUtils.logDebug(TAG, XorStringDecoder.decodeXor(new byte[]{}, 248) + item.getAdType());
        String adType = item.getAdType();
        // Declared as Callback because every agent field's type is assigned to it here, so one
        // clearTimeOut call at the end serves all branches.
        Callback agent;
        if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 61))
                || adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 188))
                || adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 36))
                || adType.equals(StringDecryptor.decrypt2(new byte[]{}, 33))
                || adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 216))
                || adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 108))
                || adType.equals(StringDecryptor.decrypt2(new byte[]{}, 110))) {
            // Seven type constants here, plus the one tested further down, route their timeout
            // cleanup to baseMsgAgent.
            agent = this.baseMsgAgent;
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 98))) {
            agent = baseBannerAgent;
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 146))
                || adType.equals(StringDecryptor.decrypt2(new byte[]{}, 172))) {
            agent = baseIntersitialAgent;
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 143))) {
            agent = baseSplashAgent;
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 170))) {
            agent = baseRewardVideoAgent;
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 115))) {
            agent = this.baseMsgAgent;
        } else {
            item.onFailed("", XorStringDecoder.decodeXor(new byte[]{},
                    191));
            // Returning here keeps unknown types away from clearTimeOut.
            return;
        }
        // A missing agent is skipped silently, whereas an unknown type reports failure.
        if (agent == null) {
            return;
        }
        // The timeout is cleared by the item's id, not by the item object.
        agent.clearTimeOut(item.getId());
    }

    /**
     * 检测是否被其他广告接管进行拦截操作
     *
     * @return bollean
     */
    public boolean onBackPressed() {
        // By default the back press is never intercepted.
        return false;
    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    /**
     * Empty by default; a subclass has to supply loading and showing in one step.
     */
    public void loadAndShowAD(AdItem item) {


    }

    /**
     * 广告类型分类
     *
     * @param adType 广告类型
     */
    private void dispatchToAgent(String adType, AdItem item) {
        // Private, and reached only from loadAD once no deferral applies. Five of these branches,
        // covering six type constants, go to baseMsgAgent, and each calls a different method on
        // it.
        if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 46))) {
            ErrorVisitor msgCancelAgent = baseMsgAgent;
            if (msgCancelAgent != null) {
                msgCancelAgent.onCancel(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 181))) {
            CallbackVisitor bannerAgent = baseBannerAgent;
            if (bannerAgent != null) {
                bannerAgent.onSuccess(item);
            }
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 131))) {
            StateVisitor intersitialAgent = baseIntersitialAgent;
            if (intersitialAgent != null) {
                intersitialAgent.onPause(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 218))) {
            Transaction splashAgent = baseSplashAgent;
            if (splashAgent != null) {
                splashAgent.attach(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 121))) {
            ErrorVisitor msgAgent = baseMsgAgent;
            if (msgAgent != null) {
                msgAgent.onLoad(item);
            }
        } else if (adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 167))) {
            ErrorVisitor msgCloseAgent = baseMsgAgent;
            if (msgCloseAgent != null) {
                msgCloseAgent.onClose(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 165))
                || adType.equals(XorStringDecoder.decodeXor(new byte[]{}, 62))) {
            ErrorVisitor msgRetryAgent = baseMsgAgent;
            if (msgRetryAgent != null) {
                msgRetryAgent.onRetry(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 174))) {
            EventVisitor rewardVideoEndAgent = baseRewardVideoAgent;
            if (rewardVideoEndAgent != null) {
                rewardVideoEndAgent.onEnd(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 85))) {
            ErrorVisitor msgErrorAgent = baseMsgAgent;
            if (msgErrorAgent != null) {
                msgErrorAgent.onError(item);
            }
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 96))) {
            StateVisitor intersitialStopAgent = baseIntersitialAgent;
            if (intersitialStopAgent != null) {
                intersitialStopAgent.onStop(item);
            }
        } else {
            // An unrecognised type fails the item without touching any agent.
            item.onFailed("", StringDecryptor.decrypt2(new byte[]{}, 16));
        }
    }


}
