/*
 * Maps one scalar input onto a polyline of animated points and yields a 2D position. parsePoints
 * fills the point list and the two offset properties from XML and picks the driving axis. update
 * then calls interpolateAlongX or interpolateAlongY, which measure the input from the first point
 * on that axis, find the segment around it, interpolate the other coordinate and store both in
 * resultX and resultY. parsePoints must run first, and the path needs at least two points.
 */
package app.binding.path;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.binding.property.AnimatedProperty;
import app.binding.render.RenderContext;

public class PositionTrack {
    /**
     * One vertex of the path; its coordinates are read through getValue on each use rather than
     * cached.
     */
    public static class PositionPoint {
        public AnimatedProperty x;
        public AnimatedProperty y;

        public PositionPoint(AnimatedProperty x, AnimatedProperty y) {
            this.x = x;
            this.y = y;
        }


    }


    /**
     * Last position computed, including the xProperty and yProperty offsets; 0 until the first
     * update.
     */
    public float resultX;
    public float resultY;
    /**
     * Offsets added to every result, read from the x and y attributes of the element that
     * parsePoints starts on; null until parsePoints runs.
     */
    public AnimatedProperty xProperty, yProperty;
    public ArrayList<PositionPoint> points;
    public RenderContext context;
    public boolean vertical;

    public PositionTrack(RenderContext context) {
        this.context = context;
        this.points = new ArrayList<>();
    }

    public float getResultX() {
        return resultX;
    }

    public float getResultY() {
        return resultY;
    }

    /**
     * Only one of x and y is used per call. Outside the path's range, increment true extrapolates
     * along the end segment and false clamps to the end point.
     */
    public void update(float x, float y, boolean increment) {
        // find out which axis is important (x or y)
        if (vertical) {
            // vertical axis -> interpolate along y
            interpolateAlongY(y, increment);
        } else {    // horizontal axis -> interpolate along x
            interpolateAlongX(x, increment);
        }
    }

    public final void interpolateAlongX(float x, boolean increment) {
        // t1 is an absolute x coordinate, so an input of 0 maps to the first point's x.
        float t1 = points.get(0).x.getValue() + x;
        PositionPoint pp0 = points.get(0);
        float x0 = pp0.x.getValue();
        PositionPoint ppn = points.get(points.size() - 1);
        float x1 = ppn.x.getValue();

        float minX = x0, maxX = x1;  // will contain the min and max
        // After the swap pp0 is the low end and ppn the high end, so the clamping branches pick
        // the right point on a path drawn right to left.
        if (x0 > x1) {
            minX = x1;
            maxX = x0;
            PositionPoint tmp = pp0;
            pp0 = ppn;
            ppn = tmp;
        }
        if (t1 <= minX && !increment) {  // before, backward: clamp to the start
            resultX = pp0.x.getValue() + xProperty.getValue();
            resultY = pp0.y.getValue() + yProperty.getValue();
        } else if (!(t1 >= maxX) || increment) {    // within, or outside while moving forward
            PositionPoint pp1 = null;
            PositionPoint pp2 = null;
            // For a reversed path the low end is the last point, so the segments at the two
            // ends are exchanged.
            if (t1 <= minX && increment) {          // before, forward: extend the first segment
                pp1 = x0 > x1 ? points.get(points.size() - 2) : points.get(0);
                pp2 = x0 > x1 ? points.get(points.size() - 1) : points.get(1);
            } else if (!(t1 >= maxX) || !increment) {   // within: find the enclosing segment
                for (int i = 0; i < points.size() - 1; i ++) {
                    pp1 = points.get(i);
                    pp2 = points.get(i + 1);
                    float x1p = (t1 - pp1.x.getValue());
                    float x2p = (t1 - pp2.x.getValue());
                    if (x1p * x2p <= 0) {
                        break;
                    }
                }
            } else {                                // after, forward: extend the last segment
                pp1 = x0 > x1 ? points.get(0) : points.get(points.size() - 2);
                pp2 = x0 > x1 ? points.get(1) : points.get(points.size() - 1);
            }
            // Example with points (0,0), (10,20), (20,20) and input 5: the loop stops at the first
            // segment (5 * -5 <= 0), toInterpolate = 0.5 and ey = 10, giving (5, 10) plus the
            // offsets. With input -5 and increment true, toInterpolate = -0.5 and y = -10.
            float toInterpolate = (t1 - pp1.x.getValue()) / (pp2.x.getValue() - pp1.x.getValue());
            float ey = toInterpolate * (pp2.y.getValue() - pp1.y.getValue());
            resultX = t1 + xProperty.getValue();
            resultY = pp1.y.getValue() + ey + yProperty.getValue();
        } else {                                    // after, backward: clamp to the end
            // With the same points, input 30 and increment false, t1 = 30 >= maxX = 20, so the
            // result is pinned to (20, 20) plus the offsets.
            resultX = ppn.x.getValue() + xProperty.getValue();
            resultY = ppn.y.getValue() + yProperty.getValue();
        }
    }

