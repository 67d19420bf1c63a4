/*
 * Exposes DivVideoTemplate.isValidList5 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator5 implements ListValidator {
    public static final DivVideoTemplateListValidator5 INSTANCE = new DivVideoTemplateListValidator5();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList5(list); }

    private DivVideoTemplateListValidator5() {}
}
