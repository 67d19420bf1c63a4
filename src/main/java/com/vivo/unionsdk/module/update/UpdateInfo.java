/*
 * Plain data record describing an update package, with conversion to and from a flat JSON object
 * whose keys are decoded at runtime. toJson writes seven fields and returns an empty string as
 * soon as any put fails. fromJson reads the same seven fields and returns null if the text is not
 * valid JSON or any key is missing or has the wrong type. Ordering compares versionCode alone, so
 * higher codes sort later.
 */
package com.vivo.unionsdk.module.update;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import org.json.JSONObject;

public class UpdateInfo implements Comparable<UpdateInfo> {
    public String packageName;

    public String downloadUrl;

    public String versionName;

    public int versionCode;

    public boolean forceUpdate;

    public int updateType;

    public int patchSize;

    /**
     * Compares by versionCode alone: 12 against 10 gives 2, so this instance sorts after the
     * other; a null argument counts as smaller and yields 1.
     */
    @Override
    public int compareTo(UpdateInfo other) {
        if (other == null) {
            return 1;
        }
        return this.versionCode - other.versionCode;
    }

    @Override
    public String toString() {
        // Places the JSON form between two decoded strings; if toJson fails, the middle part is
        // empty.
        return XorStringDecoder.decode(new byte[]{}, 132) + toJson(this) + StringDecryptor.decrypt(new byte[]{}, 
122);
    }

    /**
     * Each put has its own try, so any failure returns an empty string rather than a partial
     * object; a null updateInfo fails at the first field access inside a try and therefore also
     * yields an empty string.
     */
    public static String toJson(UpdateInfo updateInfo) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
        } catch (Exception e) {
            return "";
        }
        String packageNameKey = XorStringDecoder.decode(new byte[]{}, 3);
        try {
            // JSONObject.put with a null value removes the key rather than storing it, so a null
            // packageName, downloadUrl or versionName is simply left out of the output.
            jsonObject.put(packageNameKey, updateInfo.packageName);
        } catch (Exception e) {
            return "";
        }
        String versionCodeKey = StringDecryptor.decrypt(new byte[]{}, 
58);
        try {
            jsonObject.put(versionCodeKey, updateInfo.versionCode);
        } catch (Exception e) {
            return "";
        }
        String updateTypeKey = XorStringDecoder.decode(new byte[]{}, 119);
        try {
            jsonObject.put(updateTypeKey, updateInfo.updateType);
        } catch (Exception e) {
            return "";
        }
        String downloadUrlKey = XorStringDecoder.decode(new byte[]{}, 185);
        try {
            jsonObject.put(downloadUrlKey, updateInfo.downloadUrl);
        } catch (Exception e) {
            return "";
        }
        String versionNameKey = XorStringDecoder.decode(new byte[]{}, 50);
        try {
            jsonObject.put(versionNameKey, updateInfo.versionName);
        } catch (Exception e) {
            return "";
        }
        String patchSizeKey = StringDecryptor.decrypt(new byte[]{}, 
182);
        try {
            jsonObject.put(patchSizeKey, updateInfo.patchSize);
        } catch (Exception e) {
            return "";
        }
        String forceUpdateKey = XorStringDecoder.decode(new byte[]{}, 112);
        try {
            jsonObject.put(forceUpdateKey, updateInfo.forceUpdate);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * All seven keys are required, because getString, getInt and getBoolean throw when a key is
     * absent or cannot be coerced; the catch turns that, or a null or malformed string, into a
     * null return, so callers must check the result for null.
     */
    public static UpdateInfo fromJson(String result) {
        try {
            UpdateInfo updateInfo = new UpdateInfo();
            JSONObject jsonObject = new JSONObject(result);
            String packageNameKey = XorStringDecoder.decode(new byte[]{}, 13);
            String packageNameValue = jsonObject.getString(packageNameKey);
            updateInfo.packageName = packageNameValue;
            String versionCodeKey = StringDecryptor.decrypt(new byte[]{}, 
255);
            int versionCodeValue = jsonObject.getInt(versionCodeKey);
            updateInfo.versionCode = versionCodeValue;
            String updateTypeKey = XorStringDecoder.decode(new byte[]{}, 68);
            int updateTypeValue = jsonObject.getInt(updateTypeKey);
            updateInfo.updateType = updateTypeValue;
            String downloadUrlKey = StringDecryptor.decrypt(new byte[]{}, 
4);
            String downloadUrlValue = jsonObject.getString(downloadUrlKey);
            updateInfo.downloadUrl = downloadUrlValue;
            String versionNameKey = XorStringDecoder.decode(new byte[]{}, 255);
            String versionNameValue = jsonObject.getString(versionNameKey);
            updateInfo.versionName = versionNameValue;
            String patchSizeKey = StringDecryptor.decrypt(new byte[]{}, 
179);
            int patchSizeValue = jsonObject.getInt(patchSizeKey);
            updateInfo.patchSize = patchSizeValue;
            String forceUpdateKey = XorStringDecoder.decode(new byte[]{}, 64);
            boolean forceUpdateValue = jsonObject.getBoolean(forceUpdateKey);
            updateInfo.forceUpdate = forceUpdateValue;
            return updateInfo;
        } catch (Exception e) {
            return null;
        }
    }
}
