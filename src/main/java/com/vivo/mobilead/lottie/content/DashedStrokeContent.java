/*
 * Strokes animated shapes with an optional animated dash pattern for one layer. The constructor
 * turns opacity, width, each dash and the offset into keyframe animations, adds them to the layer,
 * and listens to them so that any value change invalidates the drawable. setContents gathers
 * sibling path contents into PathGroups, each paired with an individually-applied trim path. draw
 * then sets paint alpha, width, dash effect and color filter from current values and strokes each
 * group, trimming it when it has a trim path. The path, trimmedPath, pathMeasure and bounds fields
 * are scratch objects overwritten on every draw and getBounds call.
 */
package com.vivo.mobilead.lottie.content;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.vivo.mobilead.lottie.L;
import com.vivo.mobilead.lottie.LottieDrawable;
import com.vivo.mobilead.lottie.LottieProperty;
import com.vivo.mobilead.lottie.animation.LPaint;
import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.vivo.mobilead.lottie.model.KeyPath;
import com.vivo.mobilead.lottie.model.animatable.AnimatableFloatValue;
import com.vivo.mobilead.lottie.model.animatable.AnimatableIntegerValue;
import com.vivo.mobilead.lottie.model.content.ShapeTrimPath;
import com.vivo.mobilead.lottie.model.layer.BaseLayer;
import com.vivo.mobilead.lottie.utils.MiscUtils;
import com.vivo.mobilead.lottie.utils.Utils;
import com.vivo.mobilead.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class DashedStrokeContent implements DrawingContent, KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
    private final PathMeasure pathMeasure = new PathMeasure();
    private final Path path = new Path();
    private final Path trimmedPath = new Path();
    private final RectF bounds = new RectF();

    /**
     * Filled by setContents. It is appended to, not cleared, and is read in order by draw and
     * getBounds.
     */
    private final List<PathGroup> pathGroups = new ArrayList<>();

    private final LottieDrawable lottieDrawable;
    private final BaseKeyframeAnimation<?, Float> widthAnimation;
    private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
    private final List<BaseKeyframeAnimation<?, Float>> dashAnimations;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;
    public final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sized once to the dash count and refilled from the dash animations on every draw.
     */
    private final float[] dashPattern;

    /**
     * Null unless a COLOR_FILTER callback is set. While null, draw leaves the paint's color filter
     * as it is.
     */
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final BaseLayer layer;

    public DashedStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap capType, Paint.Join joinType, float miterLimit,
        AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashes, AnimatableFloatValue offset) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeCap(capType);
        paint.setStrokeJoin(joinType);
        paint.setStrokeMiter(miterLimit);

        this.opacityAnimation = opacity.createAnimation();
        this.widthAnimation = width.createAnimation();
        if (offset == null) {
            offsetAnimation = null;
        } else {
            this.offsetAnimation = offset.createAnimation();
        }

        dashAnimations = new ArrayList<>(dashes.size());
        dashPattern = new float[dashes.size()];

        for (int i = 0; i < dashes.size(); i++) {
            dashAnimations.add(dashes.get(i).createAnimation());
        }

        // Each animation is added to the layer and gets this object as update listener, so
        // onValueChanged invalidates the drawable whenever any of them changes.
        layer.addAnimation(opacityAnimation);
        layer.addAnimation(widthAnimation);
        for (int i = 0; i < dashAnimations.size(); i++) {
            layer.addAnimation(dashAnimations.get(i));
        }
        if (offsetAnimation != null) {
            layer.addAnimation(offsetAnimation);
        }

        opacityAnimation.addUpdateListener(this);
        widthAnimation.addUpdateListener(this);
        for (int i = 0; i < dashes.size(); i++) {
            dashAnimations.get(i).addUpdateListener(this);
        }
        if (offsetAnimation != null) {
            offsetAnimation.addUpdateListener(this);
        }
    }

    /**
     * Called for any listened animation, including trim paths attached in setContents and a color
     * filter animation.
     */
    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // The loop runs from the end and overwrites on each match, so the trim path kept is the
        // INDIVIDUALLY one with the lowest index in contentsBefore.
        TrimPathContent trimPathContentBefore = null;
        for (int i = contentsBefore.size() - 1; i >= 0; i--) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent &&
                    ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                trimPathContentBefore = (TrimPathContent) content;
            }
        }
        if (trimPathContentBefore != null) {
            trimPathContentBefore.addListener(this);
        }

        TrimPathContent trimPathContentAfter = null;
        PathGroup currentPathGroup = null;
        // Walking backward, each INDIVIDUALLY trim closes the open group and starts a new one, and
        // paths join the open group. For example, after = [P1, T, P2] gives groups {P2, trim from
        // before} and {P1, T}, so a trim applies to the paths listed before it.
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            Content content = contentsAfter.get(i);
            if (content instanceof TrimPathContent &&
                    ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                trimPathContentAfter = (TrimPathContent) content;
                if (currentPathGroup != null) {
                    pathGroups.add(currentPathGroup);
                }
                currentPathGroup = new PathGroup(trimPathContentAfter);
                trimPathContentAfter.addListener(this);
            } else if (content instanceof PathContent) {
                if (currentPathGroup == null) {
                    currentPathGroup = new PathGroup(trimPathContentBefore);
                }
                currentPathGroup.contents.add((PathContent) content);
            }
        }
        // The last group is still open after the loop and is added here.
        if (currentPathGroup != null) {
            pathGroups.add(currentPathGroup);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.beginSection(StringDecryptor.decrypt2(new byte[]{}, 187));
        // A matrix that collapses an axis makes the stroke invisible, so drawing is skipped.
        if (Utils.hasZeroScaleAxis(parentMatrix)) {
            L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 125));
            return;
        }

        // Combines the parent alpha (0..255) with opacity (0..100). For example, parentAlpha 255
        // and opacity 50 give 255/255*50/100*255 = 127.5, truncated to 127.
        int alpha = (int) ((parentAlpha / 255f * ((IntegerKeyframeAnimation) opacityAnimation).getIntValue() /
                100f) * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        // The width is scaled by the matrix: width 2 at scale 3 strokes 6 px. A zero or negative
        // result skips drawing below.
        paint.setStrokeWidth(((FloatKeyframeAnimation) widthAnimation).getFloatValue() * Utils.getScale(parentMatrix));
        if (paint.getStrokeWidth() <= 0) {
            L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 1));
            return;
        }

        applyDashPattern(parentMatrix);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Groups with a trim path are trimmed per content. The others are joined into one path and
        // stroked with a single drawPath call.
        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);

            if (pathGroup.shape != null) {
                drawTrimmedPath(canvas, pathGroup, parentMatrix);
            } else {
                L.beginSection(XorStringDecoder.decodeXor(new byte[]{}, 43));
                path.reset();
                for (int j = pathGroup.contents.size() - 1; j >= 0; j--) {
                    path.addPath(((PathContent) pathGroup.contents.get(j)).getPath(), parentMatrix);
                }
                L.endSection(StringDecryptor.decrypt2(new byte[]{}, 189));
                L.beginSection(XorStringDecoder.decodeXor(new byte[]{}, 210));
                canvas.drawPath(path, paint);
                L.endSection(StringDecryptor.decrypt2(new byte[]{}, 115));
            }
        }
        L.endSection(StringDecryptor.decrypt2(new byte[]{}, 172));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        L.beginSection(StringDecryptor.decrypt2(new byte[]{}, 37));
        path.reset();

        for (int i = 0; i < pathGroups.size(); i++) {
            PathGroup pathGroup = pathGroups.get(i);
            for (int j = 0; j < pathGroup.contents.size(); j++) {
                path.addPath(((PathContent) pathGroup.contents.get(j)).getPath(), parentMatrix);
            }
        }

        path.computeBounds(bounds, false);
        float width = ((FloatKeyframeAnimation) widthAnimation).getFloatValue();
        bounds.set(bounds.left - width / 2, bounds.top - width / 2, bounds.right + width / 2, bounds.bottom + width / 2);
        outBounds.set(bounds);
        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
        L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 202));
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
        KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Only opacity, stroke width and color filter are handled; other properties are ignored. A
        // null color filter callback removes the filter animation.
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            widthAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    private void applyDashPattern(Matrix parentMatrix) {
        L.beginSection(XorStringDecoder.decodeXor(new byte[]{}, 104));
        // With no dash animations the paint's path effect is never set here, so the stroke stays
        // solid.
        if (dashAnimations.isEmpty()) {
            L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 108));
            return;
        }

        float scale = Utils.getScale(parentMatrix);

        for (int i = 0; i < dashAnimations.size(); i++) {
            dashPattern[i] = dashAnimations.get(i).getValue();
            // In DashPathEffect intervals, even indices are dash lengths and odd ones are gaps.
            // These are raised to at least 1 and 0.1 before scaling, so [0, 0] at scale 2 becomes
            // [2, 0.2].
            if (i % 2 == 0) {
                if (dashPattern[i] < 1f) {
                    dashPattern[i] = 1f;
                }
            } else {
                if (dashPattern[i] < 0.1f) {
                    dashPattern[i] = 0.1f;
                }
            }
            dashPattern[i] *= scale;
        }

        // The phase shifts where the pattern starts along the path. Unlike the intervals, it is
        // not multiplied by the scale.
        float offset = offsetAnimation == null ? 0f : offsetAnimation.getValue();

        paint.setPathEffect(new DashPathEffect(dashPattern, offset));
        L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 202));
    }

    private void drawTrimmedPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
        L.beginSection(XorStringDecoder.decodeXor(new byte[]{}, 237));

        if (pathGroup.shape == null) {
            L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 225));
            return;
        }

        path.reset();

        for (int i = pathGroup.contents.size() - 1; i >= 0; i--) {
            path.addPath(((PathContent) pathGroup.contents.get(i)).getPath(), parentMatrix);
        }

        // getLength measures only the current contour, so the loop adds each further contour to
        // get the length of the whole combined path.
        pathMeasure.setPath(path, false);

        float totalLength = pathMeasure.getLength();
        while (pathMeasure.nextContour()) {
            totalLength += pathMeasure.getLength();
        }
        // The offset is in degrees of a full turn, and start and end are percentages. For example,
        // with total 400, offset 90, start 10 and end 50: offset 100, start 140, end 300.
        float offsetLength = pathGroup.shape.getOffset().getValue() * totalLength / 360f;
        float startLength = (pathGroup.shape.getStart().getValue() * totalLength / 100f) + offsetLength;
        float endLength = (pathGroup.shape.getEnd().getValue() * totalLength / 100f) + offsetLength;

        float currentLength = 0;
        // Each content is measured alone, in the same reverse order used to build the combined
        // path. currentLength is where that content begins on the combined length.
        for (int j = pathGroup.contents.size() - 1; j >= 0; j--) {
            trimmedPath.set(((PathContent) pathGroup.contents.get(j)).getPath());
            trimmedPath.transform(parentMatrix);
            pathMeasure.setPath(trimmedPath, false);
            float length = pathMeasure.getLength();
            // This is the wrapped part of a trim whose end passes the total length, and it covers
            // contents at the beginning. For example, with total 400, start 350, end 450 and a
            // first content of length 100, this draws its first half, 0 to 0.5.
            if (endLength > totalLength && endLength - totalLength < currentLength + length &&
                    currentLength < endLength - totalLength) {
                // Draw the segment when the end is greater than the length which wraps around to the
                // beginning.
                float startValue = startLength > totalLength ? (startLength - totalLength) / length : 0;
                float endValue = Math.min((endLength - totalLength) / length, 1);
                Utils.applyTrimPathIfNeeded(trimmedPath, startValue, endValue, 0);
                canvas.drawPath(trimmedPath, paint);
            } else if (currentLength + length < startLength || currentLength > endLength) {
                // Do nothing
            } else if (currentLength + length <= endLength && startLength < currentLength) {
                canvas.drawPath(trimmedPath, paint);
            } else {
                // There are 4 cases:
                // * The start of the segment is before the current length and the end is after the
                //   end length.
                // * The start is before the current length and the end is within the segment.
                // * The start is within the segment and the end is after the current length.
                // * The start is within the segment and the end is within the segment.
                float startValue =
                        startLength < currentLength ? 0 : (startLength - currentLength) / length;
                // Fractions are taken within this content. For example, a content starting at 100
                // with length 100, trimmed from 140 to 300, gets start 0.4 and end 1.
                float endValue = endLength > currentLength + length ? 1 : (endLength - currentLength) / length;
                Utils.applyTrimPathIfNeeded(trimmedPath, startValue, endValue, 0);
                canvas.drawPath(trimmedPath, paint);
            }
            // Advances to where the next content begins on the combined length.
            currentLength += length;
        }
        L.endSection(XorStringDecoder.decodeXor(new byte[]{}, 96));
    }

    /**
     * Paths that are stroked together and the trim path applied to them. The trim path is null
     * when none applies, and draw then strokes the paths untrimmed.
     */
    public static final class PathGroup {
        private final List<PathContent> contents = new ArrayList<>();
        private final TrimPathContent shape;

        private PathGroup(TrimPathContent trimPath) {
            shape = trimPath;
        }
    }
}
