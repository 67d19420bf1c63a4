/*
 * Adapts DivScaleTransition.validateValue1 to ValueValidator for Double values the parser passes
 * as Object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivScaleTransitionValueValidator1 implements ValueValidator {
    public static final DivScaleTransitionValueValidator1 INSTANCE = new DivScaleTransitionValueValidator1();

    private DivScaleTransitionValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A value that is not a Double fails this cast with ClassCastException and never returns
        // false.
        return DivScaleTransition.validateValue1((Double) obj);
    }
}
