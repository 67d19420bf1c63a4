/*
 * Exposes the second of two static String checks on StrVariableTemplate as a ValueValidator
 * singleton, calling a different method than the first validator.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class StrVariableTemplateStringValidatorSecond implements ValueValidator {

    public static final StrVariableTemplateStringValidatorSecond INSTANCE = new StrVariableTemplateStringValidatorSecond();

    /**
     * Private, so callers use INSTANCE instead of creating new objects.
     */
    private StrVariableTemplateStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        return StrVariableTemplate._lambda$d9dvzBs80knc8supnglkfh1_fFo((String) obj);
    }
}
