package com.galdavik.views;

import sdk.common.util.ResourceUtil;
import sdk.support.text.codec.impl.StringDecoder;
import sdk.support.text.codec.impl.TextDecoder;

import android.app.Dialog;
import android.content.Context;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int theme = ResourceUtil.getStyleId(getContext(), StringDecoder.decode(new byte[]{}, 99));
        getContext().setTheme(theme);
        setContentView(ResourceUtil.getLayoutId(getContext(), TextDecoder.decode(new byte[]{}, 243)));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
