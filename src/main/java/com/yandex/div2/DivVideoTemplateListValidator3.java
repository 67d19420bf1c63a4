/*
 * Exposes DivVideoTemplate.isValidList3 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator3 implements ListValidator {
    public static final DivVideoTemplateListValidator3 INSTANCE = new DivVideoTemplateListValidator3();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList3(list); }

    private DivVideoTemplateListValidator3() {}
}
