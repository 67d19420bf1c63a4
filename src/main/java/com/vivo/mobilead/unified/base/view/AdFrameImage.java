/*
 * An image node that switches between two frames, taken from a pair of bitmaps passed to setFrames
 * or, failing that, from the pair of drawable resource ids in frameResIds. It also records two URL
 * strings from template attributes, whose ids are resolved through the context's StringLoader when
 * the node is built; callers can read them back through the getters.
 */
package com.vivo.mobilead.unified.base.view;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class AdFrameImage extends NativeImage {

    private int firstFrameAttrId;
    private int secondFrameAttrId;
    private String firstFrameUrl;
    private String secondFrameUrl;

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public String getSecondFrameUrl() {
        return secondFrameUrl;
    }

    public AdFrameImage(VafContext context, ViewCache vc) {
        super(context, vc);
        StringLoader sl = context.getStringLoader();
        // Resolves both attribute names to ids once per instance, so setAttribute can match them
        // with integer comparisons.
        firstFrameAttrId = sl.getStringId(XorStringDecoder.decodeXor(new byte[]{}, 149), false);
        secondFrameAttrId = sl.getStringId(StringDecryptor.decrypt2(new byte[]{}, 85), false);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Only keys the base NativeImage leaves unhandled reach the frame checks. A match stores
        // the value and reports true; any other key returns the base result, false.
        boolean handled = super.setAttribute(key, value);
        if (!handled) {
            if (firstFrameAttrId == key) {
                firstFrameUrl = value;
            } else if (secondFrameAttrId == key) {
                secondFrameUrl = value;
            } else {
                return handled;
            }
            handled = true;
        }
        return handled;
    }

    private Bitmap[] frames;
    private int[] frameResIds;

    /**
     * Accepts only an array of exactly two bitmaps. Null or any other length is ignored and leaves
     * the previous frames in place.
     */
    public void setFrames(Bitmap[] frames) {
        if (frames == null || frames.length != 2) {
            return;
        }
        this.frames = frames;
    }

    /**
     * Valid bitmaps take priority: the auto dimensions are set to frame 0's size before the bitmap
     * itself. Otherwise it shows resource frameResIds[0]. It returns silently if there are not
     * exactly two ids, or if there is no Android context, no Resources or no drawable.
     */
    public void showFirstFrame() {
        if (this.frames == null || this.frames.length != 2) {
            if (this.frameResIds == null || this.frameResIds.length != 2) {
                return;
            } else {
                Context androidContext = mContext.forViewConstruction();
                if (androidContext == null) {
                    return;
                }
                Resources res = androidContext.getResources();
                if (res == null) {
                    return;
                }
                Drawable drawable = res.getDrawable(frameResIds[0]);
                if (drawable != null) {
                    setAutoDimX(drawable.getIntrinsicWidth());
                    setAutoDimY(drawable.getIntrinsicHeight());
                    setImageDrawable(drawable, false);
                }
            }
        } else {
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
        }
    }

    /**
     * Same steps as showFirstFrame, but using index 1 of the same bitmap or resource-id pair.
     */
    public void showSecondFrame() {
        if (this.frames == null || this.frames.length != 2) {
            if (this.frameResIds == null || this.frameResIds.length != 2) {
                return;
            } else {
                Context androidContext = mContext.forViewConstruction();
                if (androidContext == null) {
                    return;
                }
                Resources res = androidContext.getResources();
                if (res == null) {
                    return;
                }
                Drawable drawable = res.getDrawable(frameResIds[1]);
                if (drawable != null) {
                    setAutoDimX(drawable.getIntrinsicWidth());
                    setAutoDimY(drawable.getIntrinsicHeight());
                    setImageDrawable(drawable, false);
                }
            }
        } else {
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
        }
    }

    /**
     * Creates a new AdFrameImage on each build call.
     */
    public static class AdFrameImageBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache vc) {
            return new AdFrameImage(c, vc);
        }
    }
}
