/*
 * Holds account state (id, logged-in flag, login listener) plus a list of ServiceEvent listeners,
 * and declares a static native method returning an AccountManager, with a static instance field
 * beside it. The static accessors read fields straight from the instance passed in, so that
 * instance must be non-null.
 */
package app.core.channel.task.account;

import app.core.registry.api.module.event.Callbacks.LoginListener;
import app.core.registry.api.module.event.Callbacks.ServiceEvent;

import android.app.Activity;
import android.content.Context;
import android.support.util.iUtaV;

import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager {
    public static AccountManager instance;
    /**
     * Copy-on-write, so iterating the listeners sees a fixed snapshot even while other threads add
     * or remove entries.
     */
    public CopyOnWriteArrayList<ServiceEvent> listeners = new CopyOnWriteArrayList<>();
    public String accountId;
    public boolean loggedIn;
    public LoginListener loginListener;

    static {
        iUtaV.classes3Init0(945);
    }

    public static LoginListener getLoginListener(AccountManager accountManager) {
        return accountManager.loginListener;
    }

    /**
     * Returns its argument unchanged, null included.
     */
    public static KeyedDecryptor identity(KeyedDecryptor keyedDecryptor) {
        return keyedDecryptor;
    }

    public static String getAccountId(AccountManager accountManager) {
        return accountManager.accountId;
    }

    public native void O0Oo0oo(String snapshot);

    public static native AccountManager ooooo0();

    public native boolean OOOOO();

    public native void o0oooooo(Context actx);

    public native void o0o0oo0(Activity ctx, LoginListener listener);

    public native void ooooO0(Context ctx);

    public native void OOOoo0(String token);

    public native void o0ooo0O(ServiceEvent listener);

}
