/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator4 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator4 INSTANCE = new NextFocusIdsValidator4();

    private /* synthetic */ NextFocusIdsValidator4() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$nl0OnNf0L3sqoUnxnuU57BbUe30((String) v);
    }
}
