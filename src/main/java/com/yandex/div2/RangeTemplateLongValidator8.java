/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong8 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator8 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator8 INSTANCE = new RangeTemplateLongValidator8();

    private RangeTemplateLongValidator8() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong8(value);
    }
}
