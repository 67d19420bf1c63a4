/*
 * Exposes a second static String check on IntegerVariable as a ValueValidator singleton; it calls
 * a different method than the first validator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class IntegerVariableStringValidatorSecond implements ValueValidator {

    public static final IntegerVariableStringValidatorSecond INSTANCE = new IntegerVariableStringValidatorSecond();

    private IntegerVariableStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        // The delegate's verdict is returned unchanged.
        return IntegerVariable._lambda$n_AWgk0TGpgcYQYfnHOwpvSFpcw((String) obj);
    }
}
