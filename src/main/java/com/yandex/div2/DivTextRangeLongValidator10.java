/*
 * Wraps a static check on Long values in DivText.Range as a stateless ValueValidator singleton;
 * isValid casts its argument to Long and returns the delegate's boolean verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator10 implements ValueValidator {
    public static final DivTextRangeLongValidator10 INSTANCE = new DivTextRangeLongValidator10();
    private DivTextRangeLongValidator10() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$yXt6KyRUULeHRCISdGwjXX_B4HQ((Long) obj);
    }
}
