/*
 * Provider whose get returns Collections.emptySet(), an immutable empty set, so a lookup for a
 * set-valued dependency yields no elements instead of null.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class _$$Lambda$JenbCIFSyDrsXj6dZkV_P_yGdZs implements Provider {
    public static final _$$Lambda$JenbCIFSyDrsXj6dZkV_P_yGdZs_2 INSTANCE = null;

    private _$$Lambda$JenbCIFSyDrsXj6dZkV_P_yGdZs() {
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return Collections.emptySet();
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
