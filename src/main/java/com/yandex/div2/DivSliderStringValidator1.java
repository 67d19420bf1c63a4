/*
 * Exposes one static String check on DivSlider as a stateless ValueValidator, shared through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderStringValidator1 implements ValueValidator {

    public static final DivSliderStringValidator1 INSTANCE = new DivSliderStringValidator1();

    private DivSliderStringValidator1() {
    }

    @Override
    public final boolean isValid(Object v) {
        // A non-null argument that is not a String makes this cast throw ClassCastException.
        return DivSlider._lambda$7FA6b3JZqaub49FWhk26njg70_8((String) v);
    }

}
