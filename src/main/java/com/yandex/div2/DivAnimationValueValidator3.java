/*
 * Wraps DivAnimation.isThirdLongValid as a shared ValueValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationValueValidator3 implements ValueValidator {
    public static final DivAnimationValueValidator3 INSTANCE = new DivAnimationValueValidator3();

    private DivAnimationValueValidator3() {
    }

    @Override
    final public boolean isValid(Object value) {
        // An Integer or any other value that is not a Long fails this cast with
        // ClassCastException.
        return DivAnimation.isThirdLongValid((Long) value);
    }
}
