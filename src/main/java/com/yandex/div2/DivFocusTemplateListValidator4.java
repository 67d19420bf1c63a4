/*
 * Exposes one list check of DivFocusTemplate as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusTemplateListValidator4 implements ListValidator {
    public static final /* synthetic */ DivFocusTemplateListValidator4 INSTANCE = new DivFocusTemplateListValidator4();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusTemplateListValidator4() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocusTemplate._lambda$HlL3HdxOcjwl752_23LG9TcLE3o(v);
    }
}
