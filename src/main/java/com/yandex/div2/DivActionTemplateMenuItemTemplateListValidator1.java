/*
 * Adapts the nested DivActionTemplate.MenuItemTemplate.isFirstListValid check to the ListValidator
 * interface, exposed as one shared instance without state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivActionTemplateMenuItemTemplateListValidator1 implements ListValidator {
    public static final DivActionTemplateMenuItemTemplateListValidator1 INSTANCE = new DivActionTemplateMenuItemTemplateListValidator1();

    private DivActionTemplateMenuItemTemplateListValidator1() {
    }

    @Override
    final public boolean isValid(List list) {
        // No cast is needed here, because ListValidator already passes in a List.
        return DivActionTemplate.MenuItemTemplate.isFirstListValid(list);
    }
}
