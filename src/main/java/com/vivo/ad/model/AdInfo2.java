/*
 * Describes an ad using an integer type code plus optional layout and animation configs parsed
 * from JSON. The type-check methods map the code onto sets that overlap, so one code can match
 * several of them. For example, 19 counts as direct download, reward, feed (through the reward
 * check), install, deep link and download. isValidAd combines the title, the type and the presence
 * of complete configs to decide whether the ad can be used.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdInfo2 implements Serializable {
    private AnimationConfig ratingInfo;
    /**
     * -1 matches none of the type sets, so an object made with the empty constructor fails every
     * type check until setType is called.
     */
    private int type = -1;
    private String title;

    private MarginConfig iconInfo;
    private MarginConfig videoInfo;
    private MarginConfig endCardInfo;
    private int rank;
    private int count;

    public AdInfo2(JSONObject json) {
        this.title = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 189), json);
        // A missing type key gives -1. A missing count key gives 1 on the last line of the
        // constructor.
        this.type = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 86), json, -1);
        JSONObject imageRatioInfoJson = JsonParserUtil.getObject(XorStringDecoder.decodeXor(new byte[]{}, 184), json);
        // Each nested object is optional. When its key is absent the field stays null, and the
        // validity checks treat null as not valid.
        if (imageRatioInfoJson != null) {
            this.iconInfo = new MarginConfig(imageRatioInfoJson);
        }
        JSONObject videoRatioInfoJson = JsonParserUtil.getObject(XorStringDecoder.decodeXor(new byte[]{}, 26), json);
        if (videoRatioInfoJson != null) {
            this.videoInfo = new MarginConfig(videoRatioInfoJson);
        }
        JSONObject endCardRatioInfoJson = JsonParserUtil.getObject(StringDecryptor.decrypt2(new byte[]{}, 246), json);
        if (endCardRatioInfoJson != null) {
            this.endCardInfo = new MarginConfig(endCardRatioInfoJson);
        }
        JSONObject ratingInfoJson = JsonParserUtil.getObject(XorStringDecoder.decodeXor(new byte[]{}, 252), json);
        if (ratingInfoJson != null) {
            this.ratingInfo = new AnimationConfig(ratingInfoJson);
        }
        this.rank = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 159), json);
        this.count = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 128), json, 1);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MarginConfig getIconInfo() {
        return this.iconInfo;
    }

    public MarginConfig getVideoInfo() {
        return this.videoInfo;
    }

    public int getRank() {
        return this.rank;
    }

    public int getCount() {
        return this.count;
    }

    public MarginConfig getEndCardInfo() {
        return this.endCardInfo;
    }

    public AnimationConfig getRatingInfo() {
        return this.ratingInfo;
    }

    public int getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * True for type 5 (the form type) and for type 11.
     */
    public boolean isCoverType() {
        return isFormType() || this.type == 11;
    }

    public boolean isPromotionType() {
        return this.type == 2 || this.type == 20 || this.type == 16 || this.type == 13;
    }

    public boolean isDirectDownload() {
        return this.type == 1 || this.type == 19 || this.type == 15 || this.type == 12;
    }

    public void setVideoInfo(MarginConfig videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Forwards the value to AnimationConfig.setType. It does nothing when no rating config was
     * parsed or set.
     */
    public void setRatingValue(int ratingValue) {
        if (this.ratingInfo != null) {
            this.ratingInfo.setType(ratingValue);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFeedType() {
        return isFeedType(this.type);
    }

    public static boolean isFeedType(int type) {
        // Every reward type also counts as a feed type. Here 13 and 20 are also promotion types,
        // and 12 and 19 are also direct download types.
        return type == 0 || type == 4 || type == 7 || type == 9 || isRewardType(type);
    }

    public void setRatingInfo(AnimationConfig ratingInfo) {
        this.ratingInfo = ratingInfo;
    }

    public static boolean isFormType(int type) {
        return type == 5;
    }

    public boolean isFormType() {
        return isFormType(this.type);
    }

    public static boolean isRewardType(int type) {
        return type == 13 || type == 18 || type == 12 || type == 14 || type == 21 || type == 19 || type == 20;
    }

    public boolean isRewardType() {
        return isRewardType(this.type);
    }

    public static boolean isInstallType(int type) {
        return type == 3 || type == 4 || type == 7 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 || type == 20 || type == 21;
    }

    public boolean isInstallType() {
        return isInstallType(this.type);
    }

    public boolean isDeepLinkType(int type) {
        return type == 1 || type == 2 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }

    public AdInfo2() {
    }

    public static boolean isDownloadType(int type) {
        return type == 1 || type == 2 || type == 9 || type == 13 || type == 12 || type == 20 || type == 19 || type == 16 || type == 15;
    }

    // Valid when both margins are positive or both are the -1 marker
    public boolean hasValidRating() {
        return this.endCardInfo != null && ((this.endCardInfo.getRightMargin() > 0.0f && this.endCardInfo.getBottomMargin() > 0.0f) || (this.endCardInfo.getRightMargin() == -1.0f && this.endCardInfo.getBottomMargin() == -1.0f));
    }

    public boolean isDownloadType() {
        return isDownloadType(this.type);
    }

    public boolean isCouponType() {
        return this.type == 11;
    }

    /**
     * An empty or null title makes the ad invalid whatever its type. Each type then requires a
     * particular mix of complete configs, where a complete config is non-null with hasAllMargins
     * true.
     */
    public boolean isValidAd() {
        if (TextUtils.isEmpty(this.title)) {
            return false;
        }
        switch (this.type) {
            case 3:
            case 5:
                return this.iconInfo != null && this.iconInfo.hasAllMargins();
            case 6:
                // Type 6 also needs hasValidRating, which reads endCardInfo. It does not read
                // ratingInfo.
                return this.iconInfo != null && this.iconInfo.hasAllMargins() && hasValidRating();
            case 9:
                return this.iconInfo != null && this.iconInfo.hasAllMargins();
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21:
                // These reward types need all three parts: complete icon and video margins plus a
                // valid endCardInfo.
                if (this.iconInfo == null || !this.iconInfo.hasAllMargins() || this.videoInfo == null || !this.videoInfo.hasAllMargins() || !hasValidRating()) {
                    return false;
                }
                return true;
            case 15:
            case 16:
            case 17:
                if (this.iconInfo == null || !this.iconInfo.hasAllMargins() || !hasValidRating()) {
                    return false;
                }
                return true;
            case 18:
                // Type 18 needs complete icon and video margins but no endCardInfo check.
                return (this.iconInfo == null || !this.iconInfo.hasAllMargins() || this.videoInfo == null || !this.videoInfo.hasAllMargins()) ? false : true;
            default:
                // The default branch handles only 0, 1, 2, 4 and 7. Any other code, including -1,
                // 8, 10 and 11, is invalid.
                if (this.type == 1 || this.type == 2) {
                    return (this.iconInfo == null || !this.iconInfo.hasAllMargins() || !hasValidRating()) ? false : true;
                } else {
                    if (this.type == 0 || this.type == 4 || this.type == 7) {
                        return (this.iconInfo == null || !this.iconInfo.hasAllMargins() || this.videoInfo == null || !this.videoInfo.hasAllMargins()) ? false : true;
                    } else {
                        return false;
                    }
                }
        }
    }

    public boolean isEndCardType() {
        return this.type == 6 || this.type == 14 || this.type == 21 || this.type == 17;
    }
}
