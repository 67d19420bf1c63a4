/*
 * Exposes a fourth static Long check on DivSlider as a stateless ValueValidator via INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderLongValidator4 implements ValueValidator {

    public static final DivSliderLongValidator4 INSTANCE = new DivSliderLongValidator4();

    private DivSliderLongValidator4() {
    }

    @Override
    public final boolean isValid(Object v) {
        // Boxed Long only: an Integer or Double argument throws ClassCastException at this cast.
        return DivSlider._lambda$y_wJfwV8_sU40MeF6TsYJQzwu0M((Long) v);
    }

}
