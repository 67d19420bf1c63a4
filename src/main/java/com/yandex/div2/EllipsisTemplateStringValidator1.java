/*
 * Stateless value validator that casts its argument to String and returns a static
 * DivTextTemplate.EllipsisTemplate check's result.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class EllipsisTemplateStringValidator1 implements ValueValidator {
    public static final EllipsisTemplateStringValidator1 INSTANCE = new EllipsisTemplateStringValidator1();

    private EllipsisTemplateStringValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument makes this cast throw ClassCastException instead of returning
        // false.
        return DivTextTemplate.EllipsisTemplate._lambda$LKTIxHrXLJ7_n1Pxuc6l6_0h1Y8((String) obj);
    }
}
