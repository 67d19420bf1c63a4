package O0oo0O0.ooOOOOOO.pay;

import app.api.request.NoticeConfig;
import app.codec.xor.PrimaryDecoder;
import app.codec.xor.SecondaryDecoder;
import app.config.loader.ConfigLoader;
import app.config.loader.DeviceUtils;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;
import app.prefs.SettingsHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.hgj.inapp.IInApp;
import com.extension.app.core.AppPlugin;
import com.payment.core.BasePayHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The pay core (its other version is sdk.core.pay.channel.PayChannelRegistry): the pay handlers by pay type, the
 * app's pay settings, the order's way to its handler past the checks, the result to the pay listener on the main
 * thread, the minors' quota, and the callbacks that the handlers leave for the game's exit and settings.
 */
public class PaymentManager {
    private static final String TAG = "PaymentManager";
    private static PaymentManager instance;

    /**
     * Static lists that each config read clears and refills, each class name once, in config
     * order.
     */
    public static final List<String> appPluginClassNames = new ArrayList<>();
    public static final List<String> payClassNames = new ArrayList<>();
    /**
     * The lifecycle loops walk a snapshot, so a handler registered meanwhile doesn't break them.
     */
    public final List<BasePayHandler> payHandlers = new CopyOnWriteArrayList<>();
    public final List<AppPlugin> appPlugins = new ArrayList<>();
    public final QuotaManager quotaManager = new QuotaManager();
    /**
     * Each flag is set before its work runs, so a load that fails midway is never retried.
     */
    public boolean initialized = false;
    public boolean configLoaded = false;
    public boolean pluginsLoaded = false;
    public PayListener payListener;
    // The fields of the game's last order, as it handed them in
    public HashMap<String, String> orderTempInfo = new HashMap<>();
    public Runnable exitCallback;
    public Runnable openExitGameCallback;
    public Runnable openSettingsCallback;
    public Runnable privilegeCallback;

    /**
     * Hears the pay results (on the main thread) and, once set, which handlers are ready.
     */
    public interface PayListener {
        void onHandler(BasePayHandler handler);

