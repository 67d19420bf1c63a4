/*
 * Exposes a second static Long check on DivSlider's nested TextStyle type as a stateless
 * ValueValidator through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderTextStyleLongValidator2 implements ValueValidator {

    public static final DivSliderTextStyleLongValidator2 INSTANCE = new DivSliderTextStyleLongValidator2();

    private DivSliderTextStyleLongValidator2() {
    }

    @Override
    public final boolean isValid(Object v) {
        // The value is cast, not converted, so a Double argument throws ClassCastException instead
        // of being checked.
        return DivSlider.TextStyle._lambda$aaAcLSqZlEhvbTPcX6eelpAfZLw((Long) v);
    }

}
