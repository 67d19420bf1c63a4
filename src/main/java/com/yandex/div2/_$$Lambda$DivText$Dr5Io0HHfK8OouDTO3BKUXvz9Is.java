/*
 * Turns a static DivText list check into a shareable ListValidator object that keeps no state
 * between calls.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$Dr5Io0HHfK8OouDTO3BKUXvz9Is implements ListValidator {
    public static final _$$Lambda$DivText$Dr5Io0HHfK8OouDTO3BKUXvz9Is INSTANCE = new _$$Lambda$DivText$Dr5Io0HHfK8OouDTO3BKUXvz9Is();

    private _$$Lambda$DivText$Dr5Io0HHfK8OouDTO3BKUXvz9Is() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The static method receives the list as it is, so it alone decides the result.
        return DivText._lambda$Dr5Io0HHfK8OouDTO3BKUXvz9Is(list);
    }
}
