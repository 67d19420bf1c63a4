/*
 * Validates the SdkContext fields before later steps run. The app id, activity, verify service,
 * token, open id and nonce are checked in that order, and only the first missing one sets the
 * message. With no error the chain proceeds; otherwise a decoded prefix is added, the message is
 * logged and AuthManager is notified of failure, so the chain stops here.
 */
package com.vivo.sdkplugin.check;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * @Description 参数检测
 */
public class ParamCheckStep implements Step {

    @Override
    public void execute(Context2 context) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 86), XorStringDecoder.decode(new byte[]{}, 55));
        SdkContext sdkContext = (SdkContext) context;
        // Stays empty when every check passes, which the isEmpty test below reads as success.
        String errorMsg = "";
        if(TextUtils.isEmpty(sdkContext.getAppId())) {
            errorMsg = StringDecryptor.decrypt(new byte[]{}, 200);
        } else if(sdkContext.getActivity() == null) {
            errorMsg = XorStringDecoder.decode(new byte[]{}, 213);
        } else if(sdkContext.getVerifyService() == null) {
            errorMsg = XorStringDecoder.decode(new byte[]{}, 195);
        } else if(TextUtils.isEmpty(sdkContext.getToken())) {
            errorMsg = StringDecryptor.decrypt(new byte[]{}, 163);
        } else if(TextUtils.isEmpty(sdkContext.getOpenId())) {
            errorMsg = StringDecryptor.decrypt(new byte[]{}, 18);
        } else if(TextUtils.isEmpty(sdkContext.getNonce())) {
            errorMsg = XorStringDecoder.decode(new byte[]{}, 148);
        }

        if(TextUtils.isEmpty(errorMsg)) {
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 22), StringDecryptor.decrypt(new byte[]{}, 164));
            context.proceed();
        } else {
            errorMsg = StringDecryptor.decrypt(new byte[]{}, 52) + errorMsg;
            LOG.i(StringDecryptor.decrypt(new byte[]{}, 22), errorMsg);

            // Failure is reported with the fixed code 100 whichever field was missing, so the
            // specific reason only reaches the log.
            AuthManager.getInstance().notifyFailed(100);
        }
    }
}
