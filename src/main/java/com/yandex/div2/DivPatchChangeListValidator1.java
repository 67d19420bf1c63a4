/*
 * Wraps DivPatch.Change.validateList1 as a shared ListValidator singleton, so the nested class's
 * list check fits the parser interface.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPatchChangeListValidator1 implements ListValidator {
    public static final DivPatchChangeListValidator1 INSTANCE = new DivPatchChangeListValidator1();

    private DivPatchChangeListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // Delegates to the nested Change class and returns its result unchanged.
        return DivPatch.Change.validateList1(list);
    }
}
