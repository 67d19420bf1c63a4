/*
 * Carries the parameters of one payment as public fields with accessors, and most of these values
 * are simply passed through. The map constructor reads a string map into typed fields, parsing the
 * numeric ones, and keeps any unrecognised pair in extras. toMap goes the other way: it writes the
 * fixed fields under their keys and then lays extras over them. applyPayInfo fills payType and
 * payAttribute from a handler. setResultCode can also replace message, so the order in which these
 * setters run decides the final message.
 */
package O0oo0O0.ooOOOOOO.pay;

import com.payment.core.BasePayHandler;

import app.codec.xor.XorStringDecoder;
import app.codec.xor.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关信息（一般是透传）
 */
public class PayConfig {

    /**
     * Leaves every field at its declared default, for example resultCode -4, payAttribute -1 and
     * rate 1.
     */
    public PayConfig() {
    }

    /**
     * Each key is compared with the decoded field names in a fixed order, and the first match
     * picks the setter; a key that matches none is kept as an extra. HashMap iteration order is
     * unspecified, so if both the result-code and message keys are present with result code -2,
     * the final message depends on which of the two entries is visited last.
     */
    public PayConfig(HashMap<String, String> extras) {
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with a null key or value are dropped rather than stored, so no setter receives
            // null from this constructor.
            if (key == null || value == null) {
                continue;
            }
            if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 244))) {
                setReturnUrl(value);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 25))) {
                setOrderId(value);
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 238))) {
                setMessage(value);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 234))) {
                // Numeric fields go through Integer.parseInt or Float.parseFloat; a value such as
                // "abc" throws NumberFormatException and aborts the whole construction, leaving no
                // partly filled object to the caller.
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 195))) {
                setChannel(value);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 190))) {
                setCallbackUrl(value);
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 53))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 156))) {
                setTimeout(Integer.parseInt(value));
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 22))) {
                setAmount(Float.parseFloat(value));
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 106))) {
                setPayload(value);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 155))) {
                setTitle(value);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 245))) {
                setRate(Float.parseFloat(value));
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 12))) {
                setSign(value);
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 13))) {
                setRetryCount(Integer.parseInt(value));
            } else if (key.equals(XorStringDecoder.decodeXor(new byte[]{}, 120))) {
                setApiVersion(Integer.parseInt(value));
            } else {
                // 除去默认字段外其他的都是透传参数
                putExtra(key, value);
            }

        }
    }

    /**
     * 接口版本
     */
    public int apiVersion = 1;
    /**
     * 支付类型
     */
    public int payType = 0;

    /**
     * 支付属性
     */
    public int payAttribute = -1;
    /**
     * 支付标题
     */
    public String title = "";
    /**
     * 重试次数
     */
    public int retryCount = 0;
    /**
     * 支付通道
     */
    public String channel = "";
    /**
     * 回调地址
     */
    public String callbackUrl = "";
    /**
     * 支付结果
     */
    public int resultCode = -4;
    /**
     * 支付订单号
     */
    public String orderId = "";
    /**
     * 支付结果信息
     */
    public String message = "";
    /**
     * 验签信息
     */
    public String sign = "";
    /**
     * 超时时间
     */
    public int timeout = 0;
    /**
     * 支付通道费率
     */
    public float rate = 1f;
    /**
     * 自定义参数
     */
    public String payload = "";
    /**
     * 跳转地址
     */
    public String returnUrl = "";
    /**
     * 支付金额
     */
    public float amount = 0;
    /**
     * 其他的透传参数
     */
    public HashMap<String, String> extras = new HashMap<>();

    /**
     * Builds a new map with one string per fixed field, then copies extras on top, so an extra
     * whose key equals a fixed key replaces the fixed value. Numbers are formatted with
     * String.valueOf, so amount 9.5f becomes "9.5" and resultCode -4 becomes "-4". A title set to
     * null becomes the text "null", while callbackUrl, orderId, sign, payload and returnUrl are
     * stored exactly as held, null included.
     */
    public static HashMap<String, String> toMap(final PayConfig config) {
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(XorStringDecoder.decodeXor(new byte[]{}, 49), String.valueOf(config.getApiVersion()));
            put(StringDecryptor.decrypt2(new byte[]{}, 128), String.valueOf(config.getPayType()));
            put(StringDecryptor.decrypt2(new byte[]{}, 251), String.valueOf(config.getPayAttribute()));
            put(XorStringDecoder.decodeXor(new byte[]{}, 187), String.valueOf(config.getTitle()));
            put(XorStringDecoder.decodeXor(new byte[]{}, 120), String.valueOf(config.getRetryCount()));
            put(StringDecryptor.decrypt2(new byte[]{}, 119), String.valueOf(config.getChannel()));
            put(XorStringDecoder.decodeXor(new byte[]{}, 131), config.getCallbackUrl());
            put(XorStringDecoder.decodeXor(new byte[]{}, 196), String.valueOf(config.getResultCode()));
            put(XorStringDecoder.decodeXor(new byte[]{}, 54), config.getOrderId());
            put(StringDecryptor.decrypt2(new byte[]{}, 251), String.valueOf(config.getMessage()));
            put(StringDecryptor.decrypt2(new byte[]{}, 13), config.getSign());
            put(XorStringDecoder.decodeXor(new byte[]{}, 249), String.valueOf(config.getTimeout()));
            put(XorStringDecoder.decodeXor(new byte[]{}, 124), String.valueOf(config.getAmount()));
            put(StringDecryptor.decrypt2(new byte[]{}, 36), String.valueOf(config.getRate()));
            put(XorStringDecoder.decodeXor(new byte[]{}, 129), config.getPayload());
            put(StringDecryptor.decrypt2(new byte[]{}, 20), config.getReturnUrl());
        }};
        for (Map.Entry<String, String> entry : config.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Extras with a null or empty key or a null value are skipped here, even though
            // putExtra accepts them.
            if (key == null || key.equals("") || value == null) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Null becomes an empty string, so sign is never null when it is set through this method.
     */
    public void setSign(String sign) {
        this.sign = sign == null ? "" : sign;
    }

    /**
     * Returns the live map, not a copy, so entries that callers add through it also show up in
     * toMap.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getTimeout() {
        return timeout;
    }

    public float getRate() {
        return rate;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Same null-to-empty rule as setSign, keeping orderId non-null when it is set through here.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getChannel() {
        return channel;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /**
     * There is no null check; HashMap accepts a null key or value, and toMap later leaves such
     * entries out.
     */
    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * Unlike setSign, a null title is stored as it is, and toMap then writes the string "null" for
     * it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Overwrites payType and payAttribute with the handler's values; payHandler must not be null.
     * A later setPayType call replaces the handler's type again.
     */
    public void applyPayInfo(BasePayHandler payHandler) {
        this.payType = payHandler.getPayType();
        this.payAttribute = payHandler.getPayAttribute();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getTitle() {
        return title;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getMessage() {
        return message;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Stores the code, and for -1, -2 and -3 it also replaces message with a fixed decoded text.
     * Any other code, including the default -4, leaves message untouched. A custom message
     * therefore has to be set after this call to survive.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        switch (resultCode) {
            case -1:
                this.message = StringDecryptor.decrypt2(new byte[]{}, 217);
                break;
            case -2:
                this.message = XorStringDecoder.decodeXor(new byte[]{}, 128);
                break;
            case -3:
                this.message = XorStringDecoder.decodeXor(new byte[]{}, 188);
                break;
        }
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
