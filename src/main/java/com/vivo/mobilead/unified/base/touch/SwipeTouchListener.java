/*
 * Turns a touch gesture into a directional swipe report. Each ACTION_DOWN resets the recorded
 * path, and every move and the release add a point through addPoint. addPoint keeps only points
 * inside the anchor view's screen bounds that are on the allowed side of the first kept point. On
 * release, the code needs a straight-line travel of at least 200 and a true AdInfo2.isDownloadType
 * check on the direction before it calls getMaxDistance over the kept points. If that distance
 * reaches the threshold, the callback receives the signed direction, the distance and the release
 * coordinates.
 */
package com.vivo.mobilead.unified.base.touch;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * The minimum that getMaxDistance must reach. It is separate from the fixed 200 that the
     * start-to-end check uses.
     */
    private double threshold = 200;
    /**
     * A value of 1 limits kept points to upward movement and 2 to rightward movement. Other values
     * apply no side filter.
     */
    private int direction;
    /**
     * Holds raw screen coordinates. The first entry is the base that every other point is measured
     * from.
     */
    private List<Pair<Float, Float>> points = new ArrayList<>();
    private SwipeCallback listener;
    /**
     * Raw coordinates of the last ACTION_DOWN, used only for the start-to-end distance on release.
     */
    private float startX = 0;
    private float startY = 0;
    private String source;
    private boolean reverse;
    private ViewBase viewBase;
    private View anchorView;

    public SwipeTouchListener(ViewBase viewBase, View view, AdInfo info) {
        this.viewBase = viewBase;
        this.anchorView = view;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public int getDirection() {
        return direction;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getRawX();
            startY = event.getRawY();
            clearPoints();
            addPoint(new Pair<>(startX, startY));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float endX = event.getRawX();
            float endY = event.getRawY();
            addPoint(new Pair<>(endX, endY));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float endX = event.getRawX();
            float endY = event.getRawY();
            addPoint(new Pair<>(endX, endY));
            // Measures the straight distance from the down point to the release point, whatever
            // the path between them. For example, (100,500) to (100,330) gives 170, which ends the
            // gesture without a report even if the finger travelled farther in between.
            double distance = Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(endY - startY, 2));
            // This limit is fixed, so setting threshold below 200 does not let shorter gestures
            // past this gate.
            if (distance >= 200) {
                if (AdInfo2.isDownloadType(direction)) {
                    double slideDistance = getMaxDistance();
                    if (isThresholdReached(slideDistance)) {
                        // directions 1 and 2 report a positive sign, all others a negative one
                        int directionInt = direction == 1 || direction == 2 ? 1 : -1;
                        if (listener != null) {
                            listener.onSwipe(viewBase, reverse, source, directionInt, slideDistance, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                        }
                    }
                } else {
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    public void setListener(SwipeCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the distance of the farthest kept point from the first one. With direction 1, a base
     * at (100,500) and points (100,300) and (100,450), the result is 200. An empty list returns 0.
     * If the down point fell outside the anchor, the base is the first later point that landed
     * inside it.
     */
    public double getMaxDistance() {
        if (!points.isEmpty()) {
            float basedX = points.get(0).first;
            float basedY = points.get(0).second;
            double maxDistance = 0;
            for (int i = 1; i < points.size(); i++) {
                Pair<Float, Float> point = points.get(i);
                float x = point.first;
                float y = point.second;
                // direction 1 only counts points above the start, direction 2 only points to its right
                if (direction == 1) {
                    if (y >= basedY) {
                        continue;
                    }
                } else if (direction == 2) {
                    if (x <= basedX) {
                        continue;
                    }
                }
                double dis = Math.sqrt(Math.pow(x - basedX, 2) + Math.pow(y - basedY, 2));
                if (dis > maxDistance) {
                    maxDistance = dis;
                }
            }
            return maxDistance;
        }
        return 0;
    }

    public boolean isThresholdReached(double distance) {
        return distance >= threshold;
    }

    public void clearPoints() {
        points.clear();
    }

    /**
     * Drops a point without notice in four cases: anchorView is null, either coordinate is null,
     * the point lies below the base for direction 1 or left of it for direction 2, or it falls
     * outside the anchor's on-screen rectangle. The rectangle's edges count as inside.
     */
    public void addPoint(Pair<Float, Float> point) {
        if (anchorView == null) {
            return;
        }
        if (point == null || point.first == null || point.second == null) {
            return;
        }
        if (!points.isEmpty()) {
            Pair<Float, Float> basePoint = points.get(0);
            if (basePoint != null && basePoint.first != null && basePoint.second != null) {
                if (getDirection() == 1) {
                    if (point.second > basePoint.second) {
                        return;
                    }
                } else if (getDirection() == 2) {
                    if (point.first < basePoint.first) {
                        return;
                    }
                }
            }
        }
        // getLocationOnScreen gives the anchor's top-left corner in the same screen coordinates as
        // getRawX and getRawY, so the bounds check compares like with like.
        int[] locationA = new int[2];
        anchorView.getLocationOnScreen(locationA);
        float x = point.first;
        float y = point.second;
        if (y < locationA[1] || y > locationA[1] + anchorView.getHeight()) {
            return;
        }
        if (x < locationA[0] || x > locationA[0] + anchorView.getWidth()) {
            return;
        }
        points.add(point);
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
