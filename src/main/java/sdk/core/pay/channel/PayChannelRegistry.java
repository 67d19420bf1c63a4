/*
 * Central singleton that ties pay handler and app plugin classes, read by name from asset XML
 * configs, to the app's lifecycle and to the flow of payment orders. Config loading
 * (ensureConfigLoaded) must come before loadPlugins and init, since both build instances from the
 * static class-name lists it fills, and each of the three runs its body once behind a flag.
 * Lifecycle callbacks go only to handlers that report isInited. Orders arrive through
 * handleResponse and enqueuePayConfig, or through handlePayConfigCallback, and finish in
 * handlePayConfig, which notifies the PayListener on the main thread. Exit, more-game,
 * certification and privilege features are Runnables set by the host, and a null Runnable means
 * the feature is absent.
 */
package sdk.core.pay.channel;

import sdk.core.base.app.config.ConfigReader;
import sdk.core.base.app.context.AppContextHolder;
import sdk.core.base.app.meta.ChannelMeta;
import sdk.core.base.common.display.DisplayUtils;
import sdk.core.base.common.executor.BackgroundExecutor;
import sdk.core.base.common.singleton.ManagedSingleton;
import sdk.core.base.common.state.SdkState;
import sdk.core.base.common.util.AssetConfigReader;
import sdk.core.base.common.util.DelayedRunner;
import sdk.core.base.common.util.EnvironmentHelper;
import sdk.core.base.common.util.MainThread;
import sdk.core.base.common.util.ManifestMeta;
import sdk.core.base.common.util.Prefs;
import sdk.core.base.common.util.SdkLog;
import sdk.core.pay.order.OrderInfo;
import sdk.core.pay.order.OrderResult;
import sdk.core.stats.PayStats;
import app.codec.xor.PrimaryDecoder;
import app.codec.xor.SecondaryDecoder;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hgj.inapp.IInApp;
import com.extension.app.core.AppPlugin;
import com.plugin.pay.core.PayHandler;
import com.remote.RemoteConfig;
import com.report.PayReporter;
import com.sf.game.vivo.R;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The shared instance is fetched with getInstance, which asks the ManagedSingleton base for the
 * object stored under this class.
 */
public class PayChannelRegistry extends ManagedSingleton {
    /**
     * Static, so every instance sees the same names; loadPaymentConfigs clears them and refills
     * them without duplicates, keeping the order of first appearance.
     */
    public static final List<String> appPluginClassNames = new ArrayList<>();
    public static final List<String> payClassNames = new ArrayList<>();
    /**
     * Holds one entry per config that has a non-empty key element; its value is that config's pay
     * type, defaulting to 1. A repeated key keeps the value from the later config.
     */
    public final HashMap<String, Integer> payTypeMap = new HashMap<>();
    /**
     * Set only by updateMarketType from payTypeMap; 0 means no market channel was found.
     */
    public int marketType = 0;
    /**
     * Cached preference value; 0 means not read yet, so getStoredPayType reloads it from Prefs.
     */
    public int storedPayType;
    public final List<PayHandler> payHandlers = new ArrayList<>();
    public final List<AppPlugin> appPlugins = new ArrayList<>();
    /**
     * Orders that arrive while no ResultCallback is registered wait here until addResultCallback
     * flushes and clears them.
     */
    public final List<PayOrder> pendingResults = new ArrayList<>();
    /**
     * Host-supplied hooks: isExitGame, isMoreGame and isCertificationed test these for null, and
     * the open* methods run them on the main thread.
     */
    public Runnable exitGameCallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    public Runnable leftButtonCallback = null;
    public Runnable primaryButtonCallback = null;
    public Runnable privilegeCallback = null;
    public Runnable readyCallback = null;
    /**
     * 0 means unset; getDefaultPayType fills it lazily from requestedPayType, whose -1 means no
     * type was ever requested.
     */
    public int defaultPayType = 0;
    public int requestedPayType = -1;
    /**
     * URL of the last remote config download started, so updatePayConfig skips a URL it has
     * already seen.
     */
    public String lastUrl = "";
    /**
     * One-shot guards for init, ensureConfigLoaded and loadPlugins, each set inside a synchronized
     * block before the work runs.
     */
    public boolean initialized = false;
    public boolean configLoaded = false;
    public boolean pluginsLoaded = false;
    public PayListener payListener = null;
    public List<ResultCallback> resultCallbacks = new ArrayList<>();
    /**
     * 0 means not started (isStarted tests > 0); setState never moves it away from 2.
     */
    public int state = 0;
    public String logTag = SecondaryDecoder.decode(new byte[]{}, 76);
    public List<PaySubResultCallback> paySubResultCallbacks = new ArrayList<>();
    /**
     * handlePayConfig uses this as a retry path for failed orders; it always targets the pay type
     * 13 handler.
     */
    public PayResultCallback payResultCallback;
    public PayQuotaManager quotaManager;
    /**
     * Created and cleared only inside runnables posted to the main thread by showProgress and
     * dismissProgress.
     */
    public ProgressDialog progressDialog;

    public PayChannelRegistry() {
        this.payResultCallback = new PayResultCallback() {
            @Override
            public void onResult(final PayOrder order) {
                // With no pay type 13 handler, or one not yet initialized, the order is dropped
                // with no further callback.
                PayHandler handler = PayChannelRegistry.this.findHandler(13);
                if (handler == null || !handler.isInited()) {
                    return;
                }
                SdkLog.d(PayChannelRegistry.getLogTag(PayChannelRegistry.this), PrimaryDecoder.decode(new byte[]{}, 118));
                handler.pay(AppContextHolder.getInstance().getActivityOrCurrent(), order);
            }
        };
        this.quotaManager = new PayQuotaManager();
        this.progressDialog = null;
    }

