/*
 * Exposes a second static String check on DivSliderTemplate as a stateless ValueValidator shared
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderTemplateStringValidator2 implements ValueValidator {

    public static final DivSliderTemplateStringValidator2 INSTANCE = new DivSliderTemplateStringValidator2();

    /**
     * Private, so callers reuse INSTANCE; no fields exist that could differ between uses.
     */
    private DivSliderTemplateStringValidator2() {
    }

    @Override
    public final boolean isValid(Object v) {
        return DivSliderTemplate._lambda$EYP8PiH7taE6ikD8iGtaKcyBH8E((String) v);
    }

}
