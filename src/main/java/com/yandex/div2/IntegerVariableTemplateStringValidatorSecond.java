/*
 * Exposes the second of two static String checks on IntegerVariableTemplate as a ValueValidator
 * singleton, separate from the first validator's method.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class IntegerVariableTemplateStringValidatorSecond implements ValueValidator {

    public static final IntegerVariableTemplateStringValidatorSecond INSTANCE = new IntegerVariableTemplateStringValidatorSecond();

    /**
     * Private, so callers must use INSTANCE instead of creating their own object.
     */
    private IntegerVariableTemplateStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        return IntegerVariableTemplate._lambda$nm7LIEEBoL7A3TzYv475XML9ywE((String) obj);
    }
}
