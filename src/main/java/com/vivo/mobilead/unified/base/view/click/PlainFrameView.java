/*
 * Plain FrameLayout tagged with S14View. It overrides nothing, so layout and touch handling are
 * FrameLayout's own, and it offers only the single-argument constructor.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PlainFrameView extends FrameLayout implements S14View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = StringDecryptor.decrypt(new byte[]{}, 48);
    private String labelText = XorStringDecoder.decode(new byte[]{-120}, 187);
    private String extraText = XorStringDecoder.decode(new byte[]{103}, 83);

    public PlainFrameView(@NonNull Context context) {
        super(context);
    }
}
