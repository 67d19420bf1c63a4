/*
 * Adapts a static check on Long values in DivText.Range to ValueValidator via one shared INSTANCE;
 * a non-Long argument makes the cast throw ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator1 implements ValueValidator {
    public static final DivTextRangeLongValidator1 INSTANCE = new DivTextRangeLongValidator1();
    private DivTextRangeLongValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$2E9qIMciGR579SwZrBk_holjy40((Long) obj);
    }
}
