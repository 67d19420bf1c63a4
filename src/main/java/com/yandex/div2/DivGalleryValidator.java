/*
 * Exposes one Long check of DivGallery as a shared ValueValidator INSTANCE.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ValueValidator;

public final class DivGalleryValidator implements ValueValidator {
    public static final /* synthetic */ DivGalleryValidator INSTANCE = new DivGalleryValidator();

    private /* synthetic */ DivGalleryValidator() {
    }

    @Override
    public final /* synthetic */ boolean isValid(Object v) {
        // A value that is not a Long makes the cast throw ClassCastException, while null passes
        // the cast unchanged.
        return DivGallery._lambda$0E8W1XtTJyGbqwwKxNF_gpzk8Vg((Long) v);
    }
}
