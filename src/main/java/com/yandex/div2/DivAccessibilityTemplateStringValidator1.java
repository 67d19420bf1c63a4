/*
 * Wraps a static String check on DivAccessibilityTemplate as a ValueValidator, so the parser calls
 * it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityTemplateStringValidator1 implements ValueValidator {

    public static final DivAccessibilityTemplateStringValidator1Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityTemplateStringValidator1() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivAccessibilityTemplate._lambda$5sDPdeiL86sYvMhtTBZassmrPnQ((String) obj);
    }
}
