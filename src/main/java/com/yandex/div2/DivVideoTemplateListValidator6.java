/*
 * Exposes DivVideoTemplate.isValidList6 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator6 implements ListValidator {
    public static final DivVideoTemplateListValidator6 INSTANCE = new DivVideoTemplateListValidator6();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList6(list); }

    private DivVideoTemplateListValidator6() {}
}
