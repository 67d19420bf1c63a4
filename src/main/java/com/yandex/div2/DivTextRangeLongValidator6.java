/*
 * Adapts a static check on Long values in DivText.Range to ValueValidator as one shared INSTANCE;
 * the argument is cast to Long first, so other types throw.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextRangeLongValidator6 implements ValueValidator {
    public static final DivTextRangeLongValidator6 INSTANCE = new DivTextRangeLongValidator6();
    private DivTextRangeLongValidator6() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText.Range._lambda$NjLVnpX3jv0BA65qoRGbsIDsFZ8((Long) obj);
    }
}
