/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator8 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator8 INSTANCE = new NextFocusIdsValidator8();

    private /* synthetic */ NextFocusIdsValidator8() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$zbikKht6z0xGBRXLWLZDQ1N1C5c((String) v);
    }
}