    /**
     * These static accessors read instance fields for the anonymous Runnables and listeners below;
     * each returns the live field, not a copy.
     */
    public static Runnable getCertificationCallback(PayChannelRegistry instance) {
        return instance.certificationCallback;
    }

    public static void dispatchToResultCallbacks(PayChannelRegistry payChannelRegistry, PayOrder order) {
        payChannelRegistry.notifyResultCallbacks(order);
    }

    public static String getLogTag(PayChannelRegistry instance) {
        return instance.logTag;
    }

    public static Runnable getOpenExitGameCallback(PayChannelRegistry instance) {
        return instance.openExitGameCallback;
    }

    public static PayChannelRegistry getInstance() {
        return (PayChannelRegistry) ManagedSingleton.getInstance(PayChannelRegistry.class);
    }

    public static List getPendingResults(PayChannelRegistry instance) {
        return instance.pendingResults;
    }

    public static Runnable getExitGameCallback(PayChannelRegistry instance) {
        return instance.exitGameCallback;
    }

    public static PayResultCallback getPayResultCallback(PayChannelRegistry instance) {
        return instance.payResultCallback;
    }

    public static Runnable getPrimaryButtonCallback(PayChannelRegistry instance) {
        return instance.primaryButtonCallback;
    }

    public static PayListener getPayListener(PayChannelRegistry instance) {
        return instance.payListener;
    }

    public static Runnable getMoreGameCallback(PayChannelRegistry instance) {
        return instance.moreGameCallback;
    }

    public static List getResultCallbacks(PayChannelRegistry instance) {
        return instance.resultCallbacks;
    }

    public static Runnable getLeftButtonCallback(PayChannelRegistry instance) {
        return instance.leftButtonCallback;
    }

