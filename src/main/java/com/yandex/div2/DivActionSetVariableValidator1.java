/*
 * Wraps DivActionSetVariable.isFirstStringValid as a shared ValueValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionSetVariableValidator1 implements ValueValidator {
    public static final DivActionSetVariableValidator1 INSTANCE = new DivActionSetVariableValidator1();

    private DivActionSetVariableValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // An argument that is not a String makes this cast throw ClassCastException.
        return DivActionSetVariable.isFirstStringValid((String) value);
    }
}
