/*
 * Wraps a static check on Long values in DivText.Range as a ValueValidator singleton; isValid adds
 * no logic beyond the Long cast and forwards the value.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator7 implements ValueValidator {
    public static final DivTextRangeLongValidator7 INSTANCE = new DivTextRangeLongValidator7();
    private DivTextRangeLongValidator7() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$eLIg4ZBGM8NtdeMPmY_Aj_2As54((Long) obj);
    }
}
