/*
 * Exposes one static Double check on DivSlider as a stateless ValueValidator, shared through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderDoubleValidator1 implements ValueValidator {

    public static final DivSliderDoubleValidator1 INSTANCE = new DivSliderDoubleValidator1();

    private DivSliderDoubleValidator1() {
    }

    @Override
    public final boolean isValid(Object v) {
        // Any non-null argument other than a Double makes this cast throw ClassCastException
        // before DivSlider is reached.
        return DivSlider._lambda$WOo4PX2srd23EQjoHUlGZf9gwgQ((Double) v);
    }

}
