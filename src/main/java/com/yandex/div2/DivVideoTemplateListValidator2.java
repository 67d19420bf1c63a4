/*
 * Exposes DivVideoTemplate.isValidList2 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator2 implements ListValidator {
    public static final DivVideoTemplateListValidator2 INSTANCE = new DivVideoTemplateListValidator2();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList2(list); }

    private DivVideoTemplateListValidator2() {}
}
