/*
 * Runs as a SafetyTask that, when executed, opens a page in the client through the account
 * manager, using the activity held by the callback's runnable. It then reports a statistics event
 * for that same activity.
 */
package com.vivo.unionsdk.client;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Opens the login page in the client and reports the event.
 */
public class LoginTask extends SafetyTask {
    public final LoginCallback callback;

    public LoginTask(LoginCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().openUrlInClient(callback.runnable.activity, XorStringDecoder.decode(new byte[]{}, 55), 0);
        PayStatReporter.reportEvent(callback.runnable.activity, StringDecryptor.decrypt(new byte[]{}, 168));
    }
}
