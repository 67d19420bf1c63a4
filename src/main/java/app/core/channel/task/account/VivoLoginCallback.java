/*
 * Implements VivoAccountCallback for login, logout with an int code, and login cancel, all native.
 * Each instance keeps the AccountManager and LoginListener given at construction, so the result of
 * one login attempt can reach both.
 */
package app.core.channel.task.account;

import app.core.registry.api.module.event.Callbacks.LoginListener;

import android.support.util.iUtaV;

import com.vivo.unionsdk.open.VivoAccountCallback;

public class VivoLoginCallback implements VivoAccountCallback {

    public final AccountManager accountManager;
    public final LoginListener loginListener;

    public VivoLoginCallback(AccountManager am, LoginListener listener) {
        this.accountManager = am;
        this.loginListener = listener;
    }

    static {
        iUtaV.classes3Init0(775);
    }

    @Override
    public native void onVivoAccountLogin(String appId, String openId, String authToken);

    @Override
    public native void onVivoAccountLogout(int code);

    @Override
    public native void onVivoAccountLoginCancel();
}
