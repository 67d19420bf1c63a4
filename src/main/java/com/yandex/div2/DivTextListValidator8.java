/*
 * Stateless list validator that returns what a static DivText list check, distinct from the one
 * DivTextListValidator7 uses, decides.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator8 implements ListValidator {
    public static final DivTextListValidator8 INSTANCE = new DivTextListValidator8();

    /**
     * Private, so callers share the single INSTANCE.
     */
    private DivTextListValidator8() {
    }

    @Override
    public final boolean isValid(List list) {
        return DivText._lambda$xKjmicuh3HYYbQXVS31EVGA8gbI(list);
    }
}
