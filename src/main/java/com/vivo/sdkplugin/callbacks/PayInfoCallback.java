/*
 * Handles a callback for command code 50203 by turning its parameters into a VivoPayInfo and
 * handing that to SdkManager. doExec calls buildPayInfo, which reads a status parameter first. It
 * fills the builder only when that status equals an expected decoded value. Each builder field
 * comes from getParam with a decoded key, so the result depends on the parameters the Callback
 * base class holds when doExec runs.
 */
package com.vivo.sdkplugin.callbacks;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    /**
     * Returns null when the status check fails, so notifyPayCallback receives null rather than a
     * partly filled object.
     */
    private VivoPayInfo buildPayInfo() {
        String status = getParam(XorStringDecoder.decode(new byte[]{}, 33));
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 79), XorStringDecoder.decode(new byte[]{}, 43) + status);
        if (!TextUtils.equals(status, XorStringDecoder.decode(new byte[]{}, 125))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecryptor.decrypt(new byte[]{}, 35)));
        builder.setCpOrderNo(getParam(XorStringDecoder.decode(new byte[]{}, 232)));
        builder.setProductName(getParam(StringDecryptor.decrypt(new byte[]{}, 209)));
        builder.setProductDesc(getParam(StringDecryptor.decrypt(new byte[]{}, 98)));
        builder.setOrderAmount(getParam(XorStringDecoder.decode(new byte[]{}, 71)));
        builder.setVivoSignature(getParam(XorStringDecoder.decode(new byte[]{}, 51)));
        builder.setExtUid(getParam(StringDecryptor.decrypt(new byte[]{}, 95)));
        builder.setNotifyUrl(getParam(StringDecryptor.decrypt(new byte[]{}, 95)));
        builder.setExpireTime(getParam(StringDecryptor.decrypt(new byte[]{}, 199)));
        // Adds an extra parameter whose key and value are both fixed decoded constants, ahead of
        // the pair whose value comes from the command parameters.
        builder.appendExtParams(XorStringDecoder.decode(new byte[]{}, 229), StringDecryptor.decrypt(new byte[]{}, 205));
        String extValue = getParam(StringDecryptor.decrypt(new byte[]{}, 43));
        builder.appendExtParams(StringDecryptor.decrypt(new byte[]{}, 58), extValue);
        builder.setExtInfo(getParam(XorStringDecoder.decode(new byte[]{}, 34)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        // isSuccess is not consulted here, so the pay info is built and forwarded on every call.
        VivoPayInfo vivoPayInfo = buildPayInfo();
        SdkManager.getInstance().notifyPayCallback(vivoPayInfo);
    }
}
