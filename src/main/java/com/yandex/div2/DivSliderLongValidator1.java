/*
 * Exposes one static Long check on DivSlider as a stateless ValueValidator, shared through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderLongValidator1 implements ValueValidator {

    public static final DivSliderLongValidator1 INSTANCE = new DivSliderLongValidator1();

    private DivSliderLongValidator1() {
    }

    @Override
    public final boolean isValid(Object v) {
        // An Integer such as 5 is not widened; the cast to Long throws ClassCastException.
        return DivSlider._lambda$LHBK5jRvfYEiJNqA1HGt6OoPmxU((Long) v);
    }

}
