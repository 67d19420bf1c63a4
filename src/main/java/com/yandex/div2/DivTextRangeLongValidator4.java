/*
 * Bridges a static check on Long values in DivText.Range to ValueValidator through INSTANCE;
 * isValid keeps no state and throws ClassCastException for non-Long input.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator4 implements ValueValidator {
    public static final DivTextRangeLongValidator4 INSTANCE = new DivTextRangeLongValidator4();
    private DivTextRangeLongValidator4() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$D3rNkJ0YCnMa5UanfXnJy9wBTaw((Long) obj);
    }
}
