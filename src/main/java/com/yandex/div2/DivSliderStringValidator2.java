/*
 * Exposes a second static String check on DivSlider as a stateless ValueValidator through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderStringValidator2 implements ValueValidator {

    public static final DivSliderStringValidator2 INSTANCE = new DivSliderStringValidator2();

    /**
     * Private, so callers reuse INSTANCE; with no fields, sharing it is harmless.
     */
    private DivSliderStringValidator2() {
    }

    @Override
    public final boolean isValid(Object v) {
        return DivSlider._lambda$KTsjrW5Ibpo_jz7lQCQljTl3Fg0((String) v);
    }

}
