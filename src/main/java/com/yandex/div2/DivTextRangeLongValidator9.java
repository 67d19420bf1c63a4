/*
 * Presents a static check on Long values in DivText.Range as a ValueValidator; the private
 * constructor leaves INSTANCE as the only object, and isValid casts, then delegates.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator9 implements ValueValidator {
    public static final DivTextRangeLongValidator9 INSTANCE = new DivTextRangeLongValidator9();
    private DivTextRangeLongValidator9() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$qnbNNJiMPLwjW_DS3oONxrE8Kuc((Long) obj);
    }
}
