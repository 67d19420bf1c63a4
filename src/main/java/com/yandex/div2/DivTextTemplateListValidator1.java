/*
 * Stateless list validator that passes the whole list to a static DivTextTemplate check and
 * returns its result.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextTemplateListValidator1 implements ListValidator {
    public static final DivTextTemplateListValidator1 INSTANCE = new DivTextTemplateListValidator1();

    /**
     * Private constructor keeps INSTANCE as the one shared validator.
     */
    private DivTextTemplateListValidator1() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivTextTemplate._lambda$AMIGR5zZMhwuH6_LBRQTRX_gRlA(list);
    }
}
