/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator7 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator7 INSTANCE = new NextFocusIdsValidator7();

    private /* synthetic */ NextFocusIdsValidator7() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$xlykimIPIjNM9Y2HRWTurzeygnM((String) v);
    }
}
