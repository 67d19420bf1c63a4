/*
 * Maps an SdkCall to its handler by comparing the call name with one decoded name: a match gets
 * RealNameCallHandler, any other name gets UnknownCallHandler.
 */
package com.vivo.unionsdk.callhandler;

import app.codec.xor.StringDecryptor;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler createHandler(SdkCall call) {
        String callName = call.getCall();
        if (callName.equals(StringDecryptor.decrypt(new byte[]{}, 207))) {
            return new RealNameCallHandler();
        }
        return new UnknownCallHandler();
    }

}
