/*
 * Wraps another n0.pgla callback and passes each call to it unchanged. For u(String, byte[]), it
 * returns the wrapped callback's map as is.
 */
package app.callback;

import java.util.Map;

import ms.bz.bd.c.Pgl.n0;

public final class CallbackDelegate implements n0.pgla {
    public final n0.pgla delegate;

    public CallbackDelegate(n0.pgla pgla) {
        // The delegate is not null-checked, so a null one fails only when a method is first
        // called.
        this.delegate = pgla;
    }

    @Override
    public void f(String message) {
        this.delegate.f(message);
    }

    @Override
    public Map<String, String> u(String network, byte[] httpResponse) {
        return this.delegate.u(network, httpResponse);
    }

    @Override
    public void u(String message) {
        this.delegate.u(message);
    }
}
