/*
 * Adapts the static Double check DivSliderTemplate._lambda$y99PI4IJGFTT6jbdmDiKf_v_n6E to
 * ValueValidator, exposed as one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivSliderTemplate$y99PI4IJGFTT6jbdmDiKf_v_n6E implements ValueValidator {
    public static final _$$Lambda$DivSliderTemplate$y99PI4IJGFTT6jbdmDiKf_v_n6E INSTANCE = new _$$Lambda$DivSliderTemplate$y99PI4IJGFTT6jbdmDiKf_v_n6E();

    private _$$Lambda$DivSliderTemplate$y99PI4IJGFTT6jbdmDiKf_v_n6E() {}

    @Override
    public final boolean isValid(Object obj) {
        // The cast needs a Double or null; an Integer or Long, for example, throws
        // ClassCastException.
        return DivSliderTemplate._lambda$y99PI4IJGFTT6jbdmDiKf_v_n6E((Double) obj);
    }
}
