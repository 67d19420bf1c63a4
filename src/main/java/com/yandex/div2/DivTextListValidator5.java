/*
 * Presents a static list check in DivText as a ListValidator held in the shared INSTANCE; isValid
 * adds no logic of its own and returns the delegate's verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator5 implements ListValidator {
    public static final DivTextListValidator5 INSTANCE = new DivTextListValidator5();
    private DivTextListValidator5() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText._lambda$YsUSxKsrxMRlNe0W986nSlpBbWY(list);
    }
}
