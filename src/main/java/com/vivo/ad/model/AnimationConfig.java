/*
 * Holds animation and layout numbers parsed from JSON, each with a built-in fallback, and offers
 * setters to adjust them afterwards. A scale factor starts at 0 and is never read from JSON. The
 * scaled offset getters apply it only once setScale has raised it to at least 0.01. The type stays
 * 1 unless setType changes it.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AnimationConfig implements Serializable {
    /**
     * These seven initial values match the JSON constructor's fallbacks, so both constructors
     * begin from the same numbers for these fields.
     */
    private long durationMs = 500;
    private long intervalMs = 100;
    private float radius = 15;
    private float startOffset = 10;
    private float endOffset = 10;
    private float startPadding = 5;
    private float endPadding = 5;
    private float scale = 0;
    /**
     * The no-argument constructor leaves timeout, threshold and limit at 0. The JSON constructor
     * falls back to 30, -1 and -1 for them instead.
     */
    private float timeout = 0;
    private float threshold = 0;
    private float limit = 0;

    /**
     * Not read by either constructor. It changes only through setType.
     */
    private int type = 1;

    public AnimationConfig() {

    }

    public AnimationConfig(JSONObject json) {
        durationMs = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 185), json, 500);
        intervalMs = JsonParserUtil.getLong(XorStringDecoder.decodeXor(new byte[]{}, 192), json, 100);
        radius = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 31), json, 15);
        startOffset = JsonParserUtil.getFloat(XorStringDecoder.decodeXor(new byte[]{}, 98), json, 10);
        endOffset = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 198), json, 10);
        startPadding = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 37), json, 5);
        endPadding = JsonParserUtil.getFloat(XorStringDecoder.decodeXor(new byte[]{}, 87), json, 5);
        // Unlike the field defaults above, timeout falls back to 30 here.
        timeout = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 75), json, 30);
        // Threshold and limit both fall back to -1 when read from JSON.
        threshold = JsonParserUtil.getFloat(XorStringDecoder.decodeXor(new byte[]{}, 59), json, -1);
        limit = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 106), json, -1);
    }

    public float getRadius() {
        return radius;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A scale below 0.01 returns the offset unscaled; this covers the initial 0 and any negative
     * scale. With startOffset 10 and scale 1.5 the result is 15.
     */
    public float getScaledStartOffset() {
        if (scale < 0.01) {
            return startOffset;
        }
        return startOffset * scale;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public int getType() {
        return type;
    }

    public float getThreshold() {
        return threshold;
    }

    public float getLimit() {
        return limit;
    }

    public float getTimeout() {
        return timeout;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndPadding() {
        return endPadding;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setStartPadding(float startPadding) {
        this.startPadding = startPadding;
    }

    public void setEndOffset(float endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * Follows the same rule as getScaledStartOffset. With endOffset 10, a scale of 0.005 returns
     * 10 and a scale of 2 returns 20.
     */
    public float getScaledEndOffset() {
        if (scale < 0.01) {
            return endOffset;
        }
        return endOffset * scale;
    }

    public void setEndPadding(float endPadding) {
        this.endPadding = endPadding;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getStartPadding() {
        return startPadding;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartOffset(float startOffset) {
        this.startOffset = startOffset;
    }
}
