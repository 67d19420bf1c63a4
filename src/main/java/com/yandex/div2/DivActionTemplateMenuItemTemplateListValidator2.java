/*
 * Adapts the nested DivActionTemplate.MenuItemTemplate.isSecondListValid check to the
 * ListValidator interface, exposed as one shared instance without state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivActionTemplateMenuItemTemplateListValidator2 implements ListValidator {
    public static final DivActionTemplateMenuItemTemplateListValidator2 INSTANCE = new DivActionTemplateMenuItemTemplateListValidator2();

    private DivActionTemplateMenuItemTemplateListValidator2() {
    }

    @Override
    final public boolean isValid(List list) {
        // The list goes through unchanged, so MenuItemTemplate alone decides the result.
        return DivActionTemplate.MenuItemTemplate.isSecondListValid(list);
    }
}
