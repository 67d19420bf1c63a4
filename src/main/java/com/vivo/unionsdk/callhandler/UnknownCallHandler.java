/*
 * Fallback handler that does no SDK work and only logs an error made of a fixed prefix followed by
 * the unmatched call name.
 */
package com.vivo.unionsdk.callhandler;

import app.codec.xor.StringDecryptor;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnknownCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        String message = StringDecryptor.decrypt(new byte[]{}, 115) + call.getCall();
        LOG.e(StringDecryptor.decrypt(new byte[]{}, 0), message);
    }
}
