/*
 * Exposes a fifth static list check on DivSliderTemplate as a stateless ListValidator shared
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderTemplateListValidator5 implements ListValidator {

    public static final DivSliderTemplateListValidator5 INSTANCE = new DivSliderTemplateListValidator5();

    private DivSliderTemplateListValidator5() {
    }

    @Override
    public final boolean isValid(List list) {
        // Returns whatever DivSliderTemplate's check decides for this raw list, adding no checks
        // of its own.
        return DivSliderTemplate._lambda$MXTNtDvoq_JETXXxdM3Pmt6fWyI(list);
    }

}
