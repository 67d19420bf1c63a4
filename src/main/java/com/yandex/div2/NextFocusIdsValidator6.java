/*
 * Exposes one String check of DivFocus.NextFocusIds as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class NextFocusIdsValidator6 implements ValueValidator {
    public static final /* synthetic */ NextFocusIdsValidator6 INSTANCE = new NextFocusIdsValidator6();

    private /* synthetic */ NextFocusIdsValidator6() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a String makes the cast throw ClassCastException, while null passes
        // the cast.
        return DivFocus.NextFocusIds._lambda$tAbHHZX6wEPud78easvBqKNFJUg((String) v);
    }
}
