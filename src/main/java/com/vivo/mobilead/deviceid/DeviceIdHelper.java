/*
 * Resolves advertising identifiers (OAID and VAID) and a support type through one lazily created
 * shared instance. On matching manufacturers the getters read from ProviderQuery using the stored
 * context. Elsewhere they fall back to initSdk, which runs at most once and fills oaid and vaid
 * either right away via OaidLoader or later via MSA and OaidRegistry callbacks. Call setContext
 * first, since the context starts out null and every path passes it onward.
 */
package com.vivo.mobilead.deviceid;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.identifier.callback.OaidCallback;
import com.vivo.mobilead.identifier.callback.OaidRegistry;
import com.vivo.mobilead.identifier.loader.OaidLoader;
import com.vivo.mobilead.identifier.provider.ProviderQuery;

import sdk.logging.SdkLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdHelper {

    private static volatile DeviceIdHelper instance;
    /**
     * -1 means not yet queried; querySupportType stores 1, 0 or 2 here.
     */
    private int supportType = -1;
    private Context context;
    private boolean initSuccess;
    /**
     * Set before any work in initSdk, so a failed or partial attempt is never retried.
     */
    private volatile boolean initStarted = false;
    private String vaid;
    private String oaid;

    private DeviceIdHelper() {
    }

    private static boolean isBrandMatch() {
        String brand = Build.BRAND;
        return XorStringDecoder.decodeXor(new byte[]{}, 103).equalsIgnoreCase(brand);
    }

    // 仅在厂商匹配时查询，结果缓存
    public int getSupportType() {
        // Non-matching manufacturers get -1 every time; a result of 2 is cached too, so an unknown
        // answer is never re-queried.
        if (supportType == -1 && isManufacturerMatch()) {
            supportType = querySupportType(context);
        }
        return supportType;
    }

    private static boolean isManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            return manufacturer.toLowerCase().contains(XorStringDecoder.decodeXor(new byte[]{}, 1))
                    || manufacturer.toLowerCase().startsWith(StringDecryptor.decrypt2(new byte[]{}, 222));
        }
    }

    public String getVaid() {
        // Matching devices re-query the provider on each call while the value is empty; initSdk
        // works only on its first call, so later calls return whatever a callback has stored so
        // far, possibly null.
        if (TextUtils.isEmpty(vaid)) {
            if (isManufacturerMatch()) {
                vaid = ProviderQuery.queryVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    public void initSdk(Context context) {
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            // On API level 23 no lookup is started at all, and since initStarted is already set,
            // getters on non-matching devices keep returning null.
            if (Build.VERSION.SDK_INT != 23) {
                if (isBrandMatch()) {
                    try {
                        Class.forName(StringDecryptor.decrypt2(new byte[]{}, 153));
                        oaid = OaidLoader.load(context);
                    } catch (Throwable ignore) {
                    }
                    // A value from OaidLoader ends the call here, so neither the MSA SDK nor the
                    // OaidRegistry listener is set up.
                    if (!TextUtils.isEmpty(oaid)) {
                        return;
                    }
                }
                try {
                    // If any of these three classes is missing, the catch below runs, skipping
                    // InitSdk while still registering the listener afterwards.
                    Class.forName(StringDecryptor.decrypt2(new byte[]{}, 243));
                    Class.forName(XorStringDecoder.decodeXor(new byte[]{}, 159));
                    Class.forName(XorStringDecoder.decodeXor(new byte[]{}, 83));
                    // A dynamic proxy stands in for IIdentifierListener so that callback methods
                    // carrying the IdSupplier as either their only or their second argument are
                    // both handled.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // 单参数回调取第一个参数，双参数回调取第二个参数
                                    if (args != null) {
                                        if (args.length == 1) {
                                            handleSupplier(args[0]);
                                        } else if (args.length == 2) {
                                            handleSupplier(args[1]);
                                        }
                                    }
                                    return null;
                                }

                                private void handleSupplier(Object obj) {
                                    if (obj instanceof IdSupplier) {
                                        IdSupplier supplier = (IdSupplier) obj;
                                        try {
                                            oaid = supplier.getOAID();
                                            vaid = supplier.getVAID();
                                        } catch (Throwable ignore) {
                                        }
                                    }
                                }
                            }));
                } catch (Throwable throwable) {
                    SdkLog.error(StringDecryptor.decrypt2(new byte[]{}, 186), StringDecryptor.decrypt2(new byte[]{}, 65));
                }
                // Registered whenever the brand path did not produce an OAID, even when the MSA
                // setup failed, so a later onSuccess can still fill oaid.
                OaidRegistry.registerListener(context, listener);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Built as a field initializer, so it already exists when initSdk passes it to OaidRegistry.
     */
    private OaidCallback listener = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            initSuccess = true;
            DeviceIdHelper.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            initSuccess = false;
        }
    };

    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the provider's answer to 1 or 0 for its two recognised values; any other value, null,
     * or an exception yields 2.
     */
    private int querySupportType(Context context) {
        try {
            String type = ProviderQuery.querySupportType(context);
            if (XorStringDecoder.decodeXor(new byte[]{}, 82).equals(type)) {
                return 1;
            } else if (StringDecryptor.decrypt2(new byte[]{}, 238).equals(type)) {
                return 0;
            }
        } catch (Exception e) {
        }
        return 2; // unknown
    }

    public void setContext(Context context) {
        // Null values and contexts without an application context are dropped, keeping any earlier
        // context; the given context itself is stored, not its application context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isManufacturerMatch()) {
                oaid = ProviderQuery.queryOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

}
