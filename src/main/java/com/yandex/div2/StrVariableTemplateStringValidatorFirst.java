/*
 * Exposes a static String check on StrVariableTemplate through the ValueValidator interface, using
 * one shared instance with no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class StrVariableTemplateStringValidatorFirst implements ValueValidator {

    public static final StrVariableTemplateStringValidatorFirst INSTANCE = new StrVariableTemplateStringValidatorFirst();

    private StrVariableTemplateStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException; otherwise the delegate
        // decides the result.
        return StrVariableTemplate._lambda$cS1ZJXew0zjGl_222NdKK28XiE8((String) obj);
    }
}
