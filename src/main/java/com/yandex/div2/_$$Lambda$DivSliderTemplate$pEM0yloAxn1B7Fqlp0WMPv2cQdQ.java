/*
 * Exposes the static list check DivSliderTemplate._lambda$pEM0yloAxn1B7Fqlp0WMPv2cQdQ as a
 * ListValidator through a single shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$pEM0yloAxn1B7Fqlp0WMPv2cQdQ implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$pEM0yloAxn1B7Fqlp0WMPv2cQdQ INSTANCE = new _$$Lambda$DivSliderTemplate$pEM0yloAxn1B7Fqlp0WMPv2cQdQ();

    private _$$Lambda$DivSliderTemplate$pEM0yloAxn1B7Fqlp0WMPv2cQdQ() {}

    @Override
    public final boolean isValid(List list) {
        // The list reaches the static method unchanged, and its answer is returned directly.
        return DivSliderTemplate._lambda$pEM0yloAxn1B7Fqlp0WMPv2cQdQ(list);
    }
}
