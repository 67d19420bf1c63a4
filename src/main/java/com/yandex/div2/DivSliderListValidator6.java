/*
 * Exposes a sixth static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator6 implements ListValidator {

    /**
     * No fields besides this one, so sharing the single instance across callers holds no state.
     */
    public static final DivSliderListValidator6 INSTANCE = new DivSliderListValidator6();

    private DivSliderListValidator6() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivSlider._lambda$cGBcoyP0fYU56Uvdb6o5_mFEoys(list);
    }

}
