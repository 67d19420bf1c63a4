/*
 * Exposes a second static String check on NumberVariable as a ValueValidator singleton, distinct
 * from the first validator's method.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NumberVariableStringValidatorSecond implements ValueValidator {

    public static final NumberVariableStringValidatorSecond INSTANCE = new NumberVariableStringValidatorSecond();

    private NumberVariableStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        // The boolean returned comes straight from the delegate.
        return NumberVariable._lambda$Nc2cJlynkrz6sBaoLa_aU__F_vM((String) obj);
    }
}
