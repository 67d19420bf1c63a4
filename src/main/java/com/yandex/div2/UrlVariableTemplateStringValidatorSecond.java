/*
 * Exposes the second of two static String checks on UrlVariableTemplate as a ValueValidator
 * singleton, calling a different method than the first validator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class UrlVariableTemplateStringValidatorSecond implements ValueValidator {

    public static final UrlVariableTemplateStringValidatorSecond INSTANCE = new UrlVariableTemplateStringValidatorSecond();

    /**
     * Private, so INSTANCE stays the only object; it has no fields.
     */
    private UrlVariableTemplateStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        return UrlVariableTemplate._lambda$vSr12dI8aJpw_Tso9AlrY8DP34U((String) obj);
    }
}
