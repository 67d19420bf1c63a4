/*
 * Wraps DivAnimationTemplate.isSecondLongValid as a ValueValidator singleton that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationTemplateValueValidator2 implements ValueValidator {
    public static final DivAnimationTemplateValueValidator2 INSTANCE = new DivAnimationTemplateValueValidator2();

    private DivAnimationTemplateValueValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a Long, such as an Integer, throws ClassCastException at this cast.
        return DivAnimationTemplate.isSecondLongValid((Long) value);
    }
}
