/*
 * Wraps a static check on String values in the nested DivText.Range type as a stateless
 * ValueValidator singleton; isValid casts to String and returns the delegate's boolean result
 * unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeStringValidator2 implements ValueValidator {
    public static final DivTextRangeStringValidator2 INSTANCE = new DivTextRangeStringValidator2();
    private DivTextRangeStringValidator2() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$t33mzMrPq7t4oxLbjbtjaNv3WiQ((String) obj);
    }
}
