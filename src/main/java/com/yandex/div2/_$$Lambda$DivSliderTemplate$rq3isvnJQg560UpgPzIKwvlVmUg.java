/*
 * Presents the static list check DivSliderTemplate._lambda$rq3isvnJQg560UpgPzIKwvlVmUg as a
 * ListValidator, with one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$rq3isvnJQg560UpgPzIKwvlVmUg implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$rq3isvnJQg560UpgPzIKwvlVmUg INSTANCE = new _$$Lambda$DivSliderTemplate$rq3isvnJQg560UpgPzIKwvlVmUg();

    private _$$Lambda$DivSliderTemplate$rq3isvnJQg560UpgPzIKwvlVmUg() {}

    @Override
    public final boolean isValid(List list) {
        // Hands the list straight to the static method and returns its verdict unchanged.
        return DivSliderTemplate._lambda$rq3isvnJQg560UpgPzIKwvlVmUg(list);
    }
}
