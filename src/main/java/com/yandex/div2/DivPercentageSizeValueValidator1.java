/*
 * Adapts DivPercentageSize.validateValue1 to the ValueValidator interface for Double values passed
 * as Object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPercentageSizeValueValidator1 implements ValueValidator {
    public static final DivPercentageSizeValueValidator1 INSTANCE = new DivPercentageSizeValueValidator1();

    private DivPercentageSizeValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The cast to Double throws ClassCastException for boxed integers or other types.
        return DivPercentageSize.validateValue1((Double) obj);
    }
}
