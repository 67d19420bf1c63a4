/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong3 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator3 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator3 INSTANCE = new RangeTemplateLongValidator3();

    /**
     * The private constructor blocks other instances.
     */
    private RangeTemplateLongValidator3() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong3(value);
    }
}
