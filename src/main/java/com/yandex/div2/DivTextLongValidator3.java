/*
 * Exposes a static check in DivText on Long values as a stateless ValueValidator; isValid casts to
 * Long and returns the delegate's boolean result unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator3 implements ValueValidator {
    public static final DivTextLongValidator3 INSTANCE = new DivTextLongValidator3();
    private DivTextLongValidator3() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$Ym6nAzWdQiqp8WQ7497it_SSVzQ((Long) obj);
    }
}
