/*
 * Exposes a static whole-list check on DivAction through the parser's ListValidator interface,
 * returning its result unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivActionListValidator1 implements ListValidator {

    public static final DivActionListValidator1Instance INSTANCE = null;

    static {
    }

    private DivActionListValidator1() {}

    @Override
    public final boolean isValid(List list) {
        // The raw List goes through as given; its element types are not checked here.
        return DivAction._lambda$JbTWMFQ6Z_kWoTgzx7jR4aDgiqA(list);
    }
}
