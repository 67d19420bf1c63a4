/*
 * Adapts a static list check in DivText to ListValidator as a single shared INSTANCE; the private
 * constructor blocks other instances, and isValid forwards the list unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator3 implements ListValidator {
    public static final DivTextListValidator3 INSTANCE = new DivTextListValidator3();
    private DivTextListValidator3() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText._lambda$VRfmr_xkT6i6cd2fBAcAWZHw05E(list);
    }
}
