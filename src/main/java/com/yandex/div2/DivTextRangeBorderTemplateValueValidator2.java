/*
 * Singleton value validator that casts its argument to Long and returns the verdict of another
 * static DivTextRangeBorderTemplate check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeBorderTemplateValueValidator2 implements ValueValidator {
    public static final DivTextRangeBorderTemplateValueValidator2 INSTANCE = new DivTextRangeBorderTemplateValueValidator2();

    private DivTextRangeBorderTemplateValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any argument that is not a Long throws ClassCastException here rather than failing
        // validation.
        return DivTextRangeBorderTemplate._lambda$XDegiMvOAN82y4rytequ7wqpxJQ((Long) obj);
    }
}
