/*
 * Same shape as the first ConstraintSizeTemplate validator, but it routes to a different static
 * Long check on that nested class.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivWrapContentSizeTemplateConstraintSizeLongValidatorSecond implements ValueValidator {

    public static final DivWrapContentSizeTemplateConstraintSizeLongValidatorSecond INSTANCE = new DivWrapContentSizeTemplateConstraintSizeLongValidatorSecond();

    /**
     * The constructor is private, so INSTANCE is the only object; it has no fields, so one object
     * serves every caller.
     */
    private DivWrapContentSizeTemplateConstraintSizeLongValidatorSecond() {
    }

    @Override
    public boolean isValid(Object obj) {
        return DivWrapContentSizeTemplate.ConstraintSizeTemplate._lambda$N48htJEdbfDAHqHUGGItjpDHXW8((Long) obj);
    }
}
