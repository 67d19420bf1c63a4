/*
 * DeferredHandler adapter whose handle passes the received Provider straight to the static helper
 * OptionalProvider._lambda$static$0 and returns nothing; the object has no instance fields, so
 * every effect of handle comes from that helper.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class _$$Lambda$OptionalProvider$fPOTfPXm7DpPlmwdyImHVqtycpI implements Deferred.DeferredHandler {
    public static final _$$Lambda$OptionalProvider$fPOTfPXm7DpPlmwdyImHVqtycpI_2 INSTANCE = null;

    private _$$Lambda$OptionalProvider$fPOTfPXm7DpPlmwdyImHVqtycpI() {
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        OptionalProvider._lambda$static$0(provider);
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
