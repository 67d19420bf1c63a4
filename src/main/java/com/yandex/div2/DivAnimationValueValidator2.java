/*
 * Wraps DivAnimation.isSecondLongValid as a shared ValueValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationValueValidator2 implements ValueValidator {
    public static final DivAnimationValueValidator2 INSTANCE = new DivAnimationValueValidator2();

    private DivAnimationValueValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        // An Integer or any other value that is not a Long fails this cast with
        // ClassCastException.
        return DivAnimation.isSecondLongValid((Long) value);
    }
}
