/*
 * Adapts DivPagerTemplate.validateValue1 to ValueValidator, which receives values as plain Object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPagerTemplateValueValidator1 implements ValueValidator {
    public static final DivPagerTemplateValueValidator1 INSTANCE = new DivPagerTemplateValueValidator1();

    private DivPagerTemplateValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A value that is not a Long fails this cast with ClassCastException and never returns
        // false.
        return DivPagerTemplate.validateValue1((Long) obj);
    }
}
