/*
 * Exposes a static String check on IntegerVariable as a ValueValidator, reachable through INSTANCE
 * because the constructor is private.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class IntegerVariableStringValidatorFirst implements ValueValidator {

    public static final IntegerVariableStringValidatorFirst INSTANCE = new IntegerVariableStringValidatorFirst();

    private IntegerVariableStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // Any argument that is not a String fails the cast with ClassCastException before the
        // check runs.
        return IntegerVariable._lambda$m8dAqlz2GILjbMHrJ4CE9Bp5WVI((String) obj);
    }
}
