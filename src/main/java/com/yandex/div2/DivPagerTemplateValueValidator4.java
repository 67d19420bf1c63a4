/*
 * Adapts DivPagerTemplate.validateValue4 to ValueValidator, so this String check fits the parser's
 * untyped interface.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivPagerTemplateValueValidator4 implements ValueValidator {
    public static final DivPagerTemplateValueValidator4 INSTANCE = new DivPagerTemplateValueValidator4();

    private DivPagerTemplateValueValidator4() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Only String values reach validateValue4; any other type throws at the cast.
        return DivPagerTemplate.validateValue4((String) obj);
    }
}
