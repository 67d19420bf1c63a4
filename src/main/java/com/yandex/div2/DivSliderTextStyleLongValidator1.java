/*
 * Exposes one static Long check on DivSlider's nested TextStyle type as a stateless ValueValidator
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderTextStyleLongValidator1 implements ValueValidator {

    public static final DivSliderTextStyleLongValidator1 INSTANCE = new DivSliderTextStyleLongValidator1();

    private DivSliderTextStyleLongValidator1() {
    }

    @Override
    public final boolean isValid(Object v) {
        // The argument must be a boxed Long or null; an Integer throws ClassCastException here.
        return DivSlider.TextStyle._lambda$R7xXFSTZm0wEIil3RJts0ThyaQI((Long) v);
    }

}
