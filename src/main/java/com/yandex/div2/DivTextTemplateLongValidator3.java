/*
 * Exposes DivTextTemplate.validateLong3 as a ValueValidator<Long> for the parser, through one
 * shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateLongValidator3 implements ValueValidator<Long> {

    public static final DivTextTemplateLongValidator3 INSTANCE = new DivTextTemplateLongValidator3();

    private DivTextTemplateLongValidator3() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.validateLong3(value);
    }
}
