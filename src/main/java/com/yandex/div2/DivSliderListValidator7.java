/*
 * Exposes a seventh static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator7 implements ListValidator {

    public static final DivSliderListValidator7 INSTANCE = new DivSliderListValidator7();

    private DivSliderListValidator7() {
    }

    @Override
    public final boolean isValid(List list) {
        // The raw list is passed without a cast, so any element type reaches DivSlider's check.
        return DivSlider._lambda$kG8Q0xk2iUuwNIQl_5y8O8TArk4(list);
    }

}
