/*
 * Bridges a static check in DivText on Long values to ValueValidator with one shared INSTANCE;
 * isValid keeps no state and forwards the cast Long argument.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextLongValidator6 implements ValueValidator {
    public static final DivTextLongValidator6 INSTANCE = new DivTextLongValidator6();
    private DivTextLongValidator6() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        return DivText._lambda$qeeRYK6GglY987MicJskDNdnurQ((Long) obj);
    }
}
