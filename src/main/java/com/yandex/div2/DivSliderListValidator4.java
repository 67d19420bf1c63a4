/*
 * Exposes a fourth static list check on DivSlider as a stateless ListValidator, reached through
 * INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderListValidator4 implements ListValidator {

    public static final DivSliderListValidator4 INSTANCE = new DivSliderListValidator4();

    /**
     * Private, so other code uses INSTANCE instead of creating further copies.
     */
    private DivSliderListValidator4() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivSlider._lambda$TEQlu4yYBSdIq8p58fUVd2lQL18(list);
    }

}
