/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong6 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator6 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator6 INSTANCE = new RangeTemplateLongValidator6();

    private RangeTemplateLongValidator6() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong6(value);
    }
}
