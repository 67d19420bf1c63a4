/*
 * Stateless singleton value validator that treats its argument as a Long and lets a static method
 * of DivTextRangeBorderTemplate decide validity.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeBorderTemplateValueValidator1 implements ValueValidator {
    public static final DivTextRangeBorderTemplateValueValidator1 INSTANCE = new DivTextRangeBorderTemplateValueValidator1();

    private DivTextRangeBorderTemplateValueValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-Long argument makes this cast throw ClassCastException instead of yielding false.
        return DivTextRangeBorderTemplate._lambda$JVtON8a6OvJkjho0dQEKCs1k8c4((Long) obj);
    }
}
