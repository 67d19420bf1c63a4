/*
 * Adapts a static Long check on DivFixedSizeTemplate to the ValueValidator interface, with one
 * shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivFixedSizeTemplateValidator1 implements ValueValidator {
    public static final DivFixedSizeTemplateValidator1 INSTANCE = new DivFixedSizeTemplateValidator1();

    private DivFixedSizeTemplateValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // The cast does not widen boxed types, so an Integer such as 5 throws ClassCastException
        // here.
        return DivFixedSizeTemplate._lambda$iuOfrwAsib2kWZPB_g8f_VSfHTc((Long) obj);
    }
}
