/*
 * Exposes DivVideoTemplate.isValidList7 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator7 implements ListValidator {
    public static final DivVideoTemplateListValidator7 INSTANCE = new DivVideoTemplateListValidator7();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList7(list); }

    private DivVideoTemplateListValidator7() {}
}
