/*
 * Singleton validator that casts its argument to Long and returns the result of a separate static
 * DivTextRangeBorder check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeBorderValueValidator2 implements ValueValidator {
    public static final DivTextRangeBorderValueValidator2 INSTANCE = new DivTextRangeBorderValueValidator2();

    private DivTextRangeBorderValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // An argument of any other type makes the cast throw ClassCastException.
        return DivTextRangeBorder._lambda$bCdHt9lHZSpiInrK65CoTj1pvqI((Long) obj);
    }
}
