/*
 * Builds price display data for an ad. The label, score and price type come from the ad's
 * AnimationConfig, and validity comes from whether the ad is an install type. The AdInfo2
 * constructor never sets minValue or maxValue, so they stay 0 and isEffective returns false until
 * setMinValue or setMaxValue is called. The getters clamp negative bounds to 0.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

public class AdPriceInfo {
    private String label;
    private double maxValue;
    private double minValue;
    private double score;
    private int type;
    private boolean valid;

    public AdPriceInfo(AdInfo2 adInfo) {
        // With a null adInfo every field keeps its Java default: valid false, label null, numbers
        // 0.
        if (adInfo != null) {
            this.valid = adInfo.isInstallType();
            AnimationConfig ratingInfo = adInfo.getRatingInfo();
            if (ratingInfo != null) {
                // The plain value is used as the label when either range bound is zero or less.
                String value = String.valueOf(ratingInfo.getValue());
                // Uses the "start<sep>end" range when both bounds are set
                this.label = ratingInfo.getRangeStart() > 0.0f && ratingInfo.getRangeEnd() > 0.0f ? ratingInfo.getRangeStart() + StringDecryptor.decrypt2(new byte[]{}, 113) + ratingInfo.getRangeEnd()
                        : value;
                this.score = ratingInfo.getScore();
                this.type = ratingInfo.getPriceType();
            }
        }
    }

    public AdPriceInfo(boolean valid, String label, double score, double minValue, double maxValue, int type) {
        this.valid = valid;
        this.label = label;
        this.score = score;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.type = type;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * A negative stored value is overwritten with 0 here, so the clamp also changes the field
     * itself. isEffective reads the fields directly and does not go through this getter.
     */
    public double getMinValue() {
        if (this.minValue < 0.0d) {
            this.minValue = 0.0d;
        }
        return this.minValue;
    }

    public double getMaxValue() {
        if (this.maxValue < 0.0d) {
            this.maxValue = 0.0d;
        }
        return this.maxValue;
    }

    /**
     * Type 1 needs both bounds above zero, and any other type needs at least one. With min 0 and
     * max 50, type 2 is effective but type 1 is not. Both cases also need valid to be true.
     */
    public boolean isEffective() {
        if (this.type == 1) {
            return this.valid && this.minValue > 0.0d && this.maxValue > 0.0d;
        } else {
            return this.valid && (this.minValue > 0.0d || this.maxValue > 0.0d);
        }
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt2(new byte[]{}, 218) + this.valid + StringDecryptor.decrypt2(new byte[]{}, 159) + this.minValue + StringDecryptor.decrypt2(new byte[]{}, 119) + this.maxValue + XorStringDecoder.decodeXor(new byte[]{}, 252) + this.label + StringDecryptor.decrypt2(new byte[]{}, 106) + this.score + StringDecryptor.decrypt2(new byte[]{}, 81) + this.type + '}';
    }

    public String getLabel() {
        return this.label;
    }

    public double getScore() {
        return this.score;
    }
}
