/*
 * Exposes a static String check on StrVariable as a ValueValidator, reachable through the single
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class StrVariableStringValidatorFirst implements ValueValidator {

    public static final StrVariableStringValidatorFirst INSTANCE = new StrVariableStringValidatorFirst();

    private StrVariableStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException before the check runs.
        return StrVariable._lambda$AmVYqTZrkMEjdiW_yhZ7ATXLrko((String) obj);
    }
}
