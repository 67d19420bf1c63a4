/*
 * Exposes a second static String check on UrlVariable as a ValueValidator singleton, distinct from
 * the first validator's method.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class UrlVariableStringValidatorSecond implements ValueValidator {

    public static final UrlVariableStringValidatorSecond INSTANCE = new UrlVariableStringValidatorSecond();

    private UrlVariableStringValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        // The boolean returned comes straight from the delegate.
        return UrlVariable._lambda$hKui85_1N_H94Cv93SLKftv50VU((String) obj);
    }
}
