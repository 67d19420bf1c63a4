/*
 * Inflates a view from XML attributes, paints an optional bitmap background behind its children,
 * reports a layout event once through the render context, and filters touches.
 * parseLayoutAttributes reads the layout params, then the "viewlistener" flag, then "bg", and only
 * then hands the parser to parseContent. dispatchTouchEvent first checks the clickable flag and
 * then the rect of the view named "jump", so a touch is passed to children only when the view is
 * clickable and the touch lands outside that rect.
 */
package app.video;

import app.video.engine.core.RenderContext;
import app.video.engine.bitmap.BitmapFrame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ClickableView extends BaseView {
    /**
     * Changed only by setClickableFlag; false makes isClickable report false and
     * dispatchTouchEvent decline every event.
     */
    public boolean clickable = true;
    /**
     * Recomputed on each ACTION_DOWN; null means no region is excluded for the current gesture.
     */
    public Rect hitRect = null;
    public BitmapFrame backgroundDrawable;
    /**
     * Kept so the listener can unregister itself; null once it has fired or when the mode was not
     * "1".
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public VisibilityListener visibilityListener;

    public ClickableView(RenderContext ctx) {
        super(ctx);
    }

    public interface VisibilityListener {
        void onVisibilityChange(View view, int i);
    }

    /**
     * Only the exact value "1" registers a listener; null, empty or any other value leaves none.
     */
    public final void attachLayoutListener(String mode) {
        try {
            if (!TextUtils.isEmpty(mode) && "1".equals(mode)) {
                this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // Without a context or event listener nothing is sent and the listener
                            // stays registered, so a later layout pass tries again.
                            if (ClickableView.this.renderContext != null && ClickableView.this.renderContext.eventListener != null) {
                                Map<String, Object> layoutMap = new HashMap<>();
                                // An empty name is left out, so the map may carry only "type".
                                if (!TextUtils.isEmpty(ClickableView.this.name)) {
                                    layoutMap.put("name", ClickableView.this.name);
                                }
                                layoutMap.put("type", "onGlobalLayout");
                                ClickableView.this.renderContext.eventListener.onEvent(ClickableView.this, layoutMap);
                                // Unregistering after the first delivery keeps the event to a
                                // single report.
                                ClickableView.this.getViewTreeObserver().removeOnGlobalLayoutListener(ClickableView.this.layoutListener);
                                ClickableView.this.layoutListener = null;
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
     * Returns false if parseContent fails or any step throws; layout params are read before the bg
     * attribute.
     */
    public boolean parseLayoutAttributes(XmlPullParser xPSParser, String parentId) {
        try {
            parseLayoutParams(xPSParser);
            attachLayoutListener(xPSParser.getAttributeValue(null, "viewlistener"));
            String bgAttr = xPSParser.getAttributeValue(null, "bg");
            if (bgAttr != null) {
                // A value such as "#FF0000" becomes a solid color; any other value is a bitmap
                // path loaded in mode 3 and painted in draw. An empty value throws at charAt(0),
                // and the catch then returns false.
                if (bgAttr.charAt(0) == '#') {
                    setBackgroundColor(Color.parseColor(bgAttr));
                } else {
                    this.backgroundDrawable = this.renderContext.loadBitmap(bgAttr, this, 3);
                }
            }
            if (!parseContent(xPSParser, parentId)) {
                return false;
            }
            return true;
        } catch (Exception ee) {
            return false;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Passes this view's own visibility rather than the argument, which can describe an
        // ancestor's change.
        int visibility2 = getVisibility();
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChange(changedView, visibility2);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener stops callbacks after detach; errors from removing children are
        // ignored.
        this.visibilityListener = null;
        try {
            if (getChildCount() > 0) {
                removeAllViews();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void setClickableFlag(String option) {
        // option must not be null; any string other than these three leaves the flag unchanged.
        if (option.equals("true")) {
            this.clickable = true;
        } else if (option.equals("false")) {
            this.clickable = false;
        } else if (option.equals("toggle")) {
            this.clickable = !this.clickable;
        }
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!this.clickable) {
            return false;
        }
        // A touch inside the "jump" rect is reported as unhandled and never reaches this view's
        // children.
        if (hitsInside(e)) {
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

    public final boolean hitsInside(MotionEvent e) {
        // The rect is looked up again only on ACTION_DOWN, and the rest of the gesture reuses it.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.hitRect = getRectFor(this.renderContext.findViewByName("jump"));
        }
        // If no view named "jump" is found, or it is neither a BaseView nor a ContainerView,
        // nothing is excluded.
        if (this.hitRect != null) {
            return this.hitRect.contains((int) e.getX(), (int) e.getY());
        }
        return false;
    }

    public final Rect getRectFor(View v) {
        if (v instanceof BaseView) {
            return this.renderContext.getViewRect((BaseView) v);
        }
        if (v instanceof ContainerView) {
            return this.renderContext.getContainerRect((ContainerView) v);
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn unscaled at the origin before super.draw, so the children paint over it.
        if (this.backgroundDrawable != null && this.backgroundDrawable.getBitmap() != null) {
            canvas.drawBitmap(this.backgroundDrawable.getBitmap(), 0.0f, 0.0f, null);
        }
        super.draw(canvas);
    }
}
