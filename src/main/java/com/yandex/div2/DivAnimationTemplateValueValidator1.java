/*
 * Wraps DivAnimationTemplate.isFirstLongValid as a ValueValidator singleton that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationTemplateValueValidator1 implements ValueValidator {
    public static final DivAnimationTemplateValueValidator1 INSTANCE = new DivAnimationTemplateValueValidator1();

    private DivAnimationTemplateValueValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a Long, such as an Integer, throws ClassCastException at this cast.
        return DivAnimationTemplate.isFirstLongValid((Long) value);
    }
}