    /**
     * A BitmapDrawable icon supplies its bitmap directly; any other drawable, such as a vector or
     * adaptive icon, is drawn into a new bitmap at its intrinsic size.
     */
    public final Bitmap getAppIconBitmap() {
        Drawable applicationIcon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 165) + applicationIcon.getClass().getName());
        if (applicationIcon instanceof BitmapDrawable) {
            return ((BitmapDrawable) applicationIcon).getBitmap();
        }
        return drawableToBitmap(applicationIcon);
    }

    /**
     * Returns true at once for a handler that is already initialized, after reporting its fee info
     * (the full string only when init has finished, otherwise an empty one). If not, an
     * uninitialized app plugin with the same pay type blocks init and the result is false;
     * otherwise the handler's own init result is returned.
     */
    public final boolean tryInitHandler(PayHandler handler) {
        if (handler.isInited()) {
            if (handler.isInitFinished()) {
                PayReporter.reportFeeInfo(handler.getPayType(), handler.getFeeInfoString());
            } else {
                PayReporter.reportFeeInfo(handler.getPayType(), "");
            }
            return true;
        }
        // Initialized plugins are removed as the loop meets them; the iterator's remove is used so
        // the list can shrink during the walk. An early false return leaves the plugins after the
        // match unvisited.
        Iterator<AppPlugin> it = this.appPlugins.iterator();
        while (it.hasNext()) {
            AppPlugin next = it.next();
            if (next.isInited()) {
                it.remove();
            } else if (next.getPayType() == handler.getPayType()) {
                return false;
            }
        }
        return handler.init(AppContextHolder.getInstance().getTopContext());
    }

    public void notifyPayListener(PayHandler handler) {
        PayListener listener = this.payListener;
        if (listener != null) {
            listener.onHandler(handler);
        }
    }

    /**
     * Null entries are skipped, so a null slipped into the list cannot stop delivery to the
     * callbacks after it.
     */
    public final void notifyResultCallbacks(PayOrder order) {
        if (this.resultCallbacks.isEmpty()) {
            return;
        }
        for (ResultCallback callback : this.resultCallbacks) {
            if (callback != null) {
                callback.onResult(order);
            }
        }
    }

    /**
     * The flag is set before loading, so later calls never reload, even when no configs were
     * found. updateMarketType has to run after loadPaymentConfigs because it reads the payTypeMap
     * that call rebuilds.
     */
    public void ensureConfigLoaded(Context context) {
        synchronized (this) {
            if (!this.configLoaded) {
                this.configLoaded = true;
                loadPaymentConfigs(context);
                updateMarketType();
                SdkLog.d(this.logTag, PrimaryDecoder.decode(new byte[]{}, 1) + this.marketType);
            }
        }
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getTopContext();
    }

    /**
     * Null is ignored and the same callback may be added twice. Buffered orders are replayed to
     * every registered callback, this one included, and the buffer is then emptied so each is
     * delivered once.
     */
    public void addResultCallback(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        this.resultCallbacks.add(callback);
        if (this.pendingResults != null && this.pendingResults.size() > 0) {
            for (PayOrder order : this.pendingResults) {
                notifyResultCallbacks(order);
            }
            this.pendingResults.clear();
        }
    }

    public boolean isStarted() {
        return this.state > 0;
    }

    /**
     * Drops the first three characters of longer values, for example "abc123" gives "123". Null,
     * empty or up-to-three-character values come back unchanged.
     */
    public String readMetaDataValue(String str) {
        String value = ManifestMeta.getValue(AppContextHolder.getInstance().getTopContext(), str);
        return (TextUtils.isEmpty(value) || value.length() <= 3) ? value : value.substring(3);
    }

    /**
     * Builds the built-in exit dialog from R.layout.dialog_exit. It touches views, so it has to
     * run on the main thread, which openExitGame ensures by posting it.
     */
    public void showExitDialog() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AppContextHolder.getInstance().getTopContext()).inflate(R.layout.dialog_exit, null);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.iv_icon);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_tittle);
        TextView textView2 = (TextView) linearLayout.findViewById(R.id.tv_desc);
        TextView textView3 = (TextView) linearLayout.findViewById(R.id.tv_left_btn);
        TextView textView4 = (TextView) linearLayout.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(AppContextHolder.getInstance().getTopContext());
        // 1 is Window.FEATURE_NO_TITLE, and 4098 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) with
        // SYSTEM_UI_FLAG_IMMERSIVE (4096), keeping the navigation bar hidden while the dialog
        // shows.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.systemUiVisibility = 4098;
        dialog.getWindow().setAttributes(attributes);
        // Width is 300dp unless that is wider than the screen, in which case it is 90% of the
        // screen. For example, 300dp at 3x density is 900px, so a 720px screen gives 720*9/10 =
        // 648px.
        int width = DisplayUtils.dpToPx(AppContextHolder.getInstance().getTopContext(), 300.0f);
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            if (width > screenWidth) {
                width = (screenWidth * 9) / 10;
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, -2);
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(linearLayout, layoutParams);
        SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 173));
        // The icon stays in the layout as INVISIBLE, not GONE, so the dialog keeps its space; the
        // case-insensitive match on a channel meta value decides which path runs.
        if (ChannelMeta.getInstance().getMetaValue(SecondaryDecoder.decode(new byte[]{}, 156)).equalsIgnoreCase(PrimaryDecoder.decode(new byte[]{}, 254))) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setImageBitmap(getAppIconBitmap());
        }
        String country2 = Utils.getCountry2();
        String language = Locale.getDefault().getLanguage();
        // True when the two-letter country code equals any of three fixed codes; it only matters
        // in the language branch below.
        boolean z = country2.equals(PrimaryDecoder.decode(new byte[]{}, 112)) || country2.equals(PrimaryDecoder.decode(new byte[]{}, 141)) || country2.equals(PrimaryDecoder.decode(new byte[]{}, 107));
        SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 51) + country2 + SecondaryDecoder.decode(new byte[]{}, 222) + language + PrimaryDecoder.decode(new byte[]{}, 226) + z);
        String rightText;
        // Three text sets are possible. The first is for the Chinese language together with one
        // specific country code. The second is for any other language when the country flag is
        // false. All other cases get the third. Locale.CHINESE and Locale.TRADITIONAL_CHINESE both
        // report the language code "zh", so the second test amounts to "language is not zh".
        if (language.equals(Locale.CHINESE.getLanguage()) && SecondaryDecoder.decode(new byte[]{}, 47).equals(country2)) {
            textView.setText(SecondaryDecoder.decode(new byte[]{}, 91));
            textView2.setText(PrimaryDecoder.decode(new byte[]{}, 81));
            textView3.setText(PrimaryDecoder.decode(new byte[]{}, 140));
            rightText = SecondaryDecoder.decode(new byte[]{}, 80);
        } else if (!language.equals(Locale.CHINESE.getLanguage()) && !language.equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && !z) {
            textView.setText(PrimaryDecoder.decode(new byte[]{}, 190));
            textView2.setText(SecondaryDecoder.decode(new byte[]{}, 144));
            textView3.setText(SecondaryDecoder.decode(new byte[]{}, 175));
            rightText = SecondaryDecoder.decode(new byte[]{}, 63);
        } else {
            textView.setText(PrimaryDecoder.decode(new byte[]{}, 184));
            textView2.setText(PrimaryDecoder.decode(new byte[]{}, 246));
            textView3.setText(PrimaryDecoder.decode(new byte[]{}, 220));
            rightText = PrimaryDecoder.decode(new byte[]{}, 136);
        }
        textView4.setText(rightText);
        // The primary callback takes precedence over the left one; this button does not dismiss
        // the dialog, so whichever callback runs decides what happens next.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PayChannelRegistry.getPrimaryButtonCallback(PayChannelRegistry.this) != null) {
                    PayChannelRegistry.getPrimaryButtonCallback(PayChannelRegistry.this).run();
                } else if (PayChannelRegistry.getLeftButtonCallback(PayChannelRegistry.this) != null) {
                    PayChannelRegistry.getLeftButtonCallback(PayChannelRegistry.this).run();
                }
            }
        });
        // The right button only closes the dialog; since setCancelable(false) blocks back-press,
        // this is the way to leave it without exiting.
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The logout entry is hidden by default in the layout and shown only when the cached
        // device key contains a particular marker.
        if (Utils.getCachedDeviceKey().contains(PrimaryDecoder.decode(new byte[]{}, 239))) {
            TextView textView5 = (TextView) linearLayout.findViewById(R.id.tv_logout);
            textView5.setVisibility(View.VISIBLE);
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppContextHolder.getInstance().logout();
                }
            });
        }
        dialog.show();
    }

    /**
     * Forwards the player info only to handlers that are already initialized; the others never
     * receive it.
     */
    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.reportUserGameInfo(str, str2, i, str3, str4, str5, i2, i3, str6);
            }
        }
    }

    /**
     * All work runs on the main thread. The pay type is saved first, so it is recorded even when
     * the order then fails. The order's checks are quota warning, retryCount <= 0, then handler
     * lookup. Each failure sets status 1 plus a message and passes through handlePayConfig, so the
     * listener always hears about the failure.
     */
    public void handlePayConfigCallback(final PayOrder order) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PayChannelRegistry payChannelRegistry = PayChannelRegistry.this;
                int retryCount = order.getRetryCount();
                int payType = order.getPayType();
                payChannelRegistry.setStoredPayType(payType);
                PayQuotaManager quotaManager = payChannelRegistry.quotaManager;
                if (quotaManager != null && quotaManager.checkAndWarn(retryCount)) {
                    SdkLog.d(PayChannelRegistry.getLogTag(payChannelRegistry), SecondaryDecoder.decode(new byte[]{}, 143) + retryCount);
                    order.setStatus(1);
                    order.setMessage(PrimaryDecoder.decode(new byte[]{}, 178));
                    payChannelRegistry.handlePayConfig(order);
                    return;
                }
                if (retryCount <= 0) {
                    SdkLog.d(PayChannelRegistry.getLogTag(payChannelRegistry), PrimaryDecoder.decode(new byte[]{}, 46) + retryCount);
                    order.setStatus(1);
                    order.setMessage(PrimaryDecoder.decode(new byte[]{}, 127));
                    payChannelRegistry.handlePayConfig(order);
                    return;
                }
                PayHandler handler = payChannelRegistry.findHandler(payType);
                // A handler that reports pay type 0 counts as missing and falls to the failure
                // branch below.
                if (handler != null && handler.getPayType() != 0) {
                    order.applyPayInfo(handler);
                    // An uninitialized handler is asked to init, but this order still fails; only
                    // a later order can use the handler once init succeeds.
                    if (!handler.isInited()) {
                        SdkLog.d(PayChannelRegistry.getLogTag(payChannelRegistry), PrimaryDecoder.decode(new byte[]{}, 85));
                        handler.init(AppContextHolder.getInstance().getTopContext());
                        order.setStatus(1);
                        order.setMessage(PrimaryDecoder.decode(new byte[]{}, 233));
                        payChannelRegistry.handlePayConfig(order);
                        return;
                    }
                    SdkLog.d(PayChannelRegistry.getLogTag(payChannelRegistry), SecondaryDecoder.decode(new byte[]{}, 165) + order.getOrderId());
                    SdkLog.d(PayChannelRegistry.getLogTag(payChannelRegistry), PrimaryDecoder.decode(new byte[]{}, 174) + handler.getPayType());
                    handler.pay(AppContextHolder.getInstance().getActivityOrCurrent(), order);
                    return;
                }
                SdkLog.d(PayChannelRegistry.getLogTag(payChannelRegistry), SecondaryDecoder.decode(new byte[]{}, 204) + (handler != null ? "" + handler.getPayType() : ""));
                order.setStatus(1);
                order.setMessage(SecondaryDecoder.decode(new byte[]{}, 14));
                payChannelRegistry.handlePayConfig(order);
            }
        });
    }

    /**
     * The preference is rewritten when it holds 0 or a different type; an equal non-zero value
     * skips the write. Types 10 and 11 also bump the order monitor's retry counter on every call.
     */
    public void setStoredPayType(int i) {
        int i2 = Prefs.getInt(SecondaryDecoder.decode(new byte[]{}, 34), 0);
        if (i2 == 0 || i2 != i) {
            Prefs.putInt(PrimaryDecoder.decode(new byte[]{}, 93), i);
        }
        this.storedPayType = i;
        if (11 == i || 10 == i) {
            PayOrderMonitor.getInstance().incrementRetry();
        }
    }

    /**
     * A new listener is at once sent onHandler for every handler already initialized, so it does
     * not miss those finished before it was set; passing null just clears the field.
     */
    public void setPayListener(PayListener listener) {
        this.payListener = listener;
        if (listener != null) {
            for (PayHandler handler : this.payHandlers) {
                if (handler != null && handler.isInited()) {
                    this.payListener.onHandler(handler);
                }
            }
        }
    }

    public void setDefaultPayType(int i) {
        this.defaultPayType = i;
    }

    /**
     * True when any handler has type 104, 106, 107 or 113; null or empty lists give false.
     */
    public final boolean containsSpecialType(List<PayHandler> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            int payType = list.get(i).getPayType();
            if (payType == 104 || payType == 106 || payType == 107 || payType == 113) {
                return true;
            }
        }
        return false;
    }

    public void setReadyCallback(Runnable runnable) {
        this.readyCallback = runnable;
    }

    /**
     * Clears both static name lists and the type map first, so a reload replaces rather than
     * appends. Each asset config string is parsed as XML and the first element of four tags is
     * read: pay class name, plugin class name, type-map key and pay type. An IO, parser or SAX
     * error stops the loop but keeps what was already collected.
     */
    public final void loadPaymentConfigs(Context context) {
        appPluginClassNames.clear();
        payClassNames.clear();
        this.payTypeMap.clear();
        try {
            List<String> listConfigs = AssetConfigReader.listConfigs(context, ConfigReader.getInstance().readValue(PrimaryDecoder.decode(new byte[]{}, 30)));
            if (listConfigs == null || listConfigs.size() == 0) {
                SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 226));
                // Returning here also skips logPayClasses, which runs only after at least one
                // config was seen or an exception was caught.
                return;
            }
            SdkLog.d(this.logTag, PrimaryDecoder.decode(new byte[]{}, 94) + listConfigs.size());
            for (String str2 : listConfigs) {
                // getBytes uses the platform default charset, so the XML text is re-encoded with
                // it before parsing.
                Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str2.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(PrimaryDecoder.decode(new byte[]{}, 30)).item(0);
                    if (element != null && !payClassNames.contains(element.getTextContent())) {
                        payClassNames.add(element.getTextContent());
                    }
                    Element element2 = (Element) documentElement.getElementsByTagName(PrimaryDecoder.decode(new byte[]{}, 84)).item(0);
                    if (element2 != null && !appPluginClassNames.contains(element2.getTextContent())) {
                        appPluginClassNames.add(element2.getTextContent());
                    }
                    Element element3 = (Element) documentElement.getElementsByTagName(SecondaryDecoder.decode(new byte[]{}, 1)).item(0);
                    String textContent = element3 != null ? element3.getTextContent() : "";
                    Element element4 = (Element) documentElement.getElementsByTagName(PrimaryDecoder.decode(new byte[]{}, 225)).item(0);
                    // A missing or empty pay type element defaults to 1; non-numeric text throws
                    // NumberFormatException, which is not one of the types caught below.
                    int parseInt = element4 != null && element4.getTextContent() != null && element4.getTextContent().length() > 0 ? Integer.parseInt(element4.getTextContent()) : 1;
                    if (textContent.length() > 0) {
                        this.payTypeMap.put(textContent, Integer.valueOf(parseInt));
                    }
                }
            }
        } catch (IOException e) {
            SdkLog.e(this.logTag, SecondaryDecoder.decode(new byte[]{}, 163) + e.getMessage());
        } catch (ParserConfigurationException e2) {
            String str3 = this.logTag;
            SdkLog.e(str3, SecondaryDecoder.decode(new byte[]{}, 86) + e2.getMessage());
        } catch (SAXException e3) {
            String str4 = this.logTag;
            SdkLog.e(str4, PrimaryDecoder.decode(new byte[]{}, 82) + e3.getMessage());
        }
        logPayClasses();
    }

    /**
     * This and the lifecycle methods that follow forward each event only to initialized handlers.
     */
    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.onActivityResult(activity, i, i2, intent);
            }
        }
    }

    /**
     * The launch intent is replayed as a new intent only when init already ran and the activity
     * implements IInApp; init itself then does nothing after its first call.
     */
    public void activityOnCreate(Activity activity) {
        if (this.initialized && activity.getIntent() != null && (activity instanceof IInApp)) {
            activityOnNewIntent(activity.getIntent());
        }
        init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.onDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.onNewIntent(intent);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.onPause(activity);
            }
        }
        // Pause resets the order monitor and resume restores it, so the two calls are expected to
        // come in pairs.
        PayOrderMonitor.getInstance().onReset();
    }

    public void activityOnResume(Activity activity) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.onResume(activity);
            }
        }
        PayOrderMonitor.getInstance().onRestore();
    }

    public void activityOnStart(Activity activity) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.isInited()) {
                handler.onStart(activity);
            }
        }
    }

    public void addPaySubResultCallback(PaySubResultCallback callback) {
        if (callback == null) {
            return;
        }
        this.paySubResultCallbacks.add(callback);
    }

    /**
     * The order matters: loadPlugins instantiates from appPluginClassNames, which
     * ensureConfigLoaded fills, and plugins must exist before attachBaseContext can be forwarded.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        ensureConfigLoaded(application);
        loadPlugins();
        for (AppPlugin plugin : this.appPlugins) {
            plugin.attachBaseContext(application, context);
        }
    }

    /**
     * Unlike the handler forwards, this reaches every loaded plugin whatever its init state.
     */
    public void applicationOnCreate(Application application) {
        for (AppPlugin plugin : this.appPlugins) {
            plugin.onCreate(application);
        }
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    /**
     * The first call with no default but a requested type resolves one lazily. A non-zero market
     * type then overrides any default below 10: with market 11, default 3 gives 11, default 10
     * gives 10, and market 0 always returns the default.
     */
    public int getDefaultPayType() {
        if (this.defaultPayType == 0 && this.requestedPayType > 0) {
            setDefaultPayType(resolvePayType(this.requestedPayType));
        }
        return (getMarketType() == 0 || this.defaultPayType >= 10) ? this.defaultPayType : getMarketType();
    }

    public int getMarketType() {
        return this.marketType;
    }

    public void init(Context context) {
        synchronized (this) {
            // Runs once under the instance lock; the flag is set first, so a failure part-way
            // through is not retried.
            if (!this.initialized) {
                this.initialized = true;
                PayQuotaManager quotaManager = this.quotaManager;
                byte[] bytes = new byte[25];
                boolean z = false;
                bytes[0] = 116;
                bytes[1] = 100;
                bytes[2] = 121;
                bytes[3] = 55;
                bytes[4] = 50;
                bytes[5] = 114;
                bytes[6] = 102;
                bytes[7] = 83;
                bytes[8] = 106;
                bytes[9] = 102;
                bytes[10] = 50;
                bytes[11] = 99;
                bytes[12] = 53;
                bytes[13] = 98;
                bytes[14] = 114;
                bytes[15] = 73;
                bytes[16] = 114;
                bytes[17] = 99;
                bytes[18] = 54;
                bytes[19] = 104;
                bytes[20] = 48;
                bytes[21] = 55;
                bytes[22] = 99;
                bytes[23] = 61;
                bytes[24] = 10;
                // The quota manager is initialized with a value decoded from the embedded bytes
                // before any handler exists.
                quotaManager.init(PrimaryDecoder.decode(bytes, 195));
                // Each configured name is loaded with this class's class loader; only PayHandler
                // subclasses are kept, and missing or non-instantiable classes are skipped without
                // logging.
                for (String str : payClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<?> loadClass = classLoader.loadClass(str);
                        if (PayHandler.class.isAssignableFrom(loadClass)) {
                            this.payHandlers.add((PayHandler) loadClass.newInstance());
                        }
                    } catch (Exception e) {
                        // skip classes that are missing or cannot be instantiated
                    }
                }
                // Handlers whose pay attribute is 1 are not initialized here; they wait until
                // resolvePayType reaches them through tryInitPayType.
                for (PayHandler handler : this.payHandlers) {
                    if (handler.getPayAttribute() != 1) {
                        tryInitHandler(handler);
                    } else if (!z) {
                        z = true;
                    }
                }
                // Polling starts only after handlers exist, and the special-type listener is told
                // whether any handler has one of the types containsSpecialType checks.
                PayOrderMonitor.getInstance().startPolling(context);
                EnvironmentHelper.init(getContext());
                if (SdkState.specialTypeListener != null) {
                    SdkState.specialTypeListener.notifySpecialType(containsSpecialType(this.payHandlers));
                }
            }
        }
    }

    /**
     * True when no certification callback is registered, meaning there is nothing to certify.
     */
    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    /**
     * True when the cached device key contains a marker string, or when either exit callback is
     * set.
     */
    public boolean isExitGame() {
        if (Utils.getCachedDeviceKey().contains(PrimaryDecoder.decode(new byte[]{}, 211))) {
            return true;
        }
        return this.openExitGameCallback != null || this.exitGameCallback != null || this.openExitGameCallback != null;
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    public void loadPlugins() {
        synchronized (this) {
            // Setting the flag before the loop means a call made before ensureConfigLoaded finds
            // empty name lists and no later call will load plugins.
            if (!this.pluginsLoaded) {
                this.pluginsLoaded = true;
                for (String str : appPluginClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<?> loadClass = classLoader.loadClass(str);
                        if (AppPlugin.class.isAssignableFrom(loadClass)) {
                            this.appPlugins.add((AppPlugin) loadClass.newInstance());
                        }
                    } catch (Exception e) {
                        // skip classes that are missing or cannot be instantiated
                    }
                }
            }
        }
    }

    public void setLeftButtonCallback(Runnable runnable) {
        this.leftButtonCallback = runnable;
    }

    /**
     * payWithConfig records stats first. Status 1 tells the listener and, when the registry is
     * started, the result code is non-zero and the notify flag is 1, also retries through
     * payResultCallback. Status 2 only tells the listener, and other statuses notify nobody. The
     * quota manager records the order synchronously, so it sees the result before the posted
     * listener calls run.
     */
    public void handlePayConfig(final PayOrder order) {
        SdkLog.i(this.logTag, PrimaryDecoder.decode(new byte[]{}, 34));
        payWithConfig(order);
        if (order.getStatus() == 1) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (PayChannelRegistry.getPayListener(PayChannelRegistry.this) != null) {
                        PayChannelRegistry.getPayListener(PayChannelRegistry.this).onResult(order);
                    }
                    if (PayChannelRegistry.this.isStarted() && order.getResultCode() != 0 && order.getNotifyFlag() == 1) {
                        PayChannelRegistry.getPayResultCallback(PayChannelRegistry.this).onResult(order);
                    }
                }
            });
        } else if (order.getStatus() == 2) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (PayChannelRegistry.getPayListener(PayChannelRegistry.this) != null) {
                        PayChannelRegistry.getPayListener(PayChannelRegistry.this).onResult(order);
                    }
                }
            });
        }
        PayQuotaManager quotaManager = this.quotaManager;
        if (quotaManager != null) {
            quotaManager.recordResult(order);
        }
    }

    /**
     * str is the target directory and str2 the URL. The file name is the URL text after the last
     * separator, replaced by group 1 of a regex over a response header when that matches. The body
     * is copied in 1024-byte chunks, and any exception ends the download silently.
     */
    public void downloadFile(String str, String str2) {
        try {
            System.currentTimeMillis();
            URLConnection openConnection = new URL(str2).openConnection();
            openConnection.connect();
            openConnection.setConnectTimeout(15000);
            String substring = str2.substring(str2.lastIndexOf(PrimaryDecoder.decode(new byte[]{}, 37)) + 1);
            String headerField = openConnection.getHeaderField(SecondaryDecoder.decode(new byte[]{}, 241));
            if (headerField != null) {
                Matcher matcher = Pattern.compile(PrimaryDecoder.decode(new byte[]{}, 62)).matcher(headerField);
                if (matcher.find()) {
                    substring = matcher.group(1);
                }
            }
            InputStream inputStream = openConnection.getInputStream();
            if (openConnection.getContentLength() <= 0 && inputStream == null) {
                throw new RuntimeException(PrimaryDecoder.decode(new byte[]{}, 41));
            }
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
            String targetPath = str + SecondaryDecoder.decode(new byte[]{}, 81) + substring;
            // Names that resolve outside the target directory, for example one containing "../",
            // abandon the download before any file is opened.
            if (!isInsideDir(file, new File(targetPath))) {
                inputStream.close();
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    inputStream.close();
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares canonical paths with a trailing separator added, so a sibling such as
     * /data/files2/x is not treated as inside /data/files.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * A dismissal is posted when there is no dialog or it is showing; a non-null but hidden dialog
     * is left alone. The field is cleared on the main thread.
     */
    public void dismissProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog == null || progressDialog.isShowing()) {
            SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 114));
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (PayChannelRegistry.this.progressDialog != null) {
                        PayChannelRegistry.this.progressDialog.dismiss();
                    }
                    PayChannelRegistry.this.progressDialog = null;
                }
            });
        }
    }

    /**
     * Returns the first handler in load order with this pay type, or null.
     */
    public PayHandler findHandler(int i) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.getPayType() == i) {
                return handler;
            }
        }
        return null;
    }

    /**
     * Null arguments are ignored. When the order monitor's store already holds this model, the
     * entry is removed and the order goes no further; otherwise only a successful result builds
     * and enqueues an order.
     */
    public void handleResponse(OrderResult result, OrderInfo info) {
        if (result == null || info == null) {
            return;
        }
        if (PayOrderMonitor.getInstance().containsValue(PrimaryDecoder.decode(new byte[]{}, 166), info.getModel())) {
            PayOrderMonitor.getInstance().removeFromStore(SecondaryDecoder.decode(new byte[]{}, 63), info.getModel());
        } else if (result.isSuccess()) {
            PayOrder order = PayOrderFactory.fromResponse(info);
            getInstance().enqueuePayConfig(order);
            SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 171));
        }
    }

    /**
     * Starts two independent paths. payWithConfig runs after 4000 ms, while on the main thread the
     * order goes to the result callbacks, or waits in pendingResults when none exist, and is then
     * reported.
     */
    public void enqueuePayConfig(final PayOrder order) {
        SdkLog.i(this.logTag, PrimaryDecoder.decode(new byte[]{}, 243));
        DelayedRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                PayChannelRegistry.this.payWithConfig(order);
            }
        }, 4000L);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (PayChannelRegistry.getResultCallbacks(PayChannelRegistry.this) != null && !PayChannelRegistry.getResultCallbacks(PayChannelRegistry.this).isEmpty()) {
                    PayChannelRegistry.dispatchToResultCallbacks(PayChannelRegistry.this, order);
                } else {
                    PayChannelRegistry.getPendingResults(PayChannelRegistry.this).add(order);
                }
                PayReporter.reportOrder(PayOrder.toReportData(order));
            }
        });
    }

    /**
     * Once the state reaches 2 it is frozen: setState(1), then 2, then 0 leaves it at 2.
     */
    public void setState(int i) {
        if (this.state != 2) {
            this.state = i;
        }
    }

    /**
     * A stored 0 looks the same as "not loaded", so in that case every call reads Prefs again.
     */
    public int getStoredPayType() {
        if (this.storedPayType == 0) {
            this.storedPayType = Prefs.getInt(PrimaryDecoder.decode(new byte[]{}, 74), 0);
        }
        return this.storedPayType;
    }

    /**
     * Only the first handler with the type is tried; false when no handler has it.
     */
    public boolean tryInitPayType(int i) {
        for (PayHandler handler : this.payHandlers) {
            if (handler.getPayType() == i) {
                return tryInitHandler(handler);
            }
        }
        return false;
    }

    public final void logPayClasses() {
        if (!payClassNames.isEmpty()) {
            for (String str : payClassNames) {
                SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 208) + str);
            }
        } else {
            SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 167));
        }
        if (!appPluginClassNames.isEmpty()) {
            for (String str2 : appPluginClassNames) {
                SdkLog.d(this.logTag, PrimaryDecoder.decode(new byte[]{}, 143) + str2);
            }
            return;
        }
        SdkLog.d(this.logTag, SecondaryDecoder.decode(new byte[]{}, 85));
    }

    public void updatePayConfig(final int i) {
        // Only a change of requested type posts a re-resolve; the new value is applied only if it
        // differs from getDefaultPayType, which may already reflect the market override.
        if (this.requestedPayType != i) {
            this.requestedPayType = i;
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    int resolvePayType = PayChannelRegistry.this.resolvePayType(i);
                    if (resolvePayType != PayChannelRegistry.this.getDefaultPayType()) {
                        PayChannelRegistry.this.setDefaultPayType(resolvePayType);
                    }
                }
            });
        }
        final String configValue = RemoteConfig.getConfigValue(PrimaryDecoder.decode(new byte[]{}, 5));
        // An empty remote value or the same URL as last time skips the download; lastUrl is set
        // before the background download, so a failed download is not retried for that URL.
        if (configValue.length() <= 0 || this.lastUrl.equals(configValue)) {
            return;
        }
        this.lastUrl = configValue;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PayChannelRegistry payChannelRegistry = PayChannelRegistry.this;
                payChannelRegistry.downloadFile(payChannelRegistry.getApplication().getFilesDir().getAbsolutePath(), configValue);
            }
        });
    }

    /**
     * The check runs before posting, and the dialog is created on the main thread only when a
     * current activity exists; the title and message depend on whether the country code matches
     * one fixed value.
     */
    public void showProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog == null || !progressDialog.isShowing()) {
            SdkLog.d(this.logTag, PrimaryDecoder.decode(new byte[]{}, 105));
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (AppContextHolder.getInstance().getActivityOrCurrent() != null) {
                        if (!Utils.getCountry2().equals(SecondaryDecoder.decode(new byte[]{}, 52))) {
                            PayChannelRegistry payChannelRegistry = PayChannelRegistry.this;
                            payChannelRegistry.progressDialog = ProgressDialog.show(AppContextHolder.getInstance().getActivityOrCurrent(), SecondaryDecoder.decode(new byte[]{}, 124), PrimaryDecoder.decode(new byte[]{}, 146));
                            return;
                        }
                        PayChannelRegistry payChannelRegistry2 = PayChannelRegistry.this;
                        payChannelRegistry2.progressDialog = ProgressDialog.show(AppContextHolder.getInstance().getActivityOrCurrent(), PrimaryDecoder.decode(new byte[]{}, 59), PrimaryDecoder.decode(new byte[]{}, 29));
                    }
                }
            });
        }
    }

    // Maps a requested channel code to an available pay type; 0 when none can be used.
    public int resolvePayType(int i) {
        // Each mapped code needs tryInitPayType to succeed: 2 gives 1, 3 gives 3, 4 gives 5, 5
        // gives 6, 6 gives 7, 8 gives 2, 10 gives 10, 11 gives 11. Codes 0, 1, 12 and 13 fall back
        // to the market type when their own handler fails; 14 returns 10 without any init check;
        // any other code gives 0.
        if (i != 0 && 1 != i) {
            if (2 == i) {
                return tryInitPayType(1) ? 1 : 0;
            } else if (3 == i) {
                return tryInitPayType(3) ? 3 : 0;
            } else if (4 == i) {
                return tryInitPayType(5) ? 5 : 0;
            } else if (5 == i) {
                return tryInitPayType(6) ? 6 : 0;
            } else if (6 == i) {
                return tryInitPayType(7) ? 7 : 0;
            } else if (8 == i) {
                return tryInitPayType(2) ? 2 : 0;
            } else if (10 == i) {
                return tryInitPayType(10) ? 10 : 0;
            } else if (11 == i) {
                return tryInitPayType(11) ? 11 : 0;
            } else if (12 == i) {
                return tryInitPayType(this.marketType) ? this.marketType : checkMarketPayType();
            } else if (13 == i) {
                return tryInitPayType(13) ? 13 : checkMarketPayType();
            } else if (14 != i) {
                return 0;
            }
            return 10;
        }
        return checkMarketPayType();
    }

    /**
     * The first value outside {10, 11, 13} becomes the market type; with several such values,
     * which one wins depends on HashMap iteration order. Otherwise 10 and 11 together give 13, 11
     * alone gives 11, 10 alone gives 10, and a map holding only 13 gives 0.
     */
    public final void updateMarketType() {
        if (this.payTypeMap.isEmpty()) {
            this.marketType = 0;
            return;
        }
        boolean z = false;
        for (String str : this.payTypeMap.keySet()) {
            Integer num = this.payTypeMap.get(str);
            if (num.intValue() != 13 && num.intValue() != 11 && num.intValue() != 10) {
                this.marketType = num.intValue();
                return;
            }
        }
        if (this.payTypeMap.containsValue(10) && this.payTypeMap.containsValue(11)) {
            z = true;
        }
        if (z) {
            this.marketType = 13;
        } else if (this.payTypeMap.containsValue(11)) {
            this.marketType = 11;
        } else if (this.payTypeMap.containsValue(10)) {
            this.marketType = 10;
        } else {
            this.marketType = 0;
        }
    }

    /**
     * Stats are reported only for result code 0, using getRetryCount()/100 as the amount, so 600
     * gives 6.0. Any Throwable from the stats call is printed and swallowed, so callers continue.
     */
    public void payWithConfig(final PayOrder order) {
        SdkLog.i(this.logTag, PrimaryDecoder.decode(new byte[]{}, 45) + order.getResultCode());
        if (order.getResultCode() == 0) {
            try {
                PayStats.getInstance().pay((order.getRetryCount() * 1.0f) / 100.0f, order.getOrderId(), 1, order.getRetryCount(), order.getPayType());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Returns the market type only when its handler can be initialized, otherwise 0.
     */
    public final int checkMarketPayType() {
        return tryInitPayType(this.marketType) ? this.marketType : 0;
    }

    public void runPrivilegeCallback() {
        Runnable runnable = this.privilegeCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * The bitmap takes the drawable's intrinsic size; Bitmap.createBitmap throws
     * IllegalArgumentException for drawables that report no intrinsic size (-1), such as a plain
     * color drawable.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public void runLeftButtonCallback() {
        Runnable runnable = this.leftButtonCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Passes this app's package name string to launchAppByUri and returns whether that succeeded.
     */
    public boolean openAppraise() {
        return openMarket(Utils.getPackageNameStr());
    }

    /**
     * The listener goes to setCCertificationListener, which stores nothing; only the registered
     * certification callback runs, on the main thread.
     */
    public void openCertification(CertificationListener certificationListener) {
        setCCertificationListener(certificationListener);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (PayChannelRegistry.getCertificationCallback(PayChannelRegistry.this) != null) {
                    PayChannelRegistry.getCertificationCallback(PayChannelRegistry.this).run();
                }
            }
        });
    }

    /**
     * Precedence on the main thread is open-exit callback, then exit callback, then the built-in
     * exit dialog.
     */
    public void openExitGame() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (PayChannelRegistry.getOpenExitGameCallback(PayChannelRegistry.this) == null) {
                    if (PayChannelRegistry.getExitGameCallback(PayChannelRegistry.this) == null) {
                        PayChannelRegistry.this.showExitDialog();
                        return;
                    } else {
                        PayChannelRegistry.getExitGameCallback(PayChannelRegistry.this).run();
                        return;
                    }
                }
                PayChannelRegistry.getOpenExitGameCallback(PayChannelRegistry.this).run();
            }
        });
    }

    public boolean openMarket(String str) {
        return Utils.launchAppByUri(AppContextHolder.getInstance().getActivityOrCurrent(), str);
    }

    public void openMoreGame() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (PayChannelRegistry.getMoreGameCallback(PayChannelRegistry.this) != null) {
                    PayChannelRegistry.getMoreGameCallback(PayChannelRegistry.this).run();
                }
            }
        });
    }

    public void setCCertificationListener(CertificationListener certificationListener) {
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    /**
     * Every call that stores the privilege callback also runs readyCallback, when one is set.
     */
    public void setvivoPrivilegeGame(Runnable runnable) {
        this.privilegeCallback = runnable;
        Runnable runnable2 = this.readyCallback;
        if (runnable2 != null) {
            runnable2.run();
        }
    }

    public interface CertificationListener {
    }

    public interface ResultCallback {
        void onResult(PayOrder result);
    }

    public interface PaySubResultCallback {
    }

    /**
     * onHandler is sent for each initialized handler when the listener is set; onResult comes from
     * handlePayConfig on the main thread for orders with status 1 or 2.
     */
    public interface PayListener {
        void onHandler(PayHandler handler);

        void onResult(PayOrder result);
    }

    public interface PayFailCallback {
        void onFail();

        void onResult(PayOrder result);
    }

    public interface PayResultCallback {
        void onResult(PayOrder result);
    }
}
