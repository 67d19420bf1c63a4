/*
 * ComponentRegistrarProcessor that does no filtering or wrapping: processRegistrar returns the
 * list from the registrar's own getComponents call, so the components pass through unchanged and a
 * null registrar raises NullPointerException.
 */
package com.google.firebase.components;

import java.util.List;

public final class _$$Lambda$i_xPJ76F5Q6JHbqhy05UyyZb8k4 implements ComponentRegistrarProcessor {
    public static final _$$Lambda$i_xPJ76F5Q6JHbqhy05UyyZb8k4_2 INSTANCE = null;

    private _$$Lambda$i_xPJ76F5Q6JHbqhy05UyyZb8k4() {
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    // Class initialization always fails.
    static {
        if (true) throw null;
    }
}
