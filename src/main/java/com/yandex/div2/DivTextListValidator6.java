/*
 * Bridges a static list check in DivText to ListValidator through one shared INSTANCE; the class
 * holds no state, so callers on any thread use the same object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator6 implements ListValidator {
    public static final DivTextListValidator6 INSTANCE = new DivTextListValidator6();
    private DivTextListValidator6() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText._lambda$crBSKxMO4MN5PCWckTj_tRhgmE0(list);
    }
}
