/*
 * Exposes a second static Double check on DivSlider as a stateless ValueValidator, shared through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderDoubleValidator2 implements ValueValidator {

    public static final DivSliderDoubleValidator2 INSTANCE = new DivSliderDoubleValidator2();

    /**
     * Private, so callers reuse INSTANCE; with no fields, one shared object serves every caller.
     */
    private DivSliderDoubleValidator2() {
    }

    @Override
    public final boolean isValid(Object v) {
        // A Float or Integer argument is not converted; the cast to Double throws
        // ClassCastException.
        return DivSlider._lambda$cNu2YQKVI271B4oE_j8Z_0fObQc((Double) v);
    }

}
