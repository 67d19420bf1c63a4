/*
 * SimpleAdView subclass tagged with S8View. It adds no behaviour beyond passing the context to its
 * parent.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class PlainAdView extends com.vivo.ad.view.SimpleAdView implements S8View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = XorStringDecoder.decode(new byte[]{-60}, 245);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 226);
    private String extraText = StringDecryptor.decrypt(new byte[]{}, 41);


    public PlainAdView(Context context) {
        super(context);
    }

}
