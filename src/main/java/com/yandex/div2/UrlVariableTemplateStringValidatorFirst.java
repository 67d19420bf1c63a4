/*
 * Exposes a static String check on UrlVariableTemplate through the ValueValidator interface, using
 * one stateless shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class UrlVariableTemplateStringValidatorFirst implements ValueValidator {

    public static final UrlVariableTemplateStringValidatorFirst INSTANCE = new UrlVariableTemplateStringValidatorFirst();

    private UrlVariableTemplateStringValidatorFirst() {
    }

    @Override
    public boolean isValid(Object obj) {
        // A non-String argument fails the cast with ClassCastException; otherwise the delegate's
        // answer is returned.
        return UrlVariableTemplate._lambda$nzKC4_oI1TBaRHcwm1YtZm1vTpM((String) obj);
    }
}
