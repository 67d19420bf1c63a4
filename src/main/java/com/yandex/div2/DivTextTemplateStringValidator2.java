/*
 * Stateless validator that casts the value to String and delegates to another static
 * DivTextTemplate check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivTextTemplateStringValidator2 implements ValueValidator {
    public static final DivTextTemplateStringValidator2 INSTANCE = new DivTextTemplateStringValidator2();

    private DivTextTemplateStringValidator2() {
    }

    @Override
    public final boolean isValid(Object obj) {
        // Any argument that is not a String makes this cast throw ClassCastException.
        return DivTextTemplate._lambda$8XEYX6Es6zE6YvqXQuOVErrvAxI((String) obj);
    }
}
