/*
 * Exposes DivTextTemplate.validateLong4 as a ValueValidator<Long> for the parser, through one
 * shared stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateLongValidator4 implements ValueValidator<Long> {

    public static final DivTextTemplateLongValidator4 INSTANCE = new DivTextTemplateLongValidator4();

    /**
     * The constructor is private, so callers reuse INSTANCE.
     */
    private DivTextTemplateLongValidator4() {}

    @Override
    public final boolean isValid(Long value) {
        return DivTextTemplate.validateLong4(value);
    }
}
