/*
 * Provider adapter that forwards each get call to the static helper
 * OptionalProvider._lambda$static$1 and returns whatever it yields; the adapter has no instance
 * fields, so all behaviour lives in that helper.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class _$$Lambda$OptionalProvider$ILPY1nlr_ULZNpsKMbNjkBMT0Ec implements Provider {
    public static final _$$Lambda$OptionalProvider$ILPY1nlr_ULZNpsKMbNjkBMT0Ec_2 INSTANCE = null;

    private _$$Lambda$OptionalProvider$ILPY1nlr_ULZNpsKMbNjkBMT0Ec() {
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return OptionalProvider._lambda$static$1();
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
