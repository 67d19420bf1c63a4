/*
 * Exposes the second of two static String checks on NumberVariableTemplate as a ValueValidator
 * singleton, calling a different method than the first validator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NumberVariableTemplateStringValidatorSecond implements ValueValidator {

    public static final NumberVariableTemplateStringValidatorSecond INSTANCE = new NumberVariableTemplateStringValidatorSecond();

    /**
     * Private, so INSTANCE stays the only object; it has no fields to share.
     */
    private NumberVariableTemplateStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        return NumberVariableTemplate._lambda$iX0A3yRvE_JE8EA7NCeOwzaxUIA((String) obj);
    }
}
