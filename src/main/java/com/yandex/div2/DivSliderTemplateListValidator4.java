/*
 * Exposes a fourth static list check on DivSliderTemplate as a stateless ListValidator shared
 * through INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivSliderTemplateListValidator4 implements ListValidator {

    /**
     * The single shared object; having no other fields, it is the same for every caller.
     */
    public static final DivSliderTemplateListValidator4 INSTANCE = new DivSliderTemplateListValidator4();

    private DivSliderTemplateListValidator4() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivSliderTemplate._lambda$Jn500IZ27UmgWinT6bkOICLhd5o(list);
    }

}
