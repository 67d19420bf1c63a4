/*
 * Singleton value validator that casts its argument to String and returns a static DivTextTemplate
 * check's result.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateStringValidator1 implements ValueValidator {
    public static final DivTextTemplateStringValidator1 INSTANCE = new DivTextTemplateStringValidator1();

    private DivTextTemplateStringValidator1() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // A non-String argument throws ClassCastException here rather than returning false.
        return DivTextTemplate._lambda$5d_nrMg_WcPmzY0NbhH_chLX9qg((String) obj);
    }
}
