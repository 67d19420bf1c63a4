/*
 * Adapts DivPagerTemplate.validateValue3 to ValueValidator for String values arriving as Object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPagerTemplateValueValidator3 implements ValueValidator {
    public static final DivPagerTemplateValueValidator3 INSTANCE = new DivPagerTemplateValueValidator3();

    private DivPagerTemplateValueValidator3() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A value that is not a String fails this cast with ClassCastException before
        // validateValue3 is called.
        return DivPagerTemplate.validateValue3((String) obj);
    }
}
