/*
 * Exposes DivActionArrayRemoveValueTemplate.isSecondStringValid through the ValueValidator
 * interface by way of one shared instance without state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayRemoveValueTemplateValidator2 implements ValueValidator {
    public static final DivActionArrayRemoveValueTemplateValidator2 INSTANCE = new DivActionArrayRemoveValueTemplateValidator2();

    private DivActionArrayRemoveValueTemplateValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a String makes this cast throw ClassCastException instead of
        // returning false.
        return DivActionArrayRemoveValueTemplate.isSecondStringValid((String) value);
    }
}
