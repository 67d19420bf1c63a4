/*
 * Exposes an eighth static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator8 implements ListValidator {

    public static final DivSliderListValidator8 INSTANCE = new DivSliderListValidator8();

    /**
     * Private, so INSTANCE is the object callers hand to the parser.
     */
    private DivSliderListValidator8() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivSlider._lambda$wkGtRT2SPJ_3Uo1YiMDiIg1TDKA(list);
    }

}
