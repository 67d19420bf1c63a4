/*
 * Stateless validator that treats its argument as a Long and delegates to a further static
 * DivTextTemplate check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateValueValidator3 implements ValueValidator {
    public static final DivTextTemplateValueValidator3 INSTANCE = new DivTextTemplateValueValidator3();

    private DivTextTemplateValueValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException rather than yielding false.
        return DivTextTemplate._lambda$5meMI8Ra3_cIVPCb6c09E9t2DjI((Long) obj);
    }
}
