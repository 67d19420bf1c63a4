/*
 * Builds an app description from a JSON ad payload, on top of AppDetailInfo, which receives the
 * same object first. The constructor fills each field once through JsonParserUtil lookups. Their
 * keys come from StringDecryptor.decrypt2 and XorStringDecoder.decodeXor. The adStyle argument
 * only changes the default permission mask. After construction the object is read through getters
 * and through two boolean views of int flags, and no method here changes its state.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo extends AppDetailInfo {

    private int privacyFlag;

    private String appTitle;

    private float rating;

    private int category;

    private String packageName2;

    private int versionCode2;

    private String iconUrl2;

    private String versionName;

    private String downloadUrl;

    private int permissionMask;

    private int installOnly;

    private String developerName;

    private long fileSize;

    private String description;

    private String screenshots;

    private String author;

    private String categoryName;

    private String uniqueId;

    private String signature;

    /**
     * Starts at -1, and the constructor also passes -1 as the default to JsonParserUtil.getInt, so
     * -1 consistently marks an unset target SDK.
     */
    private int targetSdk = -1;

    /**
     * Never null after construction: the list is created empty before the array is read, and it
     * holds only the entries whose Permission constructor succeeded.
     */
    private List<Permission> permissions;

    private int priority;

    /**
     * Every lookup reads the same jsonObject. Where a call passes no default argument, the
     * fallback value is left to JsonParserUtil.
     */
    public AppInfo(JSONObject jsonObject, int adStyle) {
        super(jsonObject);
        appTitle = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 82), jsonObject);
        fileSize = JsonParserUtil.getLong(XorStringDecoder.decodeXor(new byte[]{}, 115), jsonObject);
        versionCode2 = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 53), jsonObject);
        developerName = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 62), jsonObject);
        versionName = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 58), jsonObject);
        // Read but not stored
        JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 32), jsonObject);
        downloadUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 160), jsonObject);
        // Style 2 gets 0x7F (127, the low seven bits set), and any other style gets 0x1FF (511,
        // nine bits). The value serves only as the fallback handed to getInt.
        int defaultPermissionMask = adStyle == 2 ? 0x7F : 0x1FF;
        permissionMask = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 220), jsonObject, defaultPermissionMask);
        rating = JsonParserUtil.getFloat(StringDecryptor.decrypt2(new byte[]{}, 92), jsonObject, 0f);
        iconUrl2 = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 226), jsonObject);
        category = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 231), jsonObject);
        packageName2 = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 142), jsonObject);
        targetSdk = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 81), jsonObject, -1);
        priority = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 1), jsonObject, 0);
        privacyFlag = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 51), jsonObject, 0);
        description = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 167), jsonObject);
        screenshots = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 151), jsonObject);
        author = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 28), jsonObject);
        categoryName = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 154), jsonObject);
        uniqueId = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 108), jsonObject);
        signature = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 54), jsonObject);
        permissions = new ArrayList<Permission>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 140), jsonObject);
        // With no array present, permissions stays an empty list rather than null.
        if (jsonArray != null) {
            int index = 0;
            while (index < jsonArray.length()) {
                try {
                    // An element that throws while being read or parsed is dropped silently and
                    // the loop moves on, so the list can be shorter than the array. For example,
                    // three entries with the second malformed yield two permissions in their
                    // original order.
                    permissions.add(new Permission(jsonArray.getJSONObject(index)));
                } catch (Exception e) {}
                index++;
            }
        }
        installOnly = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 108), jsonObject, 0);
    }

    /**
     * Overrides the parent accessor with uniqueId rather than packageName2; packageName2 is
     * reachable only through getPackageName3.
     */
    @Override
    public String getPackageName() {
        return uniqueId;
    }

    public String getPackageName3() {
        return packageName2;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTargetSdk() {
        return targetSdk;
    }

    public int getPermissionMask() {
        return permissionMask;
    }

    public String getIconUrl2() {
        return iconUrl2;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Hands out the field itself, so a caller that changes the list changes what this object
     * holds.
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public String getDescription() {
        return description;
    }

    public float getRating() {
        return rating;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        // Joins a label before each field in a fixed order and ends with getBaseDescription from
        // the parent. Text fields such as title, version name and download URL get a closing
        // quote, while numeric fields such as fileSize, rating, category, permissionMask and
        // priority are printed bare.
        return XorStringDecoder.decodeXor(new byte[]{}, 141) + appTitle + "'"
                + StringDecryptor.decrypt2(new byte[]{}, 162) + fileSize
                + StringDecryptor.decrypt2(new byte[]{}, 85) + versionCode2 + XorStringDecoder.decodeXor(new byte[]{}, 172) + versionName + "'"
                + StringDecryptor.decrypt2(new byte[]{}, 226) + downloadUrl + "'" + StringDecryptor.decrypt2(new byte[]{}, 176) + permissionMask
                + XorStringDecoder.decodeXor(new byte[]{}, 134) + rating + XorStringDecoder.decodeXor(new byte[]{}, 160) + iconUrl2
                + XorStringDecoder.decodeXor(new byte[]{}, 199) + category + XorStringDecoder.decodeXor(new byte[]{}, 21) + packageName2
                + StringDecryptor.decrypt2(new byte[]{}, 69) + priority
                + XorStringDecoder.decodeXor(new byte[]{}, 6) + getBaseDescription() + "}";
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Any nonzero value counts as set, so 2 or -1 both give true, and the parsed default of 0
     * gives false.
     */
    public boolean isPrivacyFlag() {
        return (privacyFlag != 0);
    }

    /**
     * Only exactly 1 counts, so a stored 2 gives false, unlike isPrivacyFlag. The parsed default
     * of 0 also gives false.
     */
    public boolean isInstallOnly() {
        return (installOnly == 1);
    }
}
