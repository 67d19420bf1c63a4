/*
 * Plain mutable holder of drawing state: alpha, paint, translation, origin, width, bounds and four
 * named points, with no behavior of its own.
 */
package app.video;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class DrawParams
{
    public float alpha;
    public Paint paint;
    public float translateX;
    public float translateY;
    public float originX;
    public float originY;
    public float width;
    public Rect bounds;
    public Point startPoint;
    public Point anchorPoint;
    public Point endPoint;
    public Point pivotPoint;
}
