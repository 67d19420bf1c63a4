/*
 * Exposes DivPatch.validateList1 through ListValidator as one stateless shared instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivPatchListValidator1 implements ListValidator {
    public static final DivPatchListValidator1 INSTANCE = new DivPatchListValidator1();

    private DivPatchListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // Returns validateList1's result with nothing added here.
        return DivPatch.validateList1(list);
    }
}
