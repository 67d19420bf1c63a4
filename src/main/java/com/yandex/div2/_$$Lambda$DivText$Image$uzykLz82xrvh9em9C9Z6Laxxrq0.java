/*
 * Adapts a static DivText.Image predicate on Long values to the ValueValidator interface, reused
 * through one shared, field-free object.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivText$Image$uzykLz82xrvh9em9C9Z6Laxxrq0 implements ValueValidator {
    public static final _$$Lambda$DivText$Image$uzykLz82xrvh9em9C9Z6Laxxrq0 INSTANCE = new _$$Lambda$DivText$Image$uzykLz82xrvh9em9C9Z6Laxxrq0();

    private _$$Lambda$DivText$Image$uzykLz82xrvh9em9C9Z6Laxxrq0() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // The cast lets only a Long or null through to the Image check and throws
        // ClassCastException for anything else.
        return DivText.Image._lambda$uzykLz82xrvh9em9C9Z6Laxxrq0((Long) obj);
    }
}
