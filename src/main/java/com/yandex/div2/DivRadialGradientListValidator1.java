/*
 * Exposes DivRadialGradient.validateList1 through ListValidator as a singleton, so the parser can
 * run that list check through the interface.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivRadialGradientListValidator1 implements ListValidator {
    public static final DivRadialGradientListValidator1 INSTANCE = new DivRadialGradientListValidator1();

    private DivRadialGradientListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // Returns validateList1's result for the list unchanged.
        return DivRadialGradient.validateList1(list);
    }
}
