/*
 * Exposes the static list check DivSliderTemplate._lambda$vc9iAOO6TCCkqfVxf84KLeHeFSw as a
 * ListValidator via a single shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$vc9iAOO6TCCkqfVxf84KLeHeFSw implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$vc9iAOO6TCCkqfVxf84KLeHeFSw INSTANCE = new _$$Lambda$DivSliderTemplate$vc9iAOO6TCCkqfVxf84KLeHeFSw();

    private _$$Lambda$DivSliderTemplate$vc9iAOO6TCCkqfVxf84KLeHeFSw() {}

    @Override
    public final boolean isValid(List list) {
        // Delegates without changing the list, so validity depends only on the static method.
        return DivSliderTemplate._lambda$vc9iAOO6TCCkqfVxf84KLeHeFSw(list);
    }
}
