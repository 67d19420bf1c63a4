/*
 * Wraps a fourth static String check on DivAccessibilityTemplate as a ValueValidator, so the
 * parser calls it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityTemplateStringValidator4 implements ValueValidator {

    public static final DivAccessibilityTemplateStringValidator4Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityTemplateStringValidator4() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivAccessibilityTemplate._lambda$REOzFFi3P2Ba9Y3S_Lsn6bXAUjY((String) obj);
    }
}
