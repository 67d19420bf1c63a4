/*
 * Singleton value validator that treats the value as a String and delegates to another static
 * DivTextTemplate.EllipsisTemplate check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class EllipsisTemplateStringValidator2 implements ValueValidator {
    public static final EllipsisTemplateStringValidator2 INSTANCE = new EllipsisTemplateStringValidator2();

    private EllipsisTemplateStringValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any argument that is not a String throws ClassCastException here.
        return DivTextTemplate.EllipsisTemplate._lambda$kKFq30wecwYZp6o5UbTjdVGgKGs((String) obj);
    }
}
