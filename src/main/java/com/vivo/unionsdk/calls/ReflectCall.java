/*
 * Stores a Method and its arguments so the call can be replayed later on an SDK client object, and
 * reports most failures to the proxy client as crashes.
 */
package com.vivo.unionsdk.calls;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.unionsdk.clientload.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class ReflectCall {
    private Method method;
    private Object[] args;

    public ReflectCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * The target is passed in at replay time. Any Throwable is caught here, including the
     * InvocationTargetException that wraps an exception thrown inside the method, so a failing
     * call never stops the caller's queue.
     */
    public void invoke(Object sdkClient) {
        try {
            method.invoke(sdkClient, args);
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 33), XorStringDecoder.decodeXor(new byte[]{}, 14) + method.getName());
        } catch (Throwable e) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 215), StringDecryptor.decrypt2(new byte[]{}, 177) + method.getName());
            // Failures of one specific method are not reported as crashes
            if (!XorStringDecoder.decodeXor(new byte[]{}, 104).equals(method.getName())) {
                SdkInitManager.getInstance().getProxyClient().onCrash(e);
            }
        }
    }
}
