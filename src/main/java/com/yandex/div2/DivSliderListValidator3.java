/*
 * Exposes a third static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator3 implements ListValidator {

    public static final DivSliderListValidator3 INSTANCE = new DivSliderListValidator3();

    private DivSliderListValidator3() {
    }

    @Override
    public final boolean isValid(List list) {
        // No element types are checked here; the raw list is handed straight to DivSlider.
        return DivSlider._lambda$RbAs39bkYyBO9glO2MgAApuhq30(list);
    }

}
