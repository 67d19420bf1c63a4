/*
 * Wraps DivActionArrayRemoveValueTemplate.isFirstStringValid as one shared ValueValidator instance
 * that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayRemoveValueTemplateValidator1 implements ValueValidator {
    public static final DivActionArrayRemoveValueTemplateValidator1 INSTANCE = new DivActionArrayRemoveValueTemplateValidator1();

    private DivActionArrayRemoveValueTemplateValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // The cast throws ClassCastException for any value that is not a String, before the check
        // runs.
        return DivActionArrayRemoveValueTemplate.isFirstStringValid((String) value);
    }
}
