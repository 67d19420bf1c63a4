/*
 * Wraps DivActionSetVariable.isSecondStringValid as a shared ValueValidator that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionSetVariableValidator2 implements ValueValidator {
    public static final DivActionSetVariableValidator2 INSTANCE = new DivActionSetVariableValidator2();

    private DivActionSetVariableValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        // The result comes wholly from the static check, and a value that is not a String throws
        // on the cast.
        return DivActionSetVariable.isSecondStringValid((String) value);
    }
}
