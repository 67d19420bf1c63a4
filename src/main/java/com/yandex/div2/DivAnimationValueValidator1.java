/*
 * Wraps DivAnimation.isFirstLongValid as a shared ValueValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationValueValidator1 implements ValueValidator {
    public static final DivAnimationValueValidator1 INSTANCE = new DivAnimationValueValidator1();

    private DivAnimationValueValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // An Integer or any other value that is not a Long fails this cast with
        // ClassCastException.
        return DivAnimation.isFirstLongValid((Long) value);
    }
}
