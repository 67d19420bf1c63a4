/*
 * Exposes a fifth static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator5 implements ListValidator {

    public static final DivSliderListValidator5 INSTANCE = new DivSliderListValidator5();

    private DivSliderListValidator5() {
    }

    @Override
    public final boolean isValid(List list) {
        // The result is whatever DivSlider's check returns for this raw list; nothing is added
        // here.
        return DivSlider._lambda$V0pRqwQ2ETxYAR1SgmT7YVrncAI(list);
    }

}
