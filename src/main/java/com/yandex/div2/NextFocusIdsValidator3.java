/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator3 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator3 INSTANCE = new NextFocusIdsValidator3();

    private /* synthetic */ NextFocusIdsValidator3() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$d_vbwnfqWIDuI_itub5v9PRHMaA((String) v);
    }
}
