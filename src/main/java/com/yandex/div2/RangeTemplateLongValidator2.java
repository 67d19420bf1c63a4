/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong2 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator2 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator2 INSTANCE = new RangeTemplateLongValidator2();

    private RangeTemplateLongValidator2() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong2(value);
    }
}
