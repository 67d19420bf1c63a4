/*
 * Presents the static Double check DivSliderTemplate._lambda$yRDt4tXpBVYjBrv7NzV103Ehi7Q as a
 * ValueValidator through a single shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$yRDt4tXpBVYjBrv7NzV103Ehi7Q implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$yRDt4tXpBVYjBrv7NzV103Ehi7Q INSTANCE = new _$$Lambda$DivSliderTemplate$yRDt4tXpBVYjBrv7NzV103Ehi7Q();

    private _$$Lambda$DivSliderTemplate$yRDt4tXpBVYjBrv7NzV103Ehi7Q() {}

    @Override
    public final boolean isValid(Object obj) {
        // Whole-number boxes such as Long are not converted here; they throw ClassCastException
        // instead.
        return DivSliderTemplate._lambda$yRDt4tXpBVYjBrv7NzV103Ehi7Q((Double) obj);
    }
}
