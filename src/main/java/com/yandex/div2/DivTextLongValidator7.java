/*
 * Wraps a static check in DivText on Long values as a ValueValidator singleton; the cast to Long
 * runs first, so a wrong argument type throws instead of returning false.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator7 implements ValueValidator {
    public static final DivTextLongValidator7 INSTANCE = new DivTextLongValidator7();
    private DivTextLongValidator7() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$rcXQLIc2aCYbtJrRhDpengk28nI((Long) obj);
    }
}
