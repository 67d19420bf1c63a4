/*
 * Stateless singleton validator that casts its argument to Long and lets a static
 * DivTextTemplate.ImageTemplate method decide.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class ImageTemplateValueValidator1 implements ValueValidator {
    public static final ImageTemplateValueValidator1 INSTANCE = new ImageTemplateValueValidator1();

    private ImageTemplateValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException rather than failing validation.
        return DivTextTemplate.ImageTemplate._lambda$RNB_MUpY9uZUvUDbXFU29bPzsIc((Long) obj);
    }
}
