/*
 * Singleton value validator that casts the value to Long and returns another static
 * DivTextTemplate.ImageTemplate check's verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class ImageTemplateValueValidator2 implements ValueValidator {
    public static final ImageTemplateValueValidator2 INSTANCE = new ImageTemplateValueValidator2();

    private ImageTemplateValueValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any argument of another type makes this cast throw ClassCastException.
        return DivTextTemplate.ImageTemplate._lambda$xjgv_vkPFwTIH0F0Y_DQdoxIrQc((Long) obj);
    }
}
