/*
 * Wraps DivAnimationTemplate.isFourthLongValid as a ValueValidator singleton that holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAnimationTemplateValueValidator4 implements ValueValidator {
    public static final DivAnimationTemplateValueValidator4 INSTANCE = new DivAnimationTemplateValueValidator4();

    private DivAnimationTemplateValueValidator4() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a Long, such as an Integer, throws ClassCastException at this cast.
        return DivAnimationTemplate.isFourthLongValid((Long) value);
    }
}