        void onResult(PayConfig result);
    }

    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Configs before plug-ins: loadPlugins reads the plug-in names only once, so they must be
        // present first.
        ensureConfigLoaded(application);
        loadPlugins();
        for (AppPlugin plugin : appPlugins) {
            plugin.attachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AppPlugin plugin : appPlugins) {
            plugin.onCreate(application);
        }
    }

    public void ensureConfigLoaded(Context context) {
        // A second caller waits on the lock until the first caller's load is done.
        synchronized (this) {
            if (!configLoaded) {
                configLoaded = true;
                loadPaymentConfigs(context);
            }
        }
    }

    // The pay configs (asset XML) name the handler and plug-in classes
    public final void loadPaymentConfigs(Context context) {
        // Names from an earlier read are dropped, so only the current configs count.
        appPluginClassNames.clear();
        payClassNames.clear();
        try {
            List<String> configs = ConfigLoader.readConfigList(context, SettingsHelper.getShared().readValue(PrimaryDecoder.decode(new byte[]{}, 30)));
            // No config list leaves both lists empty, so no handler or plug-in is made.
            if (configs == null) {
                return;
            }
            for (String config : configs) {
                // Each config is its own XML document. Only the first element of each tag is read.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
                if (root == null) {
                    continue;
                }
                Element payClass = (Element) root.getElementsByTagName(PrimaryDecoder.decode(new byte[]{}, 30)).item(0);
                if (payClass != null && !payClassNames.contains(payClass.getTextContent())) {
                    payClassNames.add(payClass.getTextContent());
                }
                Element pluginClass = (Element) root.getElementsByTagName(PrimaryDecoder.decode(new byte[]{}, 84)).item(0);
                if (pluginClass != null && !appPluginClassNames.contains(pluginClass.getTextContent())) {
                    appPluginClassNames.add(pluginClass.getTextContent());
                }
            }
        } catch (Exception e) {
            // A failing config ends the loop, but names from the configs read before it are kept.
            LogUtils.logThrowable(TAG, "pay configs not read", e);
        }
    }

    public void loadPlugins() {
        synchronized (this) {
            if (!pluginsLoaded) {
                pluginsLoaded = true;
                for (String name : appPluginClassNames) {
                    Object plugin = newInstance(name);
                    // A class that failed to load or isn't an AppPlugin is left out without error.
                    if (plugin instanceof AppPlugin) {
                        appPlugins.add((AppPlugin) plugin);
                    }
                }
            }
        }
    }

    private Object newInstance(String name) {
        try {
            // Needs a public no-argument constructor, since Class.newInstance is used.
            return getClass().getClassLoader().loadClass(name).newInstance();
        } catch (Exception e) {
            // a class that is missing or can't be made is skipped
            LogUtils.logDebug(TAG, "not loaded: " + name);
            return null;
        }
    }

    // Once: the quota's record, the configured handlers (the configs are read first if the app has not yet), and
    // the init of each that is not a market handler
    public void init(Context context) {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            // Same lock as ensureConfigLoaded, which is reentrant, so this call can't deadlock.
            ensureConfigLoaded(context);
            quotaManager.init(PrimaryDecoder.decode(new byte[]{116, 100, 121, 55, 50, 114, 102, 83, 106, 102, 50, 99, 53, 98, 114, 73, 114, 99, 54, 104, 48, 55, 99, 61, 10}, 195));
            for (String name : payClassNames) {
                Object handler = newInstance(name);
                if (handler instanceof BasePayHandler) {
                    registerPayHandler((BasePayHandler) handler);
                }
            }
            for (BasePayHandler handler : payHandlers) {
                // Handlers with attribute 1 are only inited by pay(), when an order first reaches
                // them.
                if (handler.getPayAttribute() != 1) {
                    tryInitHandler(handler);
                }
            }
        }
    }

    // A handler whose app plug-in has not started yet waits for it
    public final boolean tryInitHandler(BasePayHandler handler) {
        if (handler.isInited()) {
            return true;
        }
        // Plug-ins already inited are dropped as they are met. An uninited one of the same pay
        // type holds the handler back, and this returns false without calling its init.
        Iterator<AppPlugin> it = appPlugins.iterator();
        while (it.hasNext()) {
            AppPlugin plugin = it.next();
            if (plugin.isInited()) {
                it.remove();
            } else if (plugin.getPayType() == handler.getPayType()) {
                return false;
            }
        }
        return handler.init(SdkManager.getInstance().getTopContext());
    }

    public void registerPayHandler(BasePayHandler handler) {
        // Registration is deduped by equals. getPayHandler returns the first handler of a pay
        // type, so a later one with the same type is never chosen.
        if (handler != null && !payHandlers.contains(handler)) {
            payHandlers.add(handler);
        }
    }

    public BasePayHandler getPayHandler(int payType) {
        for (BasePayHandler handler : payHandlers) {
            if (handler.getPayType() == payType) {
                return handler;
            }
        }
        return null;
    }

    // A pay setting from the manifest's meta-data; a value longer than 3 characters carries a 3-character prefix
    public String getConfigValue(String key) {
        String value = DeviceUtils.getMetaDataString(SdkManager.getInstance().getTopContext(), key);
        // For example "abc600" gives "600". Null, empty and values of 3 or fewer characters come
        // back unchanged.
        return (TextUtils.isEmpty(value) || value.length() <= 3) ? value : value.substring(3);
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    // The game's order as a map of its fields (PayConfig's names; the rest are passed through)
    public void orderPay(Map order) {
        HashMap<String, String> fields = new HashMap<>();
        for (Object key : order.keySet()) {
            Object value = order.get(key);
            // Entries with a null key or value are dropped, and the rest become strings, so 600
            // becomes "600".
            if (key != null && value != null) {
                fields.put(String.valueOf(key), String.valueOf(value));
            }
        }
        // Replaced, not merged, so fields of an earlier order don't carry over.
        orderTempInfo = fields;
        pay(new PayConfig(fields));
    }

    // On the main thread: the minors' quota, then the price, then the order's handler, which must be inited
    public void pay(final PayConfig order) {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                int price = order.getRetryCount();
                int payType = order.getPayType();
                // The quota is asked first, so even a price of 0 reaches it. A true answer refuses
                // the order.
                if (quotaManager.checkAndWarn(price)) {
                    LogUtils.logDebug(TAG, "refused by the minors' limits: " + price);
                    refuse(order, SecondaryDecoder.decode(new byte[]{}, 143));
                    return;
                }
                if (price <= 0) {
                    LogUtils.logDebug(TAG, "refused, no price: " + price);
                    refuse(order, PrimaryDecoder.decode(new byte[]{}, 127));
                    return;
                }
                BasePayHandler handler = getPayHandler(payType);
                // A handler of pay type 0 counts as no handler.
                if (handler == null || handler.getPayType() == 0) {
                    LogUtils.logDebug(TAG, "refused, no handler for pay type " + payType);
                    refuse(order, SecondaryDecoder.decode(new byte[]{}, 14));
                    return;
                }
                // The order takes the handler's pay info even if the init check below refuses it.
                order.applyPayInfo(handler);
                if (!handler.isInited()) {
                    LogUtils.logDebug(TAG, "refused, handler not inited yet: " + payType);
                    // Init starts, but this order is still refused. The game has to pay again once
                    // the handler is ready.
                    handler.init(SdkManager.getInstance().getTopContext());
                    refuse(order, PrimaryDecoder.decode(new byte[]{}, 233));
                    return;
                }
                LogUtils.logDebug(TAG, "order " + order.getOrderId() + " to pay type " + payType);
                handler.pay(SdkManager.getInstance().getActivityOrCurrent(), order);
            }
        });
    }

    private void refuse(PayConfig order, String message) {
        // Code 1 marks a refusal.
        order.setResultCode(1);
        order.setMessage(message);
        handlePayConfig(order);
    }

    // An order's result: to the pay listener on the main thread, and into the quota's record
    public void handlePayConfig(final PayConfig order) {
        // The listener is looked up when the task runs, so one set after the post still hears the
        // result. With no listener the result reaches no one.
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                if (payListener != null) {
                    payListener.onResult(order);
                }
            }
        });
        // Runs on the calling thread, outside the posted task. Called from the main thread, the
        // record is updated before the listener hears.
        quotaManager.recordResult(order);
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
        // Only handlers inited by now are reported here. Ones inited later are not reported by
        // this call.
        if (listener != null) {
            for (BasePayHandler handler : payHandlers) {
                if (handler.isInited()) {
                    listener.onHandler(handler);
                }
            }
        }
    }

    public void reportUserGameInfo(String serverId, String serverName, int level, String roleId, String roleName,
                                   String dataType, int balance, int vip, String partyName) {
        for (BasePayHandler handler : payHandlers) {
            if (handler.isInited()) {
                handler.reportUserGameInfo(serverId, serverName, level, roleId, roleName, dataType, balance, vip, partyName);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        // Checked before init(), so the launch intent reaches handlers only when an earlier
        // activity already initialized the pay core, and only for an IInApp activity.
        if (initialized && activity.getIntent() != null && activity instanceof IInApp) {
            activityOnNewIntent(activity.getIntent());
        }
        init(activity);
    }

    public void activityOnResume(Activity activity) {
        for (BasePayHandler handler : payHandlers) {
            if (handler.isInited()) {
                handler.onResume(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePayHandler handler : payHandlers) {
            if (handler.isInited()) {
                handler.onPause(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePayHandler handler : payHandlers) {
            if (handler.isInited()) {
                handler.onNewIntent(intent);
            }
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BasePayHandler handler : payHandlers) {
            if (handler.isInited()) {
                handler.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    // The game's exit: the handler's own exit dialog if it left one, else its exit
    public void openExitGame() {
        ThreadUtils3.post(new Runnable() {
            @Override
            public void run() {
                // The exit dialog's callback wins. The plain exit runs only when no dialog
                // callback was left.
                if (openExitGameCallback != null) {
                    openExitGameCallback.run();
                } else if (exitCallback != null) {
                    exitCallback.run();
                }
            }
        });
    }

    public void setExitCallback(Runnable runnable) {
        exitCallback = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        openExitGameCallback = runnable;
    }

    public void setOpenSettingsCallback(Runnable runnable) {
        openSettingsCallback = runnable;
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        privilegeCallback = runnable;
    }

    // The channel brought the game back for its privilege (an intent that the handler recognised)
    public void handleNewIntent() {
        if (privilegeCallback != null) {
            privilegeCallback.run();
        }
    }

    // The exit was confirmed with no signed-in account: the session ends through the exit that the handler left
    public void clearSession() {
        if (exitCallback != null) {
            exitCallback.run();
        }
    }

    // The exit was confirmed with a signed-in account: its login state is dropped before the app exits
    public void resetLoginState() {
        // Clears both login fields. This method itself does not exit.
        NoticeConfig.getInstance().loginStatus = 0;
        NoticeConfig.getInstance().loginSuccess = false;
    }
}
