/*
 * Exposes a second static String check on StrVariable as a ValueValidator singleton, separate from
 * the first validator's method.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class StrVariableStringValidatorSecond implements ValueValidator {

    public static final StrVariableStringValidatorSecond INSTANCE = new StrVariableStringValidatorSecond();

    private StrVariableStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        // The delegate's boolean is passed back unchanged.
        return StrVariable._lambda$WbLLNC32v9gHFbhV4SqRSc4m1fE((String) obj);
    }
}
