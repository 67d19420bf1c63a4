/*
 * Exposes a second static Long check on DivSlider as a stateless ValueValidator via INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderLongValidator2 implements ValueValidator {

    public static final DivSliderLongValidator2 INSTANCE = new DivSliderLongValidator2();

    private DivSliderLongValidator2() {
    }

    @Override
    public final boolean isValid(Object v) {
        // Any non-null argument other than a Long makes this cast throw before DivSlider is
        // called.
        return DivSlider._lambda$cG5trE_QyGQMGcQyb757DCL_kFg((Long) v);
    }

}
