/*
 * Adapts DivPercentageSize.validateValue2 to ValueValidator through one shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPercentageSizeValueValidator2 implements ValueValidator {
    public static final DivPercentageSizeValueValidator2 INSTANCE = new DivPercentageSizeValueValidator2();

    private DivPercentageSizeValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Anything other than a Double fails the cast before validateValue2 is called.
        return DivPercentageSize.validateValue2((Double) obj);
    }
}
