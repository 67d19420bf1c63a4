/*
 * Adapts a static check in DivText on Double values to ValueValidator through one shared INSTANCE;
 * an argument that is not a Double makes isValid throw ClassCastException.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextDoubleValidator1 implements ValueValidator {
    public static final DivTextDoubleValidator1 INSTANCE = new DivTextDoubleValidator1();
    private DivTextDoubleValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$tg3VIcrZmD_HLmmyB8ZGShZ8JFs((Double) obj);
    }
}
