/*
 * Exposes a static check in DivText on String values as a ValueValidator singleton; the class
 * keeps no state, and isValid forwards the cast String to its delegate.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextStringValidator2 implements ValueValidator {
    public static final DivTextStringValidator2 INSTANCE = new DivTextStringValidator2();
    private DivTextStringValidator2() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$Wbpj2wAwfZGT9x84v4Ukd1csleE((String) obj);
    }
}
