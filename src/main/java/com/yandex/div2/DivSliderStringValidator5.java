/*
 * Exposes a fifth static String check on DivSlider as a stateless ValueValidator through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivSliderStringValidator5 implements ValueValidator {

    public static final DivSliderStringValidator5 INSTANCE = new DivSliderStringValidator5();

    private DivSliderStringValidator5() {
    }

    @Override
    public final boolean isValid(Object v) {
        // Only a String or null gets past this cast; other types throw ClassCastException.
        return DivSlider._lambda$uKF2jt4vt4wT9owT1d2XGLVPJ_A((String) v);
    }

}
