/*
 * Wraps a third static String check on DivAccessibilityTemplate as a ValueValidator, so the parser
 * calls it through isValid.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivAccessibilityTemplateStringValidator3 implements ValueValidator {

    public static final DivAccessibilityTemplateStringValidator3Instance INSTANCE = null;

    static {
    }

    private DivAccessibilityTemplateStringValidator3() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        return DivAccessibilityTemplate._lambda$JAPAhBN4V5_EXR9UoTWV8KMzwyg((String) obj);
    }
}
