/*
 * Exposes a second static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator2 implements ListValidator {

    /**
     * Holds no state, so this single shared object can serve all callers at once.
     */
    public static final DivSliderListValidator2 INSTANCE = new DivSliderListValidator2();

    private DivSliderListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivSlider._lambda$KqiYEUg_on2iCXkyDausXQfZpdw(list);
    }

}
