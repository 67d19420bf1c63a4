/*
 * Wraps a static list check in DivText as a stateless ListValidator singleton, so every caller
 * shares INSTANCE and isValid simply returns whatever that check decides for the list.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator2 implements ListValidator {
    public static final DivTextListValidator2 INSTANCE = new DivTextListValidator2();
    private DivTextListValidator2() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText._lambda$TV8rAfOjUT1AFFEue3XZmAuUmQE(list);
    }
}
