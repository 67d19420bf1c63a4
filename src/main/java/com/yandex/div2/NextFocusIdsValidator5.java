/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator5 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator5 INSTANCE = new NextFocusIdsValidator5();

    private /* synthetic */ NextFocusIdsValidator5() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$pl0nh2CdiNpzEtdKSDFcDiF__2g((String) v);
    }
}
