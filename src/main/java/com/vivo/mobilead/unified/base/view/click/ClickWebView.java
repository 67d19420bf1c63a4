/*
 * CommonWebView subclass tagged with the S5View interface. It adds no click handling or other
 * behaviour and only passes the context and the texture-view flag to the parent constructor.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class ClickWebView extends CommonWebView implements S5View {
    // Decoded on construction; not read anywhere in this class.
    private String tagText = XorStringDecoder.decode(new byte[]{16}, 34);
    private String labelText = StringDecryptor.decrypt(new byte[]{}, 104);
    private String extraText = XorStringDecoder.decode(new byte[]{-66}, 139);

    public ClickWebView(Context context, boolean useTextureView) {
        super(context, useTextureView);
    }
}
