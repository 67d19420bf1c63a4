/*
 * Exposes a static String check on UrlVariable as a ValueValidator, available through the shared
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class UrlVariableStringValidatorFirst implements ValueValidator {

    public static final UrlVariableStringValidatorFirst INSTANCE = new UrlVariableStringValidatorFirst();

    private UrlVariableStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException before the check runs.
        return UrlVariable._lambda$9QkzAmBHk8kuEToMH014EVbX_QY((String) obj);
    }
}
