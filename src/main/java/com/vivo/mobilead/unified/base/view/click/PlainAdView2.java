/*
 * Subclass of PlainAdView marked with S1View that adds no methods, so all its drawing, touch and
 * click behavior comes from PlainAdView.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.click.PlainAdView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainAdView2 extends PlainAdView implements S1View {

    private String decoyString;
    private String decoyText;
    private String decoyValue;

    public PlainAdView2(Context context) {
        super(context);
        decoyString = XorStringDecoder.decodeXor(new byte[]{-64}, 241);
        decoyText = XorStringDecoder.decodeXor(new byte[]{-5}, 201);
        decoyValue = XorStringDecoder.decodeXor(new byte[]{70}, 114);
    }
}
