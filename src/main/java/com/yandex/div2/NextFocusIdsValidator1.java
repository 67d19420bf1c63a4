/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator1 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator1 INSTANCE = new NextFocusIdsValidator1();

    private /* synthetic */ NextFocusIdsValidator1() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$K_5I3Z7ejaIhHdzyHjmZGwAxbnk((String) v);
    }
}
