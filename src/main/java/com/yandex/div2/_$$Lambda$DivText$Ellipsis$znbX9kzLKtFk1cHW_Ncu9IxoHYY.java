/*
 * Adapts a static DivText.Ellipsis list check to the ListValidator interface, with one reusable
 * instance that holds no fields.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class _$$Lambda$DivText$Ellipsis$znbX9kzLKtFk1cHW_Ncu9IxoHYY implements ListValidator {
    public static final _$$Lambda$DivText$Ellipsis$znbX9kzLKtFk1cHW_Ncu9IxoHYY INSTANCE = new _$$Lambda$DivText$Ellipsis$znbX9kzLKtFk1cHW_Ncu9IxoHYY();

    private _$$Lambda$DivText$Ellipsis$znbX9kzLKtFk1cHW_Ncu9IxoHYY() {
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // The Ellipsis method gets the list unchanged, so its boolean is returned exactly as it
        // is.
        return DivText.Ellipsis._lambda$znbX9kzLKtFk1cHW_Ncu9IxoHYY(list);
    }
}
