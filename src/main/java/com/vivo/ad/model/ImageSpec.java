/*
 * Describes an image or video slot read from a JSONObject: a name, desc, media and landing URLs,
 * and size limits stored as floats. Minimum sizes and the maximum height are kept unscaled. The Px
 * getters convert positive values with DensityUtils.dip2px and pass zero and negative values
 * through truncated to int. applyDefaults fills in only those size, ratio and desc fields that
 * parsing left at zero or empty, and it must run before isIncomplete can report false for a partly
 * filled spec. computeSize mixes caller sizes with the stored limits into one array for layout
 * code.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ImageSpec implements Serializable {
    private float aspectRatio;
    private String desc;
    private String imageUrl;
    private String landingUrl;
    private float maxHeight;
    private float maxWidth;
    private float minHeight;
    private float minWidth;
    private String name;
    private String videoUrl;

    public ImageSpec(JSONObject object) {
        this.name = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 87), object);
        this.desc = JsonParserUtil.getString(PrimaryStringDecoder.decode(new byte[0], 32), object);
        // The ratio is read with getInt and then widened, so after parsing it always holds a whole
        // number such as 2.0, never 1.5, until setAspectRatio changes it.
        this.aspectRatio = (float) JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 207), object, 0);
        this.minHeight = JsonParserUtil.getFloat(SecondaryStringDecoder.decode(new byte[0], 87), object, 0.0f);
        this.minWidth = JsonParserUtil.getFloat(SecondaryStringDecoder.decode(new byte[0], 130), object, 0.0f);
        this.maxWidth = JsonParserUtil.getFloat(SecondaryStringDecoder.decode(new byte[0], 183), object, 0.0f);
        this.maxHeight = JsonParserUtil.getFloat(PrimaryStringDecoder.decode(new byte[0], 99), object, 0.0f);
        this.imageUrl = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 81), object);
        this.videoUrl = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 196), object);
        this.landingUrl = JsonParserUtil.getString(SecondaryStringDecoder.decode(new byte[0], 56), object);
    }

    /**
     * The array order is width, height, maxHeight, maxWidth. For example, width 100, height 50,
     * minWidth 120, minHeight 40, maxHeight 300.7 and maxWidth 0 give {120, 50, 300, 0}, because
     * the max values are truncated and not scaled.
     */
    public int[] computeSize(int width, int height) {
        return new int[]{(int) Math.max(width, this.minWidth), (int) Math.max(this.minHeight, height), (int) this.maxHeight, (int) this.maxWidth};
    }

    public String getDesc() {
        return this.desc;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public float getMaxWidth() {
        return this.maxWidth;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Both values must be nonzero, so a negative value still counts as set. With maxWidth 0 and
     * maxHeight 200, the result is false.
     */
    public boolean hasMaxSize() {
        return this.maxWidth != 0.0f && this.maxHeight != 0.0f;
    }

    /**
     * This is true as soon as any one of the five checks fails. URLs and max sizes are not
     * checked, so a spec with no image URL can still count as complete.
     */
    public boolean isIncomplete() {
        return this.minWidth == 0.0f || this.minHeight == 0.0f || this.aspectRatio == 0.0f || TextUtils.isEmpty(this.desc) || TextUtils.isEmpty(this.name);
    }

    @Override
    @NonNull
    public String toString() {
        // Alternates labels made by the decoders with field values. StringBuilder.append writes a
        // null desc, name or URL as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(PrimaryStringDecoder.decode(new byte[0], 138));
        sb.append(this.minWidth);
        sb.append(SecondaryStringDecoder.decode(new byte[0], 197));
        sb.append(this.minWidth);
        sb.append(PrimaryStringDecoder.decode(new byte[0], 50));
        sb.append(this.maxHeight);
        sb.append(PrimaryStringDecoder.decode(new byte[0], 188));
        sb.append(this.maxWidth);
        sb.append(PrimaryStringDecoder.decode(new byte[0], 91));
        sb.append(this.desc);
        sb.append(SecondaryStringDecoder.decode(new byte[0], 118));
        sb.append(this.aspectRatio);
        sb.append(SecondaryStringDecoder.decode(new byte[0], 123));
        sb.append(this.name);
        sb.append(PrimaryStringDecoder.decode(new byte[0], 106));
        sb.append(this.imageUrl);
        sb.append(PrimaryStringDecoder.decode(new byte[0], 28));
        sb.append(this.videoUrl);
        sb.append(SecondaryStringDecoder.decode(new byte[0], 233));
        sb.append(this.landingUrl);
        return sb.toString();
    }

    public String getName() {
        return this.name;
    }

    public void setMinHeight(float f) {
        this.minHeight = f;
    }

    public int getMinWidthPx(Context context) {
        float f = this.minWidth;
        // A positive value is scaled. Zero or a negative value is cast to int without scaling, so
        // -1.5 becomes -1.
        return f > 0.0f ? DensityUtils.dip2px(context, f) : (int) f;
    }

    public float getMaxHeightPx(Context context) {
        float f = this.maxHeight;
        // Even though the return type is float, a non-positive value is first truncated through
        // int, so -2.7 becomes -2.0, while a positive value is scaled by dip2px.
        return f > 0.0f ? DensityUtils.dip2px(context, f) : (float) ((int) f);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Uses the fallback (in dp) when no minimum width is set; negative values pass through unscaled. */
    public int getMinWidthPxOr(Context context, float f) {
        float width = this.minWidth;
        // An exact 0 means unset. For example, minWidth 0 with fallback 100 returns dip2px(100),
        // and with fallback -1 it returns -1.
        if (width == 0.0f) {
            return f > 0.0f ? DensityUtils.dip2px(context, f) : (int) f;
        }
        return width < 0.0f ? (int) width : DensityUtils.dip2px(context, width);
    }

    public void setAspectRatio(float f) {
        this.aspectRatio = f;
    }

    public void setMinWidth(float f) {
        this.minWidth = f;
    }

    public int getMinHeightPx(Context context) {
        float f = this.minHeight;
        return f > 0.0f ? DensityUtils.dip2px(context, f) : (int) f;
    }

    /** Uses the fallback (in dp) when no minimum height is set; negative values pass through unscaled. */
    public int getMinHeightPxOr(Context context, float f) {
        float height = this.minHeight;
        if (height == 0.0f) {
            return f > 0.0f ? DensityUtils.dip2px(context, f) : (int) f;
        }
        return height < 0.0f ? (int) height : DensityUtils.dip2px(context, height);
    }

    /**
     * The default width and height are stored unscaled as floats; the Px getters scale them later.
     * Nonzero values, including negative ones, are kept. The setters are called either way, so a
     * kept value is simply written back.
     */
    public void applyDefaults(int defaultWidth, int defaultHeight, float defaultRatio, String desc) {
        float ratio;
        float height;
        float width;
        if (this.minWidth == 0.0f) {
            width = (float) defaultWidth;
        } else {
            width = this.minWidth;
        }
        setMinWidth(width);
        if (this.minHeight == 0.0f) {
            height = (float) defaultHeight;
        } else {
            height = this.minHeight;
        }
        setMinHeight(height);
        if (this.aspectRatio == 0.0f) {
            ratio = defaultRatio;
        } else {
            ratio = this.aspectRatio;
        }
        setAspectRatio(ratio);
        // The passed desc is used only when the current one is null or empty. For example,
        // "banner" stays when the argument is "default", but "" becomes "default".
        if (!TextUtils.isEmpty(this.desc)) {
            desc = this.desc;
        }
        setDesc(desc);
    }
}
