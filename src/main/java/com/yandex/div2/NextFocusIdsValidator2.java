/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator2 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator2 INSTANCE = new NextFocusIdsValidator2();

    private /* synthetic */ NextFocusIdsValidator2() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$Q4qrQPoFukkO9LVq7IjLJ32qxdE((String) v);
    }
}
