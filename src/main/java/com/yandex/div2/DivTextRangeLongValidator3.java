/*
 * Presents a static check on Long values in DivText.Range as a ValueValidator singleton; the
 * private constructor keeps INSTANCE the only object, and isValid only casts and delegates.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator3 implements ValueValidator {
    public static final DivTextRangeLongValidator3 INSTANCE = new DivTextRangeLongValidator3();
    private DivTextRangeLongValidator3() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$4F3_LKUwvTMFwMAE_AQlzTUISc4((Long) obj);
    }
}
