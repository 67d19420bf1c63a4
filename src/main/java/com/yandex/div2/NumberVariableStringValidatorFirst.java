/*
 * Exposes a static String check on NumberVariable as a ValueValidator, available only through the
 * shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NumberVariableStringValidatorFirst implements ValueValidator {

    public static final NumberVariableStringValidatorFirst INSTANCE = new NumberVariableStringValidatorFirst();

    private NumberVariableStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException before the check runs.
        return NumberVariable._lambda$2utnyZQQ_6XoIUFQR0vyVQ9ms50((String) obj);
    }
}
