/*
 * Turns a static check in DivText on Long values into a ValueValidator singleton; passing anything
 * other than a Long makes the cast throw ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator4 implements ValueValidator {
    public static final DivTextLongValidator4 INSTANCE = new DivTextLongValidator4();
    private DivTextLongValidator4() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$afGmy7a1QiSHxZML7foQ6BsqLcQ((Long) obj);
    }
}
