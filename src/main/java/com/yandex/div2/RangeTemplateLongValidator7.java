/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong7 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator7 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator7 INSTANCE = new RangeTemplateLongValidator7();

    /**
     * The private constructor blocks other instances.
     */
    private RangeTemplateLongValidator7() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong7(value);
    }
}
