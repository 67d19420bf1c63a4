/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong1 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator1 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator1 INSTANCE = new RangeTemplateLongValidator1();

    private RangeTemplateLongValidator1() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong1(value);
    }
}
