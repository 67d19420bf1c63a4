/*
 * Sends the app id, token, open id and nonce from the SdkContext as a verify command through
 * SdkManager, tagged with the host activity's package name, then acts on the asynchronous result
 * code. Code 0 advances the chain. Code -500 sends the user to a client page with the same extras
 * pattern as the login check. Any other code goes to the verify service's verifyFailed. The chain
 * only continues from inside the callback, so execute returns before the outcome is known.
 */
package com.vivo.sdkplugin.check;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.callbacks.VerifyCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * @Description 校验openId、token等参数
 */
public class VerifyStep implements Step {

    @Override
    public void execute(final Context2 context) {
        LOG.d(StringDecryptor.decrypt(new byte[]{}, 184), StringDecryptor.decrypt(new byte[]{}, 174));
        final SdkContext sdkContext = (SdkContext) context;
        // getActivity() is dereferenced directly, so a null activity throws here.
        String pkgName = sdkContext.getActivity().getPackageName();

        VerifyRequest request = new VerifyRequest();
        HashMap<String, String> params = new HashMap<>();

        String appId = sdkContext.getAppId();
        params.put(XorStringDecoder.decode(new byte[]{}, 30), appId);

        String token = sdkContext.getToken();
        params.put(StringDecryptor.decrypt(new byte[]{}, 17), token);

        String openId = sdkContext.getOpenId();
        params.put(StringDecryptor.decrypt(new byte[]{}, 42), openId);

        String nonce = sdkContext.getNonce();
        params.put(XorStringDecoder.decode(new byte[]{}, 43), nonce);

        request.setParams(params);
        // context and sdkContext are declared final so this anonymous callback can capture them
        // and use them after execute has returned.
        SdkManager.getInstance().sendCommandWithCallback(request, new VerifyCallback() {
            @Override
            public void onResult(int result) {
                if (result == 0) {
                    context.proceed();
                } else if (result == -500) {
                    Activity activity = sdkContext.getActivity();
                    HashMap<String, String> extraInfo = new HashMap<String, String>();
                    extraInfo.put(StringDecryptor.decrypt(new byte[]{}, 186), String.valueOf(1002));
                    extraInfo.put(StringDecryptor.decrypt(new byte[]{}, 100), StringDecryptor.decrypt(new byte[]{}, 127));
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(XorStringDecoder.decode(new byte[]{}, 211), extraInfo), activity.getPackageName(), extraInfo);
                } else {
                    sdkContext.getVerifyService().verifyFailed(result);
                }
            }
        }, pkgName);
    }
}
