/*
 * Wraps DivActionTemplate.isSecondStringValid as a ValueValidator singleton that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionTemplateValueValidator2 implements ValueValidator {
    public static final DivActionTemplateValueValidator2 INSTANCE = new DivActionTemplateValueValidator2();

    private DivActionTemplateValueValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        // The String cast throws ClassCastException for a value of any other type.
        return DivActionTemplate.isSecondStringValid((String) value);
    }
}
