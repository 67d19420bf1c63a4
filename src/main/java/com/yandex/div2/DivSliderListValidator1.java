/*
 * Exposes one static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator1 implements ListValidator {

    public static final DivSliderListValidator1 INSTANCE = new DivSliderListValidator1();

    private DivSliderListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // The raw list goes through as is, with no cast, so the result is exactly DivSlider's
        // verdict.
        return DivSlider._lambda$EdcmcVWfekkM0eGRAVp80IpcA4c(list);
    }

}
