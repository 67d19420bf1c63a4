/*
 * Adapts DivPagerTemplate.validateValue2 to ValueValidator so a Long field check can be passed
 * around untyped.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPagerTemplateValueValidator2 implements ValueValidator {
    public static final DivPagerTemplateValueValidator2 INSTANCE = new DivPagerTemplateValueValidator2();

    private DivPagerTemplateValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Casting to Long means a value of any other type throws rather than being judged invalid.
        return DivPagerTemplate.validateValue2((Long) obj);
    }
}
