/*
 * A dialog that looks up its style and layout by name at runtime. It cannot be dismissed by the
 * back key or an outside touch, so only code that dismisses it closes it.
 */
package com.galdavik.views;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.floatmenu.ResourceUtils;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {
  public PrivacyDialog(Context context) {
    super(context);
    int dialogStyleId =
        ResourceUtils.getStyleId(getContext(),
            StringDecryptor.decrypt2(
                new byte[] {}, 0x85));

    // The theme is set on the context before setContentView so that the layout inflates with that
    // style.
    getContext().setTheme(dialogStyleId);
    setContentView(ResourceUtils.getLayoutId(getContext(), XorStringDecoder.decodeXor(
        new byte[] {}, 0xc8)));
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }
}
