/*
 * Exposes a static whole-list check on DivAction.MenuItem through the parser's ListValidator
 * interface, returning its result unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivActionMenuItemListValidator1 implements ListValidator {

    public static final DivActionMenuItemListValidator1Instance INSTANCE = null;

    static {
    }

    private DivActionMenuItemListValidator1() {}

    @Override
    public final boolean isValid(List list) {
        // The raw List goes through as given; its element types are not checked here.
        return DivAction.MenuItem._lambda$ZSWghJPcmp8WzHEotbITy5UqlJ4(list);
    }
}
