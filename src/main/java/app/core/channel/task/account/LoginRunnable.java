/*
 * Runnable that keeps a final AccountManager reference for its native run method; class
 * initialization calls classes3Init0 with 283.
 */
package app.core.channel.task.account;

import android.support.util.iUtaV;

public class LoginRunnable implements Runnable {
    public final AccountManager accountManager;

    public LoginRunnable(AccountManager mgr) {
        this.accountManager = mgr;
    }

    static {
        iUtaV.classes3Init0(283);
    }

    @Override
    public native void run();
}
