/*
 * Wraps DivAnimation.isFourthLongValid as a shared ValueValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationValueValidator4 implements ValueValidator {
    public static final DivAnimationValueValidator4 INSTANCE = new DivAnimationValueValidator4();

    private DivAnimationValueValidator4() {
    }

    @Override
    final public boolean isValid(Object value) {
        // An Integer or any other value that is not a Long fails this cast with
        // ClassCastException.
        return DivAnimation.isFourthLongValid((Long) value);
    }
}
