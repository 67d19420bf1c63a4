/*
 * Adapts the static Long check DivState._lambda$BYZXd9eyoHRZj7vuvs25oln7pvQ to ValueValidator,
 * exposed through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivState$BYZXd9eyoHRZj7vuvs25oln7pvQ implements ValueValidator {
    public static final _$$Lambda$DivState$BYZXd9eyoHRZj7vuvs25oln7pvQ INSTANCE = new _$$Lambda$DivState$BYZXd9eyoHRZj7vuvs25oln7pvQ();

    private _$$Lambda$DivState$BYZXd9eyoHRZj7vuvs25oln7pvQ() {}

    @Override
    public final boolean isValid(Object obj) {
        // Only a Long or null gets past this cast; other types throw ClassCastException.
        return DivState._lambda$BYZXd9eyoHRZj7vuvs25oln7pvQ((Long) obj);
    }
}
