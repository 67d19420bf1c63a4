/*
 * Exposes a third static list check on DivSliderTemplate as a stateless ListValidator shared
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderTemplateListValidator3 implements ListValidator {

    public static final DivSliderTemplateListValidator3 INSTANCE = new DivSliderTemplateListValidator3();

    private DivSliderTemplateListValidator3() {
    }

    @Override
    public final boolean isValid(List list) {
        // No cast is applied, so the list and its elements go to DivSliderTemplate exactly as
        // given.
        return DivSliderTemplate._lambda$Gh2kiRbslctvE73fVL2mAJ2v8X4(list);
    }

}
