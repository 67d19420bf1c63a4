/*
 * Adapts a static check in DivText on Long values to ValueValidator via the shared INSTANCE; a
 * non-Long argument fails the cast before the check runs.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator2 implements ValueValidator {
    public static final DivTextLongValidator2 INSTANCE = new DivTextLongValidator2();
    private DivTextLongValidator2() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$P0BdJv5YapCbxYJGMEd29uRENW0((Long) obj);
    }
}
