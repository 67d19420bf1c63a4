/*
 * Exposes a second static list check on DivSliderTemplate as a stateless ListValidator shared
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderTemplateListValidator2 implements ListValidator {

    public static final DivSliderTemplateListValidator2 INSTANCE = new DivSliderTemplateListValidator2();

    /**
     * Private, so callers use INSTANCE; the class holds nothing that differs between uses.
     */
    private DivSliderTemplateListValidator2() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivSliderTemplate._lambda$5jetHBUoJJ_CyAATPwn46bTyRr4(list);
    }

}
