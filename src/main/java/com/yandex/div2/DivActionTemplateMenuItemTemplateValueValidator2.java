/*
 * Adapts DivActionTemplate.MenuItemTemplate.isSecondStringValid to the ValueValidator interface as
 * a single shared instance without state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionTemplateMenuItemTemplateValueValidator2 implements ValueValidator {
    public static final DivActionTemplateMenuItemTemplateValueValidator2 INSTANCE = new DivActionTemplateMenuItemTemplateValueValidator2();

    private DivActionTemplateMenuItemTemplateValueValidator2() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a String throws ClassCastException here instead of yielding false.
        return DivActionTemplate.MenuItemTemplate.isSecondStringValid((String) value);
    }
}