    /**
     * Mirror of interpolateAlongX with the axes exchanged: y follows the input directly and x is
     * interpolated.
     */
    public final void interpolateAlongY(float y, boolean increment) {
        float t1 = points.get(0).y.getValue() + y;
        PositionPoint pp0 = points.get(0);
        float y0 = pp0.y.getValue();
        PositionPoint ppn = points.get(points.size() - 1);
        float y1 = ppn.y.getValue();

        float minY = y0, maxY = y1;  // will contain the min and max
        if (y0 > y1) {
            minY = y1;
            maxY = y0;
            PositionPoint tmp = pp0;
            pp0 = ppn;
            ppn = tmp;
        }
        if (t1 <= minY && !increment) {  // before, backward: clamp to the start
            resultX = pp0.x.getValue() + xProperty.getValue();
            resultY = pp0.y.getValue() + yProperty.getValue();
        } else if (!(t1 >= maxY) || increment) {    // within, or outside while moving forward
            PositionPoint pp1 = null;
            PositionPoint pp2 = null;
            if (t1 <= minY && increment) {          // before, forward: extend the first segment
                pp1 = y0 > y1 ? points.get(points.size() - 2) : points.get(0);
                pp2 = y0 > y1 ? points.get(points.size() - 1) : points.get(1);
            } else if (!(t1 >= maxY) || !increment) {   // within: find the enclosing segment
                for (int i = 0; i < points.size() - 1; i ++) {
                    pp1 = points.get(i);
                    pp2 = points.get(i + 1);
                    float y1p = (t1 - pp1.y.getValue());
                    float y2p = (t1 - pp2.y.getValue());
                    if (y1p * y2p <= 0) {
                        break;
                    }
                }
            } else {                                // after, forward: extend the last segment
                pp1 = y0 > y1 ? points.get(0) : points.get(points.size() - 2);
                pp2 = y0 > y1 ? points.get(1) : points.get(points.size() - 1);
            }
            // Example with points (0,0), (10,10), (10,30) and input 20: the second segment
            // brackets t1 (10 * -10 <= 0), toInterpolate = 0.5 and ex = 0, giving (10, 20) plus
            // the offsets.
            float toInterpolate = (t1 - pp1.y.getValue()) / (pp2.y.getValue() - pp1.y.getValue());
            float ex = toInterpolate * (pp2.x.getValue() - pp1.x.getValue());
            resultX = pp1.x.getValue() + ex + xProperty.getValue();
            resultY = t1 + yProperty.getValue();
        } else {                                    // after, backward: clamp to the end
            resultX = ppn.x.getValue() + xProperty.getValue();
            resultY = ppn.y.getValue() + yProperty.getValue();
        }
    }


    /**
     * The parser must be on the container's start tag. Each Position start tag appends to the
     * existing list, and the matching end tag returns true; parse and IO errors, or reaching the
     * document end, return false.
     */
    public boolean parsePoints(XmlPullParser points, final String endElement) {
        int eventType;
        try {
            xProperty = new AnimatedProperty(context, null, points.getAttributeValue(null, "x"), 0.0f, null, true);
            yProperty = new AnimatedProperty(context, null, points.getAttributeValue(null, "y"), 0.0f, null, true);

            while ((eventType = points.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (points.getName().equals("Position")) {
                        PositionPoint pp = new PositionPoint(
                                new AnimatedProperty(context, null, points.getAttributeValue(null, "x"), 0.0f, null, true),
                                new AnimatedProperty(context, null, points.getAttributeValue(null, "y"), 0.0f, null, true));
                        this.points.add(pp);
                    }
                } else if (eventType == XmlPullParser.END_TAG && points.getName().equals(endElement)) {
                    // determine the axis
                    PositionPoint pp0 = this.points.get(0);
                    PositionPoint pp1 = this.points.get(this.points.size() - 1);
                    // Ties stay horizontal. Example: first (0,0) and last (10,30) give 10 < 30, so
                    // the track is vertical. At least one Position must be read before the end
                    // tag.
                    if (Math.abs(pp0.x.getValue() - pp1.x.getValue()) < Math.abs(pp0.y.getValue() - pp1.y.getValue())) {
                        vertical = true;
                    }
                    return true;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
