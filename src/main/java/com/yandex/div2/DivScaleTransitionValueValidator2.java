/*
 * Adapts DivScaleTransition.validateValue2 to ValueValidator through one shared, stateless
 * instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivScaleTransitionValueValidator2 implements ValueValidator {
    public static final DivScaleTransitionValueValidator2 INSTANCE = new DivScaleTransitionValueValidator2();

    private DivScaleTransitionValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Only Double values reach validateValue2; any other boxed type throws at the cast.
        return DivScaleTransition.validateValue2((Double) obj);
    }
}
