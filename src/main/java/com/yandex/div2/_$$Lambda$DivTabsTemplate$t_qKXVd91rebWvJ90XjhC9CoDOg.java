/*
 * Wraps a static DivTabsTemplate check on Long values as a ValueValidator, which parsers reach
 * through the single shared INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class _$$Lambda$DivTabsTemplate$t_qKXVd91rebWvJ90XjhC9CoDOg implements ValueValidator {
    public static final _$$Lambda$DivTabsTemplate$t_qKXVd91rebWvJ90XjhC9CoDOg INSTANCE = new _$$Lambda$DivTabsTemplate$t_qKXVd91rebWvJ90XjhC9CoDOg();

    private _$$Lambda$DivTabsTemplate$t_qKXVd91rebWvJ90XjhC9CoDOg() {
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // Casting throws ClassCastException for a non-Long argument, while null passes through to
        // the check.
        return DivTabsTemplate._lambda$t_qKXVd91rebWvJ90XjhC9CoDOg((Long) obj);
    }
}
