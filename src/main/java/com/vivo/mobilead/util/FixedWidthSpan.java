/*
 * Text span that reports a fixed width and draws nothing, so the characters it covers become blank
 * space of exactly that width.
 */
package com.vivo.mobilead.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class FixedWidthSpan extends ReplacementSpan {
    private final int width;
    /**
     * Constructor.
     *
     * @param width the width reported by getSize
     */
    public FixedWidthSpan(int width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The paint, text and range are ignored, so every use reports the same width.
        return width;
    }

    @Override
    public void draw(
            Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

    }
}
