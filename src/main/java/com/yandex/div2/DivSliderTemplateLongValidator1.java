/*
 * Exposes one static Long check on DivSliderTemplate as a stateless ValueValidator shared through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderTemplateLongValidator1 implements ValueValidator {

    public static final DivSliderTemplateLongValidator1 INSTANCE = new DivSliderTemplateLongValidator1();

    private DivSliderTemplateLongValidator1() {
    }

    @Override
    public final boolean isValid(Object v) {
        // An Integer such as 3 is not widened to Long; the cast throws ClassCastException.
        return DivSliderTemplate._lambda$1tu2y4V3l5nvE_crTlscjCEN7SQ((Long) v);
    }

}
