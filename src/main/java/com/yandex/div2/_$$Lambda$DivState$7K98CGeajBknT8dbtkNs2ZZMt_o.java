/*
 * Exposes the static list check DivState._lambda$7K98CGeajBknT8dbtkNs2ZZMt_o as a ListValidator
 * through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivState$7K98CGeajBknT8dbtkNs2ZZMt_o implements ListValidator {
    public static final _$$Lambda$DivState$7K98CGeajBknT8dbtkNs2ZZMt_o INSTANCE = new _$$Lambda$DivState$7K98CGeajBknT8dbtkNs2ZZMt_o();

    private _$$Lambda$DivState$7K98CGeajBknT8dbtkNs2ZZMt_o() {}

    @Override
    public final boolean isValid(List list) {
        // Delegates the unchanged list and returns whatever the static method decides.
        return DivState._lambda$7K98CGeajBknT8dbtkNs2ZZMt_o(list);
    }
}
