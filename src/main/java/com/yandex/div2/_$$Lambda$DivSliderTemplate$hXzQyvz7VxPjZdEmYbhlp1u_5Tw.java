/*
 * Wraps the static list check DivSliderTemplate._lambda$hXzQyvz7VxPjZdEmYbhlp1u_5Tw as a
 * ListValidator, exposed through one shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivSliderTemplate$hXzQyvz7VxPjZdEmYbhlp1u_5Tw implements ListValidator {
    public static final _$$Lambda$DivSliderTemplate$hXzQyvz7VxPjZdEmYbhlp1u_5Tw INSTANCE = new _$$Lambda$DivSliderTemplate$hXzQyvz7VxPjZdEmYbhlp1u_5Tw();

    private _$$Lambda$DivSliderTemplate$hXzQyvz7VxPjZdEmYbhlp1u_5Tw() {}

    @Override
    public final boolean isValid(List list) {
        // Forwards the list untouched and returns that static method's boolean as the result.
        return DivSliderTemplate._lambda$hXzQyvz7VxPjZdEmYbhlp1u_5Tw(list);
    }
}
