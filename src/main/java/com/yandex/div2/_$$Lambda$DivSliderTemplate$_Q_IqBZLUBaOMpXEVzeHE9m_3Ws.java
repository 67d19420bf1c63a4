/*
 * Presents the static Long check DivSliderTemplate._lambda$_Q_IqBZLUBaOMpXEVzeHE9m_3Ws as a
 * ValueValidator via one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$_Q_IqBZLUBaOMpXEVzeHE9m_3Ws implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$_Q_IqBZLUBaOMpXEVzeHE9m_3Ws INSTANCE = new _$$Lambda$DivSliderTemplate$_Q_IqBZLUBaOMpXEVzeHE9m_3Ws();

    private _$$Lambda$DivSliderTemplate$_Q_IqBZLUBaOMpXEVzeHE9m_3Ws() {}

    @Override
    public final boolean isValid(Object obj) {
        // Any non-null value that is not a Long makes this cast throw ClassCastException.
        return DivSliderTemplate._lambda$_Q_IqBZLUBaOMpXEVzeHE9m_3Ws((Long) obj);
    }
}
