/*
 * Holds four margins parsed from JSON, with -1 marking a margin as unset, plus three independent
 * scale factors set afterwards. Each scaled getter multiplies one margin by its own scale only
 * when that scale passes 0.01. Otherwise it returns the raw margin. hasAllMargins and
 * hasRightAndBottomMargins report whether the needed margins are set at all.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class MarginConfig implements Serializable {
    /**
     * The field defaults and the JSON fallbacks are both -1, so a margin that is never supplied
     * reads as unset.
     */
    private float leftMargin = -1;
    private float topMargin = -1;
    private float rightMargin = -1;
    private float bottomMargin = -1;

    /**
     * All three scales start at 0, which every scaled getter treats as no scaling. Only the
     * setters change them.
     */
    private float scale = 0;
    private float horizontalScale = 0;
    private float verticalScale = 0;

    public MarginConfig() {
    }

    public MarginConfig(JSONObject json) {
        leftMargin = JsonParserUtil.getFloat(XorStringDecoder.decodeXor(new byte[]{}, 27), json, -1);
        topMargin = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 113), json, -1);
        rightMargin = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 247), json, -1);
        bottomMargin = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 241), json, -1);
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public float getScaledLeftMargin() {
        // The test is <= here, so a scale of exactly 0.01 returns the margin unscaled.
        // getScaledBottomMargin uses <, so that same scale does multiply there.
        if (scale <= 0.01) {
            return leftMargin;
        }
        // Unset margins are multiplied too: with scale 2 a left margin of -1 returns -2, which is
        // still negative.
        return leftMargin * scale;
    }

    public float getScaledTopMargin() {
        if (scale <= 0.01) {
            return topMargin;
        }
        return topMargin * scale;
    }

    public float getScaledRightMargin() {
        if (scale <= 0.01) {
            return rightMargin;
        }
        return rightMargin * scale;
    }


    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * Uses horizontalScale with a strict < test. A right margin of 8 with horizontalScale 1.5
     * gives 12.
     */
    public float getHorizontallyScaledRightMargin() {
        if (horizontalScale < 0.01) {
            return rightMargin;
        }
        return rightMargin * horizontalScale;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public boolean hasRightAndBottomMargins() {
        // The test is !(x < 0), so 0 counts as set. NaN also passes, because every comparison with
        // NaN is false.
        return !(bottomMargin < 0) && !(rightMargin < 0);
    }

    public boolean hasAllMargins() {
        // All four margins must be non-negative, so a left margin of -1 makes this false even when
        // the other three are set.
        return !(leftMargin < 0) && !(topMargin < 0) && !(bottomMargin < 0) && !(rightMargin < 0);
    }

    public float getScaledBottomMargin() {
        if (scale < 0.01) {
            return bottomMargin;
        }
        return bottomMargin * scale;
    }

    public float getVerticallyScaledBottomMargin() {
        // The test is strict, so a verticalScale of exactly 0.01 scales: a bottom margin of 10
        // then gives 0.1.
        if (verticalScale < 0.01) {
            return bottomMargin;
        }
        return bottomMargin * verticalScale;
    }

    public float getHorizontallyScaledLeftMargin() {
        // The test is <=, unlike getHorizontallyScaledRightMargin, so a horizontalScale of 0.01
        // leaves the left margin unscaled.
        if (horizontalScale <= 0.01) {
            return leftMargin;
        }
        return leftMargin * horizontalScale;
    }

    public float getVerticallyScaledTopMargin() {
        if (verticalScale <= 0.01) {
            return topMargin;
        }
        return topMargin * verticalScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setHorizontalScale(float horizontalScale) {
        this.horizontalScale = horizontalScale;
    }

    public void setVerticalScale(float verticalScale) {
        this.verticalScale = verticalScale;
    }
}
