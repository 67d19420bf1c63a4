/*
 * Wraps a static check from the nested DivText.Image class on Long values as a ValueValidator,
 * shared through one stateless instance.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$Image$54uilPRiijyS_nNcEUKjutJgx44 implements ValueValidator {
    public static final _$$Lambda$DivText$Image$54uilPRiijyS_nNcEUKjutJgx44 INSTANCE = new _$$Lambda$DivText$Image$54uilPRiijyS_nNcEUKjutJgx44();

    private _$$Lambda$DivText$Image$54uilPRiijyS_nNcEUKjutJgx44() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException here, while null reaches the Image check
        // unchanged.
        return DivText.Image._lambda$54uilPRiijyS_nNcEUKjutJgx44((Long) obj);
    }
}
