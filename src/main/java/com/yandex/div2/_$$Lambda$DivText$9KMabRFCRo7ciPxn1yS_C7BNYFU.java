/*
 * Adapts a static DivText check on Long values to ValueValidator, shared through INSTANCE since
 * the class holds no state.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$9KMabRFCRo7ciPxn1yS_C7BNYFU implements ValueValidator {
    public static final _$$Lambda$DivText$9KMabRFCRo7ciPxn1yS_C7BNYFU INSTANCE = new _$$Lambda$DivText$9KMabRFCRo7ciPxn1yS_C7BNYFU();

    private _$$Lambda$DivText$9KMabRFCRo7ciPxn1yS_C7BNYFU() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast rejects any argument other than a Long or null with ClassCastException.
        return DivText._lambda$9KMabRFCRo7ciPxn1yS_C7BNYFU((Long) obj);
    }
}
