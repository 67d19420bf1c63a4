/*
 * Wraps DivAnimationTemplate.isThirdLongValid as a ValueValidator singleton that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationTemplateValueValidator3 implements ValueValidator {
    public static final DivAnimationTemplateValueValidator3 INSTANCE = new DivAnimationTemplateValueValidator3();

    private DivAnimationTemplateValueValidator3() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a Long, such as an Integer, throws ClassCastException at this cast.
        return DivAnimationTemplate.isThirdLongValid((Long) value);
    }
}
