/*
 * Adapts a static check in DivText on String values to ValueValidator through the shared INSTANCE;
 * isValid casts its argument to String, so other types throw ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextStringValidator1 implements ValueValidator {
    public static final DivTextStringValidator1 INSTANCE = new DivTextStringValidator1();
    private DivTextStringValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$UPNIbS5yllt0qFykUTNSpMwQ2J8((String) obj);
    }
}
