/*
 * Exposes one list check of DivFocusTemplate as a shared ListValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusTemplateListValidator1 implements ListValidator {
    public static final /* synthetic */ DivFocusTemplateListValidator1 INSTANCE = new DivFocusTemplateListValidator1();

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private /* synthetic */ DivFocusTemplateListValidator1() {
    }

    @Override
    public final /* synthetic */ boolean isValid(List v) {
        return DivFocusTemplate._lambda$4bT4aoc5ewXRZh9ajBgl3qqQvIg(v);
    }
}
