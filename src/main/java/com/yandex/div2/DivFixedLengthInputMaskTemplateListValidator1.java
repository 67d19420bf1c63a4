/*
 * Turns a static list check on DivFixedLengthInputMaskTemplate into a ListValidator singleton that
 * template parsing can pass around as an object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivFixedLengthInputMaskTemplateListValidator1 implements ListValidator {
    public static final DivFixedLengthInputMaskTemplateListValidator1 INSTANCE = new DivFixedLengthInputMaskTemplateListValidator1();

    private DivFixedLengthInputMaskTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        // The list goes to the check as received, and the check's result is returned unchanged.
        return DivFixedLengthInputMaskTemplate._lambda$cOrJw_07bSz2BeaM89YfzQ_ScbI(list);
    }
}
