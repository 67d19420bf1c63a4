/*
 * Exposes one static list check on DivSliderTemplate, not DivSlider, as a stateless ListValidator
 * shared through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderTemplateListValidator1 implements ListValidator {

    public static final DivSliderTemplateListValidator1 INSTANCE = new DivSliderTemplateListValidator1();

    private DivSliderTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // The raw list reaches DivSliderTemplate unchanged, so the result is exactly that check's
        // verdict.
        return DivSliderTemplate._lambda$0AX6biuM4v45fDN1w9P9pvjNWtQ(list);
    }

}
