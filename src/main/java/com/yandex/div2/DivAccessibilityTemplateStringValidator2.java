/*
 * Wraps a second static String check on DivAccessibilityTemplate as a ValueValidator, so the
 * parser calls it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityTemplateStringValidator2 implements ValueValidator {

    public static final DivAccessibilityTemplateStringValidator2Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityTemplateStringValidator2() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivAccessibilityTemplate._lambda$9TPW8LbaDLbhGZo_RjMqckuhuZc((String) obj);
    }
}
