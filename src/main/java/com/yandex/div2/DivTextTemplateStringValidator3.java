/*
 * Singleton value validator that treats its argument as a String and returns a further static
 * DivTextTemplate check's verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateStringValidator3 implements ValueValidator {
    public static final DivTextTemplateStringValidator3 INSTANCE = new DivTextTemplateStringValidator3();

    private DivTextTemplateStringValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException instead of failing validation.
        return DivTextTemplate._lambda$Cph0BydnaWHKJ3Bu0OD5Cy6bjho((String) obj);
    }
}
