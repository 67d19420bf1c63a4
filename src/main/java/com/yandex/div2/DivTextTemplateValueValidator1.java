/*
 * Stateless singleton validator that casts its argument to Long and lets a static DivTextTemplate
 * method decide validity.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateValueValidator1 implements ValueValidator {
    public static final DivTextTemplateValueValidator1 INSTANCE = new DivTextTemplateValueValidator1();

    private DivTextTemplateValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here instead of returning false.
        return DivTextTemplate._lambda$16H_QfATdpObo3dyLddxQTzw8Aw((Long) obj);
    }
}
