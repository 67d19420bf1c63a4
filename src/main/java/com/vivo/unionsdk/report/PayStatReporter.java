/*
 * Sends payment and event statistics. reportPayInfo posts device, app and order fields to the pay
 * report URL, and its callback turns the outcome into a pay-result event. That event goes through
 * reportEvent and reportWithDefaults, which add the host package's plugin message id, package and
 * app type before DeviceIdProvider.sendReport sends it. The other reportWith methods are thinner
 * entry points to the same sendReport, taking the source details from the caller; no state is kept
 * between calls.
 */
package com.vivo.unionsdk.report;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.messages.MessageManager;
import com.vivo.sdkplugin.messages.PluginMessage;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStatReporter {
    public static void reportMessage(Context context, String message) {
    }

    public static void reportResult(Context context, boolean success, String message) {
        sendPayResult(context, success, message);
    }

    /**
     * Picks one of two decoded result flags from the success argument. Any exception while
     * gathering values or reporting is swallowed, so a failed stat never reaches the payment flow.
     */
    private static void sendPayResult(Context context, boolean success, String message) {
        String eventId = StringDecryptor.decrypt(new byte[]{}, 238);
        try {
            String resultFlag = XorStringDecoder.decodeXor(new byte[]{}, 199);
            if (success) {
                resultFlag = XorStringDecoder.decodeXor(new byte[]{}, 75);
            }
            // Event values: app version, result flag, message, connection type
            reportEvent(context, eventId, Helpers.getAppVersionName(context, context.getPackageName()), resultFlag, message, NetworkUnit.getConnectionType(context));
        } catch (Exception unused) {
        }
    }

    public static void clearCookies(Context context) {
        DeviceIdProvider.clearCookies(context);
    }

    /**
     * Silently does nothing for an empty event id or a null context. With values ("a", "b"), the
     * map holds the event id plus the prefix key with 1 mapped to "a" and with 2 mapped to "b".
     */
    public static void reportEvent(Context context, String eventId, String... values) {
        if (!TextUtils.isEmpty(eventId) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 143), eventId);
            // Values are stored under numbered keys starting at 1
            for (int i = 1; i <= values.length; i++) {
                hashMap.put(XorStringDecoder.decodeXor(new byte[]{}, 159) + i, values[i - 1]);
            }
            reportWithDefaults(hashMap, context);
        }
    }

    /**
     * Looks up the plugin message registered for the caller's own package. When there is none, the
     * message id and package are passed on as null, and the flag is always true.
     */
    public static void reportWithDefaults(HashMap<String, String> hashMap, Context context) {
        String messagePackage;
        String messageId;
        String packageName = context.getPackageName();
        PluginMessage messageByPackage = MessageManager.getInstance().getMessageByPackage(packageName);
        if (messageByPackage != null) {
            messageId = messageByPackage.getId();
            messagePackage = messageByPackage.getPackageName();
        } else {
            messagePackage = null;
            messageId = null;
        }
        reportWithFullParams(hashMap, context, SdkManager.queryAppType(context, packageName), packageName, messageId, messagePackage, true);
    }

    /**
     * Passes a null message package to sendReport, unlike reportWithSourceAndKey.
     */
    public static void reportWithSource(HashMap<String, String> hashMap, Context context, int appType, String packageName, String messageId) {
        reportWithFlag(hashMap, context, appType, packageName, messageId, true);
    }

    public static void reportWithSourceAndKey(HashMap<String, String> hashMap, Context context, int appType, String packageName, String messageId, String messagePackage) {
        reportWithFullParams(hashMap, context, appType, packageName, messageId, messagePackage, true);
    }

    public static void reportWithFlag(HashMap<String, String> hashMap, Context context, int appType, String packageName, String messageId, boolean flag) {
        DeviceIdProvider.sendReport(hashMap, context, appType, packageName, messageId, null, flag);
    }

    public static void reportWithFullParams(HashMap<String, String> hashMap, Context context, int appType, String packageName, String messageId, String messagePackage, boolean flag) {
        DeviceIdProvider.sendReport(hashMap, context, appType, packageName, messageId, messagePackage, flag);
    }

    /**
     * Collects common parameters, product name, app id, channel info and two fixed decoded
     * entries. The transaction and CP order numbers are added only when non-empty, so empty ones
     * are left out rather than sent as blanks.
     */
    public static void reportPayInfo(final Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> hashMap = new HashMap<>();
        DeviceIdProvider.addCommonParams(hashMap, context);
        String productName = Device.getProductName();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 60), productName);
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, 207), StringDecryptor.decrypt(new byte[]{}, 17));
        String appId = vivoPayInfo.getAppId();
        String appIdKey = XorStringDecoder.decodeXor(new byte[]{}, 9);
        hashMap.put(appIdKey, appId);
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            String transNo = vivoPayInfo.getTransNo();
            String transNoKey = XorStringDecoder.decodeXor(new byte[]{}, 88);
            hashMap.put(transNoKey, transNo);
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            String cpOrderNo = vivoPayInfo.getCpOrderNo();
            String cpOrderNoKey = StringDecryptor.decrypt(new byte[]{}, 57);
            hashMap.put(cpOrderNoKey, cpOrderNo);
        }
        String channelInfo = ChannelInfoLoader.getInstance().getChannelInfo();
        String channelInfoKey = XorStringDecoder.decodeXor(new byte[]{}, 132);
        hashMap.put(channelInfoKey, channelInfo);
        String extraKey = StringDecryptor.decrypt(new byte[]{}, 8);
        String extraValue = XorStringDecoder.decodeXor(new byte[]{}, 54);
        hashMap.put(extraKey, extraValue);
        DataLoader.load(Constants.PAY_REPORT_URL, hashMap, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                PayStatReporter.reportResult(context, false, error.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                // Only a non-null result with code 200 counts as success, and the current channel
                // info is reported as its message.
                if (result != null && result.getCode() == 200) {
                    PayStatReporter.reportResult(context, true, ChannelInfoLoader.getInstance().getChannelInfo());
                    return;
                }
                Context callerContext = context;
                boolean success = false;
                String message = "";
                // For any other outcome, a failure is reported with the result's data cast to
                // String. When the result itself is null, the message is an empty string.
                if (result != null) {
                    message = (String) result.getData();
                }
                PayStatReporter.reportResult(callerContext, success, message);
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject jSONObject) throws JSONException {
                // A null JSON object gives a null result. Message and code are set only when their
                // keys are present, so a response missing them leaves those fields at the
                // LoadResult defaults.
                if (jSONObject != null) {
                    LoadResult result = new LoadResult();
                    String messageKey = StringDecryptor.decrypt(new byte[]{}, 95);
                    if (jSONObject.has(messageKey)) {
                        String message = jSONObject.getString(StringDecryptor.decrypt(new byte[]{}, 160));
                        result.setMessage(message);
                    }
                    String codeKey = StringDecryptor.decrypt(new byte[]{}, 133);
                    if (jSONObject.has(codeKey)) {
                        String codeField = XorStringDecoder.decodeXor(new byte[]{}, 161);
                        int code = jSONObject.getInt(codeField);
                        result.setCode(code);
                    }
                    return result;
                }
                return null;
            }
        });
    }
}
