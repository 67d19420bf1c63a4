/*
 * Wraps DivActionArrayRemoveValue.isSecondStringValid as a ValueValidator singleton that holds no
 * state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayRemoveValueValidator2 implements ValueValidator {
    public static final DivActionArrayRemoveValueValidator2 INSTANCE = new DivActionArrayRemoveValueValidator2();

    /**
     * The constructor is private, so callers reuse INSTANCE, and with no fields it can be shared
     * freely.
     */
    private DivActionArrayRemoveValueValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        return DivActionArrayRemoveValue.isSecondStringValid((String) value);
    }
}
