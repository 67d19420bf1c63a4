/*
 * Exposes a static String check on NumberVariableTemplate through the ValueValidator interface,
 * using one stateless shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NumberVariableTemplateStringValidatorFirst implements ValueValidator {

    public static final NumberVariableTemplateStringValidatorFirst INSTANCE = new NumberVariableTemplateStringValidatorFirst();

    private NumberVariableTemplateStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException; otherwise the delegate's
        // answer is returned.
        return NumberVariableTemplate._lambda$WLfCOcTJ2PL1Ic4b6iLaGvsp1sg((String) obj);
    }
}
