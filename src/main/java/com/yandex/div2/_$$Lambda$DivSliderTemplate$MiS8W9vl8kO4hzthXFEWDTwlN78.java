/*
 * Wraps the static list check DivSliderTemplate._lambda$MiS8W9vl8kO4hzthXFEWDTwlN78 as a
 * ListValidator, reachable through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$MiS8W9vl8kO4hzthXFEWDTwlN78 implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$MiS8W9vl8kO4hzthXFEWDTwlN78 INSTANCE = new _$$Lambda$DivSliderTemplate$MiS8W9vl8kO4hzthXFEWDTwlN78();

    private _$$Lambda$DivSliderTemplate$MiS8W9vl8kO4hzthXFEWDTwlN78() {}

    @Override
    public final boolean isValid(List list) {
        // Passes the list on unchanged, so the verdict comes entirely from that static method.
        return DivSliderTemplate._lambda$MiS8W9vl8kO4hzthXFEWDTwlN78(list);
    }
}
