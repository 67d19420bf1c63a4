/*
 * Extends AdInfo2 with video width, height and duration read from the same JSONObject, plus an
 * end-card MarginConfig. isDownloadType is overridden to accept types 1, 2 and 9. isEndCardSmaller
 * compares the end card's scaled right and bottom margins with those of getIconInfo.
 */
package com.vivo.ad.model;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class VideoAd extends AdInfo2 {
    private int duration;
    private MarginConfig endCard;
    private int height;
    private int width;

    public VideoAd(JSONObject object) {
        super(object);
        // With a null object, all of these reads are skipped, so width, height and duration stay 0
        // and endCard stays null.
        if (object != null) {
            JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 212), object);
            this.width = JsonParserUtil.getInt(SecondaryStringDecoder.decode(new byte[0], 204), object);
            this.height = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 188), object);
            this.duration = JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 213), object);
            JsonParserUtil.getInt(PrimaryStringDecoder.decode(new byte[0], 186), object);
            JSONObject endCardObject = JsonParserUtil.getObject(SecondaryStringDecoder.decode(new byte[0], 241), object);
            // Whether the end card is built depends on getIconInfo, not on whether getObject found
            // anything, so endCardObject is passed on as returned.
            if (getIconInfo() != null) {
                this.endCard = new MarginConfig(endCardObject);
            }
        }
    }

    @Override
    public boolean isDownloadType() {
        return getType() == 1 || getType() == 2 || getType() == 9;
    }

    public int getHeight() {
        return this.height;
    }

    public MarginConfig getEndCard() {
        return this.endCard;
    }

    public int getWidth() {
        return this.width;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isEndCardSmaller() {
        MarginConfig iconInfo = getIconInfo();
        MarginConfig endCard = getEndCard();
        // This is true only when both configs exist, both have right and bottom margins, and
        // neither of the icon's scaled margins is greater than the end card's. For example, icon
        // 10/20 against end card 12/20 gives true, but icon right 13 gives false.
        if (iconInfo == null || !iconInfo.hasRightAndBottomMargins() || endCard == null || !endCard.hasRightAndBottomMargins() || iconInfo.getScaledRightMargin() > endCard.getScaledRightMargin() || iconInfo.getScaledBottomMargin() > endCard.getScaledBottomMargin()) {
            return false;
        }
        return true;
    }
}
