/*
 * Exposes a static list check in DivText as a ListValidator, reachable only through the shared
 * INSTANCE because the constructor is private; isValid returns the delegate's answer unchanged.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class DivTextListValidator1 implements ListValidator {
    public static final DivTextListValidator1 INSTANCE = new DivTextListValidator1();
    private DivTextListValidator1() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return DivText._lambda$NsIDocnf0YCV9axKPksuU_HSCpU(list);
    }
}
