/*
 * Shows an image taken from the "src" attribute, from an indexed "srcid" property, or from a
 * "srcExp" expression, and can also work as a touch-drawn layer, a mask layer or a blend-mode
 * layer. Normal loads go through renderContext.loadBitmap into bitmapSource, while loadBitmapAsync
 * decodes on a background HandlerThread into decodedBitmap, which draw shows in preference to
 * everything else. When a Paint element is parsed, touch events build a Path that is painted onto
 * the shape's bitmap until the shape reports completion, after which the view hides itself. With a
 * mask group and an xfermode name, drawMasked blends the group's images with this bitmap in an
 * offscreen layer. decodedBitmap, decodeThread and decodeHandler are accessed under this object's
 * monitor.
 */
package app.video;

import app.video.engine.core.touch.TouchListener;
import app.video.engine.core.RenderContext;
import app.video.engine.expression.AnimatedProperty;
import app.video.engine.expression.ExtendPlugin;
import app.video.engine.bitmap.BitmapFrame;
import app.video.engine.graphics.BlendModes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlImageView extends BaseView implements ExtendPlugin.ExtendCallback, TouchListener {
    /**
     * Written by the decode thread while holding this object's lock; while it is non-null, draw
     * shows only this bitmap.
     */
    public Bitmap decodedBitmap;
    /**
     * Points inBitmap at sizingBitmap so each later decode writes into the same buffer.
     */
    public BitmapFactory.Options decodeOptions;
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    /**
     * Set by setSourceBitmap and preferred by getBitmap over the loaded frame.
     */
    public Bitmap fallbackBitmap;
    public ImageOverlay mask;
    /**
     * The last bitmap drawContent drew, redrawn while no current bitmap is available, as long as
     * it is not recycled.
     */
    public Bitmap lastBitmap = null;
    public Paint paint = null;
    public BitmapFrame bitmapSource;
    /**
     * Mode passed to loadBitmap; the "forceLoad" attribute can replace the default of 3.
     */
    public int loadMode = 3;
    public PathShape shape;
    public Path path;
    /**
     * Previous touch point, compared in onTouchMove to skip small movements.
     */
    public float lastX;
    public float lastY;
    /**
     * View position captured in setShape and subtracted from touch points so the path is in the
     * view's own coordinates.
     */
    public float offsetX;
    public float offsetY;
    /**
     * When true, loadBitmapAsync returns without doing anything.
     */
    public boolean released;
    public String xferModeName;
    public String sourcePath;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public String resolvedPath;
    /**
     * Allocated once, at the size of the first probed image, and reused by later decodes.
     */
    public Bitmap sizingBitmap;

    public XmlImageView(RenderContext ctx) {
        super(ctx);
    }

    @Override
    public boolean onSetAlpha(int v) {
        // On KitKat and older, returning false leaves alpha to the framework; otherwise alpha goes
        // into paint, clamped so 300 becomes 255 and -5 becomes 0.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }
        this.paint.setAlpha(v < 0 ? 0 : v > 255 ? 255 : v);
        return true;
    }

    @Override
    public void onPropertyChanged(String name, float value) {
        if (name == null) {
            return;
        }
        // The value is truncated, so 2.7 gives index 2; sourcePath needs a '.' (code 46) for the
        // index to be placed before it.
        if (name.equals("srcid")) {
            // Inserts the index before the file extension, e.g. "img.png" -> "img_2.png"
            int where = this.sourcePath.lastIndexOf(46);
            this.resolvedPath = this.sourcePath.substring(0, where) + "_" + ((int) value) + this.sourcePath.substring(where);
            reloadImage();
            return;
        }
        super.onPropertyChanged(name, value);
    }

    /**
     * Everything runs under this object's lock. If both size expressions are non-zero, only the
     * file bounds are read to allocate the reusable buffer; otherwise the content size comes from
     * the file size times the scale, rounded, e.g. 101 px at scale 1.5 gives (int)(151.5 + 0.5) =
     * 152. The decode itself is queued on one lazily created worker thread.
     */
    public void loadBitmapAsync(String path) {
        try {
            synchronized (this) {
                if (this.released) {
                    return;
                }
                if (this.widthExpression.getValue() != 0.0f && this.heightExpression.getValue() != 0.0f) {
                    if (this.sizingBitmap == null) {
                        BitmapFactory.Options probe = new BitmapFactory.Options();
                        probe.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(this.renderContext.resourceDir + path, probe);
                        if (probe.outWidth > 0 && probe.outHeight > 0) {
                            this.sizingBitmap = Bitmap.createBitmap(probe.outWidth, probe.outHeight, Bitmap.Config.ARGB_8888);
                            this.decodeOptions = new BitmapFactory.Options();
                            this.decodeOptions.inMutable = true;
                            this.decodeOptions.inSampleSize = 1;
                            this.decodeOptions.inBitmap = this.sizingBitmap;
                        }
                    }
                } else {
                    BitmapFactory.Options probe2 = new BitmapFactory.Options();
                    probe2.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(this.renderContext.resourceDir + path, probe2);
                    float s = this.renderContext.scale;
                    setContentSize((int) ((probe2.outWidth * s) + 0.5f), (int) ((probe2.outHeight * s) + 0.5f));
                    requestLayout();
                    if (this.sizingBitmap == null) {
                        this.sizingBitmap = Bitmap.createBitmap(probe2.outWidth, probe2.outHeight, Bitmap.Config.ARGB_8888);
                        this.decodeOptions = new BitmapFactory.Options();
                        // Turning off density scaling keeps the decoded pixels at the probed file
                        // size, which matches the buffer given as inBitmap.
                        this.decodeOptions.inDensity = 0;
                        this.decodeOptions.inScaled = false;
                        this.decodeOptions.inMutable = true;
                        this.decodeOptions.inSampleSize = 1;
                        this.decodeOptions.inBitmap = this.sizingBitmap;
                    }
                }
                if (this.decodeThread == null) {
                    this.decodeThread = new HandlerThread("");
                    this.decodeThread.start();
                    this.decodeHandler = new Handler(this.decodeThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                // The decode runs while holding the lock, so draw waits until the
                                // new bitmap is assigned.
                                synchronized (XmlImageView.this) {
                                    XmlImageView.this.decodedBitmap = BitmapFactory.decodeFile(XmlImageView.this.renderContext.resourceDir + msg.obj, XmlImageView.this.decodeOptions);
                                }
                                // postInvalidate is used because this runs on the worker thread,
                                // not the UI thread.
                                XmlImageView.this.postInvalidate();
                            } catch (Throwable th) {
                            }
                        }
                    };
                }
                // Each call queues one message, and the single worker thread handles them in
                // order.
                Message message = Message.obtain();
                message.what = 0;
                message.obj = path;
                this.decodeHandler.sendMessage(message);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onExpressionResult(String value) {
        // The expression result is used directly as the image path and loaded right away.
        this.resolvedPath = value;
        reloadImage();
    }

    @Override
    public void onExpressionStart() {
    }

    @Override
    public void onExpressionFinish() {
    }

    public final boolean useSourceAsPath(XmlPullParser xpp) {
        // Loads sourcePath as is; the result is whether reloadImage succeeded.
        this.resolvedPath = this.sourcePath;
        return reloadImage();
    }

    /**
     * Registers a one-shot layout reporter only for the exact value "1"; it unregisters after the
     * first call that finds an event listener.
     */
    public final void attachLayoutListener(String mode) {
        try {
            if (!TextUtils.isEmpty(mode) && "1".equals(mode)) {
                this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (XmlImageView.this.renderContext != null && XmlImageView.this.renderContext.eventListener != null) {
                                Map<String, Object> layoutMap = new HashMap<>();
                                if (!TextUtils.isEmpty(XmlImageView.this.name)) {
                                    layoutMap.put("name", XmlImageView.this.name);
                                }
                                layoutMap.put("type", "onGlobalLayout");
                                XmlImageView.this.renderContext.eventListener.onEvent(XmlImageView.this, layoutMap);
                                XmlImageView.this.getViewTreeObserver().removeOnGlobalLayoutListener(XmlImageView.this.layoutListener);
                                XmlImageView.this.layoutListener = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when loading, parseContent, the mask or the paint shape fails, or when any
     * step throws.
     */
    public boolean parseAttributes(XmlPullParser xpp, String qualifier) {
        parseLayoutParams(xpp);
        try {
            this.sourcePath = xpp.getAttributeValue(null, "src");
            attachLayoutListener(xpp.getAttributeValue(null, "viewlistener"));
            this.xferModeName = xpp.getAttributeValue(null, "xfermode");
            // drawMasked sets the xfermode on this.paint, so it is created up front whenever a
            // mode is named.
            if (!TextUtils.isEmpty(this.xferModeName)) {
                this.paint = new Paint();
                this.paint.setAntiAlias(true);
            }
            if (this.sourcePath != null) {
                // A leading '@' marks a variable name resolved through the context; an empty src
                // throws here and the catch returns false.
                if (this.sourcePath.charAt(0) == '@') {
                    this.sourcePath = this.renderContext.variables.resolve(this.sourcePath.substring(1));
                }
                String id = xpp.getAttributeValue(null, "srcid");
                // With "srcid", nothing is loaded here; onPropertyChanged("srcid") builds the
                // indexed path.
                if (id != null) {
                    new AnimatedProperty(this.renderContext, "srcid", id, 0.0f, this, false);
                } else if (!useSourceAsPath(xpp)) {
                    return false;
                }
            } else {
                // Without "src", the path arrives later through onExpressionResult.
                String exp = xpp.getAttributeValue(null, "srcExp");
                if (exp != null) {
                    new ExtendPlugin(this.renderContext, exp, this);
                }
            }
            String mode = xpp.getAttributeValue(null, "forceLoad");
            if (!TextUtils.isEmpty(mode)) {
                try {
                    // A non-numeric value is ignored and the default mode stays.
                    this.loadMode = Integer.parseInt(mode);
                } catch (Throwable th) {
                }
            }
            if (!parseContent(xpp, qualifier)) {
                return false;
            }
            // The element the parser stands on after parseContent decides whether a Mask or Paint
            // shape is attached.
            if (xpp.getName().equals("Mask")) {
                this.mask = new ImageOverlay(this.renderContext, this);
                if (!this.mask.inflate(xpp, "Mask")) {
                    return false;
                }
            } else if (xpp.getName().equals("Paint") && !parsePaint(xpp)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean parsePaint(XmlPullParser xpp) {
        PathShape s = new PathShape(this.renderContext);
        // On failure the view is left untouched and false is returned.
        if (!s.parse(xpp)) {
            return false;
        }
        s.setTarget(this);
        s.prepare();
        setShape(s);
        return true;
    }

    public void setShape(PathShape shape) {
        this.shape = shape;
        this.path = new Path();
        // The offsets come from the x and y expressions at this moment and are not updated later.
        this.offsetX = this.xExpression.getValue();
        this.offsetY = this.yExpression.getValue();
        // Registers this view to receive onTouchDown, onTouchMove and onTouchUp.
        this.renderContext.touchTargets.add(this);
    }

    @Override
    public void setTranslationX(float x) {
        // Blend-mode layers ignore translation because drawMasked positions them through
        // getBounds.
        super.setTranslationX(isXfermodeLayer() ? 0.0f : x);
        if (this.mask != null && this.mask.getAlign() == 1) {
            invalidate();
        }
    }

    @Override
    public void setTranslationY(float y) {
        super.setTranslationY(isXfermodeLayer() ? 0.0f : y);
        if (this.mask != null && this.mask.getAlign() == 1) {
            invalidate();
        }
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public void onTouchDown(float x, float y) {
        // A visibility of 0 is View.VISIBLE; hidden views and views without a shape ignore
        // touches.
        if (this.shape != null && getVisibility() == 0) {
            this.lastX = x;
            this.lastY = y;
            this.path.moveTo(this.lastX - this.offsetX, this.lastY - this.offsetY);
        }
    }

    @Override
    public boolean acceptsTouch(float x, float y) {
        return true;
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (this.shape != null && getVisibility() == 0) {
            float absDistX = Math.abs(x - this.lastX);
            float absDistY = Math.abs(y - this.lastY);
            // A move of 3 px or less on both axes adds no segment, yet the last point still moves:
            // (10,10) to (12,12) draws nothing, while (10,10) to (14,10) adds a line.
            if (absDistX > 3.0f || absDistY > 3.0f) {
                this.path.lineTo(x - this.offsetX, y - this.offsetY);
            }
            this.lastX = x;
            this.lastY = y;
            invalidate();
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        if (this.shape != null && getVisibility() == 0) {
            // Completion is checked later in draw, which then releases the shape.
            this.shape.finishStroke();
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            synchronized (this) {
                if (this.decodedBitmap != null) {
                    canvas.drawBitmap(this.decodedBitmap, null, this.drawRect, this.paint);
                    return;
                }
            }
            if (this.bitmapSource != null || this.fallbackBitmap != null) {
                // Without a shape or without a loaded frame, the normal content path draws the
                // image.
                if (this.bitmapSource == null || this.shape == null) {
                    drawContent(canvas);
                } else if (!this.shape.isCompleted()) {
                    // The whole path is drawn onto the shape's canvas each frame, and the result
                    // is copied onto the screen canvas.
                    Canvas otherCanvas = this.shape.getCanvas();
                    otherCanvas.drawPath(this.path, this.shape.getPaint());
                    canvas.drawBitmap(this.shape.getBitmap(), 0.0f, 0.0f, null);
                } else {
                    // Once the shape is completed it is recycled and dropped, and the view is set
                    // to GONE.
                    this.shape.recycle();
                    this.shape = null;
                    setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap set through setSourceBitmap wins over the loaded frame; with neither present this
     * is null.
     */
    public Bitmap getBitmap() {
        if (this.fallbackBitmap != null) {
            return this.fallbackBitmap;
        }
        return this.bitmapSource != null ? this.bitmapSource.getBitmap() : null;
    }

    /**
     * Order of preference: mask cache, blend-mode layer, current bitmap, then the last bitmap
     * drawn.
     */
    public final void drawContent(Canvas canvas) {
        if (this.mask != null) {
            this.mask.renderFrame();
            canvas.drawBitmap(this.mask.getCacheBitmap(), null, this.drawRect, null);
            return;
        }
        Bitmap bmp = getBitmap();
        if (isXfermodeLayer()) {
            drawMasked(canvas, bmp);
        } else if (bmp != null) {
            canvas.drawBitmap(bmp, null, this.drawRect, this.paint);
            this.lastBitmap = bmp;
        } else if (this.lastBitmap != null && !this.lastBitmap.isRecycled()) {
            canvas.drawBitmap(this.lastBitmap, null, this.drawRect, this.paint);
        }
    }

    public final void drawMasked(Canvas canvas, Bitmap bmp) {
        if (bmp != null) {
            // The offscreen layer spans the screen: the group's images are drawn first, then this
            // bitmap is blended over them with the xfermode, and restoreToCount composites the
            // result.
            int layer = canvas.saveLayer(0.0f, 0.0f, RenderContext.screenWidth, RenderContext.screenHeight, this.paint, Canvas.ALL_SAVE_FLAG);
            if (this.maskGroup != null && this.maskGroup.getImages().size() > 0) {
                for (XmlImageView xmlImageView : this.maskGroup.getImages()) {
                    Bitmap subBmp2 = xmlImageView.getBitmap();
                    Rect subRect = xmlImageView.getBounds();
                    if (subBmp2 != null) {
                        canvas.drawBitmap(subBmp2, null, subRect, null);
                    }
                }
            }
            if (!TextUtils.isEmpty(this.xferModeName)) {
                this.paint.setXfermode(BlendModes.fromName(this.xferModeName));
            }
            if (bmp != null) {
                canvas.drawBitmap(bmp, null, getBounds(), this.paint);
            }
            // Clearing the xfermode stops it from affecting later draws that use this paint.
            this.paint.setXfermode(null);
            canvas.restoreToCount(layer);
        }
    }

    public final Rect getBounds() {
        // Copies drawRect and shifts it by the x and y expressions, truncated: (0,0,100,50) with x
        // = 10.7 gives left 10 and right 110.
        Rect rect = new Rect(this.drawRect);
        float offsetX = this.xExpression.getValue();
        float offsetY = this.yExpression.getValue();
        rect.left = (int) (rect.left + offsetX);
        rect.top = (int) (rect.top + offsetY);
        rect.right = (int) (rect.right + offsetX);
        rect.bottom = (int) (rect.bottom + offsetY);
        return rect;
    }

    public void setSourceBitmap(String path, Bitmap bitmap) {
        // Only stores the bitmap and redraws; it does not reload, but getBitmap now returns this
        // bitmap.
        this.sourcePath = path;
        this.fallbackBitmap = bitmap;
        invalidate();
    }

    public boolean reloadImage() {
        try {
            this.bitmapSource = this.renderContext.loadBitmap(this.resolvedPath, this, this.loadMode);
            // If either size expression is zero, the content size comes from the loaded frame; a
            // null frame throws here and the method returns false.
            if (this.widthExpression.getValue() == 0.0f || this.heightExpression.getValue() == 0.0f) {
                setContentSize(this.bitmapSource.getWidth(), this.bitmapSource.getHeight());
            }
            invalidate();
            return true;
        } catch (Exception e) {
            return false;
        } catch (Throwable e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public String getXferMode() {
        return this.xferModeName;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            // quit stops the worker looper, and the next loadBitmapAsync call starts a new thread.
            if (this.decodeThread != null) {
                this.decodeThread.quit();
                this.decodeThread = null;
                this.decodeHandler = null;
            }
        }
    }

    @Override
    public boolean isXfermodeLayer() {
        // Needs both a mask group and a non-empty xfermode name.
        return this.maskGroup != null && !TextUtils.isEmpty(this.xferModeName);
    }
}
