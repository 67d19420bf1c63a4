/*
 * Builds a dialog whose theme and layout are looked up by name through ResourceUtils; the theme is
 * set before the content view so the layout inflates with it, and back presses and outside touches
 * cannot close it.
 */
package com.galdavik.views;

import app.floatmenu.ResourceUtils;
import app.codec.xor.StringDecoder;
import app.codec.xor.TextDecoder;

import android.app.Dialog;
import android.content.Context;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int theme = ResourceUtils.getStyleId(getContext(), StringDecoder.decode(new byte[]{}, 99));
        getContext().setTheme(theme);
        setContentView(ResourceUtils.getLayoutId(getContext(), TextDecoder.decode(new byte[]{}, 243)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
