/*
 * Singleton value validator that casts the value to Long and returns another static
 * DivTextTemplate check's result.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateValueValidator2 implements ValueValidator {
    public static final DivTextTemplateValueValidator2 INSTANCE = new DivTextTemplateValueValidator2();

    private DivTextTemplateValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any argument that is not a Long makes the cast throw ClassCastException.
        return DivTextTemplate._lambda$31uR6Op3kBTOK_M2P8IpTmChaJI((Long) obj);
    }
}
