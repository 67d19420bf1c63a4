/*
 * Exposes a static check on Long values in DivText.Range as a ValueValidator; every caller shares
 * INSTANCE, and isValid returns the delegate's answer for the cast Long.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator5 implements ValueValidator {
    public static final DivTextRangeLongValidator5 INSTANCE = new DivTextRangeLongValidator5();
    private DivTextRangeLongValidator5() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$ID01c0wNujmdYb1G4C5pX0m4tE8((Long) obj);
    }
}
