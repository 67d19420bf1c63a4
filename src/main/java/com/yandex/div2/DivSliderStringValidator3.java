/*
 * Exposes a third static String check on DivSlider as a stateless ValueValidator through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderStringValidator3 implements ValueValidator {

    public static final DivSliderStringValidator3 INSTANCE = new DivSliderStringValidator3();

    private DivSliderStringValidator3() {
    }

    @Override
    public final boolean isValid(Object v) {
        // The value is cast, not converted; passing a number here throws ClassCastException
        // instead of checking its text.
        return DivSlider._lambda$R5tfL7Irt6TmC4YmmrvjEBT2eJY((String) v);
    }

}
