/*
 * Wraps DivActionArrayRemoveValue.isFirstStringValid as a ValueValidator singleton that holds no
 * state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionArrayRemoveValueValidator1 implements ValueValidator {
    public static final DivActionArrayRemoveValueValidator1 INSTANCE = new DivActionArrayRemoveValueValidator1();

    private DivActionArrayRemoveValueValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // Because of the cast, a value that is not a String throws ClassCastException rather than
        // being rejected.
        return DivActionArrayRemoveValue.isFirstStringValid((String) value);
    }
}
