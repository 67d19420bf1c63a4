/*
 * Singleton value validator that casts its argument to Long and returns yet another static
 * DivTextTemplate check's verdict.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateValueValidator4 implements ValueValidator {
    public static final DivTextTemplateValueValidator4 INSTANCE = new DivTextTemplateValueValidator4();

    private DivTextTemplateValueValidator4() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // An argument of any other type throws ClassCastException at this cast.
        return DivTextTemplate._lambda$DBFJr_zP4nFzH2FSUe9S5_Pve9A((Long) obj);
    }
}
