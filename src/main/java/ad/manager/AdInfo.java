/*
 * Holds one ad's identity and link fields, which are set at construction, and its display fields,
 * which are filled later through setDisplayInfo. toJson writes all eight fields into one JSON
 * string. It reads the fields as they are at call time, so calling it before setDisplayInfo writes
 * whatever those display fields hold then.
 */
package ad.manager;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {

    public String adId;
    public String landingUrl;
    public String trackingUrl;
    public String extraData;
    public String imageUrl;
    public String adName;
    public String description;
    /**
     * Stays 0 until setDisplayInfo supplies a value, because an int field has no null state.
     */
    public int style;

    public AdInfo(String adId, String landingUrl, String trackingUrl, String extraData) {
        this.adId = adId;
        this.landingUrl = landingUrl;
        this.trackingUrl = trackingUrl;
        this.extraData = extraData;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Replaces all four display fields in one call, so a caller must pass the current values of
     * any fields it means to keep.
     */
    public void setDisplayInfo(String imageUrl, String adName, String description, int style) {
        this.imageUrl = imageUrl;
        this.adName = adName;
        this.description = description;
        this.style = style;
    }

    /**
     * The JSON keys come from the decoder calls with the given numbers. If any put throws
     * JSONException, the stack trace is printed and an empty string is returned rather than a
     * partly filled object.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 159), this.style);
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 185), this.imageUrl);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, 255), this.adName);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, 57), this.description);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, 25), this.adId);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, 176), this.landingUrl);
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 132), this.trackingUrl);
            jsonObject.put(XorStringDecoder.decodeXor(new byte[]{}, 177), this.extraData);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
