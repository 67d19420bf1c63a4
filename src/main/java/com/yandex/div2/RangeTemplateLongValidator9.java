/*
 * Exposes DivTextTemplate.RangeTemplate.validateLong9 as a ValueValidator<Long>, keeping no state
 * of its own.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeTemplateLongValidator9 implements ValueValidator<Long> {

    public static final RangeTemplateLongValidator9 INSTANCE = new RangeTemplateLongValidator9();

    /**
     * The private constructor blocks other instances.
     */
    private RangeTemplateLongValidator9() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.RangeTemplate.validateLong9(value);
    }
}
