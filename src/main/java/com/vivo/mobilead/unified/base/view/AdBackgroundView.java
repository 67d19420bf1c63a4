/*
 * Wraps a BackgroundDrawer as the native view of a virtual-view node. A background color from
 * attribute key 94842723 or the field default, and an alpha set by callers, are forwarded to that
 * drawer.
 */
package com.vivo.mobilead.unified.base.view;

import app.codec.xor.XorStringDecoder;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class AdBackgroundView extends NativeViewBase {
    private BackgroundDrawer drawer;
    /**
     * Holds the last color from key 94842723. onParseValueFinished pushes it to the drawer, so
     * this default is drawn when the template never sets that key.
     */
    private int backgroundColor = Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 170)); //默认背景颜色

    public AdBackgroundView(VafContext context, ViewCache cache) {
        super(context, cache);
        drawer = new BackgroundDrawer(context.forViewConstruction());
        // Registers the drawer as this node's native view through the base-class field __mNative.
        __mNative = drawer;
    }

    public static class AdBackgroundViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache vc) {
            return new AdBackgroundView(c, vc);
        }
    }

    public void setAlpha(float alpha) {
        drawer.setBgAlpha(alpha);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        drawer.setBgColor(backgroundColor);
    }

    @Override
    public void reset() {
        super.reset();

    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Base-class attributes take precedence. Only keys it leaves unhandled are checked here,
        // and any key other than 94842723 reports false.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            handled = true;
            if (94842723 == key) {
                backgroundColor = value;
                drawer.setBgColor(value);
            } else {
                handled = false;
            }
        }
        return handled;
    }
}
