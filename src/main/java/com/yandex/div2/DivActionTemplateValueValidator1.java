/*
 * Wraps DivActionTemplate.isFirstStringValid as a ValueValidator singleton that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionTemplateValueValidator1 implements ValueValidator {
    public static final DivActionTemplateValueValidator1 INSTANCE = new DivActionTemplateValueValidator1();

    private DivActionTemplateValueValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // The String cast throws ClassCastException for a value of any other type.
        return DivActionTemplate.isFirstStringValid((String) value);
    }
}
