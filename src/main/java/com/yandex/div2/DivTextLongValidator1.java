/*
 * Wraps a static check in DivText on Long values as a ValueValidator singleton; isValid casts its
 * argument to Long, so other types throw ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator1 implements ValueValidator {
    public static final DivTextLongValidator1 INSTANCE = new DivTextLongValidator1();
    private DivTextLongValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$OVgGMJJQJO_5RtEkLYZsc6GqlUk((Long) obj);
    }
}
