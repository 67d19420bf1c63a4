/*
 * Adapts the static Long check DivSliderTemplate._lambda$ww4Qdje2kCbAbExclSrsgZblv_s to
 * ValueValidator through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$ww4Qdje2kCbAbExclSrsgZblv_s implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$ww4Qdje2kCbAbExclSrsgZblv_s INSTANCE = new _$$Lambda$DivSliderTemplate$ww4Qdje2kCbAbExclSrsgZblv_s();

    private _$$Lambda$DivSliderTemplate$ww4Qdje2kCbAbExclSrsgZblv_s() {}

    @Override
    public final boolean isValid(Object obj) {
        // A non-null value of any type but Long makes this cast throw ClassCastException.
        return DivSliderTemplate._lambda$ww4Qdje2kCbAbExclSrsgZblv_s((Long) obj);
    }
}
