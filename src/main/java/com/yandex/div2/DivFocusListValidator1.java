/*
 * Exposes a static list check on DivFocus as one shared ListValidator object for the parser.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFocusListValidator1 implements ListValidator {
    public static final DivFocusListValidator1 INSTANCE = new DivFocusListValidator1();

    private DivFocusListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // The list passes through unchanged, and the result comes entirely from the DivFocus
        // check.
        return DivFocus._lambda$7l1TdVPMyvTZ8uWNC_Sf7eHCMig(list);
    }
}
