/*
 * Exposes a static list check in the nested DivText.Range type as a ListValidator, shared through
 * INSTANCE; isValid forwards the list and returns that check's result unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextRangeListValidator1 implements ListValidator {
    public static final DivTextRangeListValidator1 INSTANCE = new DivTextRangeListValidator1();
    private DivTextRangeListValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText.Range._lambda$xZTGt_wp2ytYZOKLEowIMXfZH5A(list);
    }
}
