/*
 * Draws an integer as a row of digit images. inflate splits the src attribute at its last dot into
 * a base name and extension, binds a number variable, loads up to ten digit bitmaps and registers
 * itself as that variable's listener. Each number change calls measureDigits, which sizes the view
 * to the summed digit widths and the tallest digit height. draw lays the digits out left to right
 * at y 0, advancing by each bitmap's width, and onSetAlpha keeps an optional paint whose alpha
 * applies to every digit.
 */
package app.video;

import app.theme.engine.bitmap.BitmapSource;
import app.video.ElementLoader;
import app.theme.engine.variable.Variable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import org.xmlpull.v1.XmlPullParser;

public class NumberDrawable extends BaseView {
    public String baseName;
    public String extension;
    /**
     * Indexed by digit value 0 to 9; slots after the first failed load stay null.
     */
    public BitmapSource[] digitBitmaps;
    public Paint paint;
    public Variable numberValue;

    public NumberDrawable(ElementLoader loader) {
        super(loader);
        this.paint = null;
        this.digitBitmaps = new BitmapSource[10];
    }

    @Override
    public void onValueChanged(final String s, final float n) {
        // A number change only resizes and is not passed to the base handler.
        if (s.equals("number")) {
            this.measureDigits();
            return;
        }
        super.onValueChanged(s, n);
    }

    public boolean inflate(final XmlPullParser xmlPullParser, final String s) {
        this.parseAttributes(xmlPullParser);
        try {
            final String attributeValue = xmlPullParser.getAttributeValue(null, "src");
            // 46 is the character '.'; e.g. "num.png" gives baseName "num" and extension ".png",
            // the dot kept on the extension. A src without a dot makes substring throw.
            final int lastIndex = attributeValue.lastIndexOf(46);
            this.baseName = attributeValue.substring(0, lastIndex);
            this.extension = attributeValue.substring(lastIndex);
            this.numberValue = new Variable(this.ElementLoader, "number", xmlPullParser.getAttributeValue(null, "number"), 0.0f, null, false);
            // digit images are named <base>_<digit><extension>; stop at the first one that fails to load
            for (int i = 0; i < 10; ++i) {
                try {
                    this.digitBitmaps[i] = this.ElementLoader.loadBitmap(this.baseName + "_" + i + this.extension, this, 3);
                } catch (Exception ex) {
                    break;
                }
            }
            this.numberValue.addListener(this);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return this.finishInflate(xmlPullParser, s);
    }

    @Override
    public void draw(final Canvas canvas) {
        try {
            // The cast truncates toward zero; e.g. 12.7 becomes "12". A minus sign or a null digit
            // slot throws, and the catch drops the rest of the draw.
            final String value = "" + (int)this.numberValue.getValue();
            int n = 0;
            for (int i = 0; i < value.length(); ++i) {
                final Bitmap bitmap = this.digitBitmaps[value.charAt(i) - '0'].getBitmap();
                if (bitmap != null) {
                    // A digit whose bitmap is not available is skipped and takes no horizontal
                    // space.
                    canvas.drawBitmap(bitmap, (float)n, 0.0f, this.paint);
                    n += bitmap.getWidth();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onSetAlpha(final int n) {
        int n2 = n;
        // On KitKat and older this returns false without creating or changing the paint.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        if (this.paint == null) {
            (this.paint = new Paint()).setAntiAlias(true);
        }
        // Clamps to 0..255; e.g. 300 becomes 255 and -5 becomes 0.
        if (n < 0) {
            n2 = 0;
        }
        int n3 = n2;
        if (n2 > 255) {
            n3 = 255;
        }
        this.paint.setAlpha(n3);
        return true;
    }

    public final void measureDigits() {
        try {
            final String value = "" + (int)this.numberValue.getValue();
            int maxHeight = 0;
            int totalWidth = 0;
            for (int i = 0; i < value.length(); ++i) {
                final BitmapSource digit = this.digitBitmaps[value.charAt(i) - '0'];
                // E.g. "123" with digits 20 wide and 30 tall gives a size of 60x30.
                totalWidth += digit.getWidth();
                if (maxHeight < digit.getHeight()) {
                    maxHeight = digit.getHeight();
                }
            }
            this.setSize(totalWidth, maxHeight);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
