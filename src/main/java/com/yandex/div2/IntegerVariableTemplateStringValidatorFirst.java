/*
 * Exposes a static String check on IntegerVariableTemplate through the ValueValidator interface,
 * using a single shared instance with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class IntegerVariableTemplateStringValidatorFirst implements ValueValidator {

    public static final IntegerVariableTemplateStringValidatorFirst INSTANCE = new IntegerVariableTemplateStringValidatorFirst();

    private IntegerVariableTemplateStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException; otherwise the delegate
        // decides the result.
        return IntegerVariableTemplate._lambda$dOhCG_ZfBWKe13Jw7x6fdPu5LHQ((String) obj);
    }
}
