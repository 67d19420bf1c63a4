/*
 * Turns a static list check in DivText into a ListValidator singleton; isValid passes the list
 * straight through and returns the boolean result with no state kept between calls.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator4 implements ListValidator {
    public static final DivTextListValidator4 INSTANCE = new DivTextListValidator4();
    private DivTextListValidator4() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText._lambda$YgdtFcwRF1yIl_WoFjgQJupL8wU(list);
    }
}
