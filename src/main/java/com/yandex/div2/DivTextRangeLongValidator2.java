/*
 * Turns a static check on Long values in DivText.Range into a ValueValidator held in INSTANCE;
 * other argument types fail the cast before the check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator2 implements ValueValidator {
    public static final DivTextRangeLongValidator2 INSTANCE = new DivTextRangeLongValidator2();
    private DivTextRangeLongValidator2() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$2__5d7STOjcHW93UQ8npxJ9h1xk((Long) obj);
    }
}
