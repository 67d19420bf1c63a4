/*
 * Handles command 50202 by reading a result code parameter and reporting it as an integer to
 * SdkManager.notifyCommandCallback. Nothing is reported when isSuccess is false.
 */
package com.vivo.sdkplugin.callbacks;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class PayResultCallback extends Callback {
    public PayResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        if (isSuccess == false) {
            return;
        }
        // 103 is reported when an error escapes, 104 when the result cannot be read
        int retCode = 103;
        try {
            String detail = getParam(StringDecryptor.decrypt(new byte[]{}, 133));
            String codeText = getParam(XorStringDecoder.decode(new byte[]{}, 8));
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 186), StringDecryptor.decrypt(new byte[]{}, 94) + detail + XorStringDecoder.decode(new byte[]{}, 90) + codeText);
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, which
            // sends control to the catch and yields 104.
            retCode = Integer.valueOf(codeText);
        } catch (Exception e) {
            retCode = 104;
            LOG.e(XorStringDecoder.decode(new byte[]{}, 137), StringDecryptor.decrypt(new byte[]{}, 201) + e);
        } finally {
            // Because this runs in finally, a code is reported whether parsing succeeds or fails.
            SdkManager.getInstance().notifyCommandCallback(retCode);
        }

    }
}
