/*
 * Composites a source image over its host view's bitmap into an offscreen frame. inflate reads the
 * src, xfermode and align attributes, loads the image through loadSource, creates an anti-aliased
 * paint with the named transfer mode, and obtains a frame buffer sized to the host. renderFrame
 * clears that buffer, draws the host bitmap into the host's destination rect, then draws the
 * source image with this overlay's offset, rotation and paint; getCacheBitmap exposes the result.
 * In absolute alignment any value change repaints the host; otherwise only width or height changes
 * do.
 */
package app.video;

import app.theme.engine.bitmap.BitmapSource;
import app.video.ElementLoader;
import app.theme.engine.util.XfermodeUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

public class ImageOverlay extends BaseView {
    /**
     * 1 for absolute alignment, 0 otherwise; set only in inflate.
     */
    public int align;
    public BitmapSource sourceImage;
    public String src;
    public Paint paint;
    public BitmapSource frameSource;
    public XmlImageView host;
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;

    public ImageOverlay(final ElementLoader elementLoader, final XmlImageView host) {
        super(elementLoader);
        this.host = host;
    }

    @Override
    public void onValueChanged(final String s, final float n) {
        super.onValueChanged(s, n);
        // Absolute placement subtracts the host's translation in renderFrame, so every value
        // change may move the drawn image and needs a repaint.
        if (this.align == 1||s.equals("width")||s.equals("height")) {
            this.host.invalidate();
        }
    }

    public boolean inflate(final XmlPullParser xmlPullParser, final String s) {
        this.parseAttributes(xmlPullParser);
        this.src = xmlPullParser.getAttributeValue(null, "src");
        final String attributeValue = xmlPullParser.getAttributeValue(null, "xfermode");
        final String attributeValue2 = xmlPullParser.getAttributeValue(null, "align");
        if (attributeValue2 != null && attributeValue2.equals("absolute")) {
            this.align = 1;
        }
        else {
            this.align = 0;
        }
        // On load failure inflate returns before paint and frameSource exist, and renderFrame
        // reads frameSource, so it needs a successful inflate first.
        if (!this.loadSource()) {
            return false;
        }
        (this.paint = new Paint()).setAntiAlias(true);
        this.paint.setXfermode(XfermodeUtils.fromName(attributeValue));
        this.frameSource = this.ElementLoader.bitmapPool.obtain((int)this.host.widthProp.getValue(), (int)this.host.heightProp.getValue(), Bitmap.Config.ARGB_8888);
        return true;
    }

    public final boolean loadSource() {
        try {
            this.sourceImage = this.ElementLoader.loadBitmap(this.src, this.host, 3);
            // A zero width or height takes the image's own size; e.g. an unsized overlay with a
            // 64x32 image becomes 64x32.
            if (this.widthProp.getValue() == 0.0f || this.heightProp.getValue() == 0.0f) {
                this.setSize(this.sourceImage.getWidth(), this.sourceImage.getHeight());
            }
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    public Bitmap getCacheBitmap() {
        return this.cacheBitmap;
    }

    public int getAlign() {
        return this.align;
    }

    public void renderFrame() {
        final Bitmap frame = this.frameSource.getBitmap();
        if (frame == null) {
            return;
        }
        // The Canvas is rebuilt only when the pool hands back a different bitmap, so an unchanged
        // frame reuses it.
        if (frame != this.cacheBitmap) {
            this.cacheCanvas = new Canvas(this.cacheBitmap = frame);
        }
        // Clearing first keeps the previous frame from showing through transparent parts of the
        // new one.
        this.cacheBitmap.eraseColor(Color.TRANSPARENT);
        final Bitmap bitmap = this.host.getBitmap();
        if (bitmap != null) {
            this.cacheCanvas.drawBitmap(bitmap, null, this.host.destRect, null);
        }
        this.cacheCanvas.save();
        // absolute alignment cancels out the host's translation
        if (this.align == 1) {
            this.cacheCanvas.translate(this.offsetX.getValue() - this.host.getTranslationX(), this.offsetY.getValue() - this.host.getTranslationY());
        }
        else {
            this.cacheCanvas.translate(this.offsetX.getValue(), this.offsetY.getValue());
        }
        // Rotation is applied after translation, so the pivot is in the translated coordinates.
        this.cacheCanvas.rotate(this.rotation.getValue(), this.pivotX.getValue(), this.pivotY.getValue());
        final Bitmap source = this.sourceImage.getBitmap();
        if (source != null) {
            this.cacheCanvas.drawBitmap(source, null, this.destRect, this.paint);
        }
        this.cacheCanvas.restore();
    }
}
