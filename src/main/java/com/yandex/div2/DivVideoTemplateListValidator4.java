/*
 * Exposes DivVideoTemplate.isValidList4 as a ListValidator through the shared INSTANCE, passing
 * the list straight through; the private constructor leaves INSTANCE as the way to obtain one.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivVideoTemplateListValidator4 implements ListValidator {
    public static final DivVideoTemplateListValidator4 INSTANCE = new DivVideoTemplateListValidator4();
    @Override public boolean isValid(List list) { return DivVideoTemplate.isValidList4(list); }

    private DivVideoTemplateListValidator4() {}
}
