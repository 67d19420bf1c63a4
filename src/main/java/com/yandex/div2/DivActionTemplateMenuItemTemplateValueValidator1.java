/*
 * Adapts DivActionTemplate.MenuItemTemplate.isFirstStringValid to the ValueValidator interface as
 * a single shared instance without state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivActionTemplateMenuItemTemplateValueValidator1 implements ValueValidator {
    public static final DivActionTemplateMenuItemTemplateValueValidator1 INSTANCE = new DivActionTemplateMenuItemTemplateValueValidator1();

    private DivActionTemplateMenuItemTemplateValueValidator1() {
    }

    @Override
    final public boolean isValid(Object value) {
        // A value that is not a String throws ClassCastException here instead of yielding false.
        return DivActionTemplate.MenuItemTemplate.isFirstStringValid((String) value);
    }
}
