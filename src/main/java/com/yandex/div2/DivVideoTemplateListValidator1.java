/*
 * Exposes DivVideoTemplate.isValidList1 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator1 implements ListValidator {
    public static final DivVideoTemplateListValidator1 INSTANCE = new DivVideoTemplateListValidator1();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList1(list); }

    private DivVideoTemplateListValidator1() {}
}
