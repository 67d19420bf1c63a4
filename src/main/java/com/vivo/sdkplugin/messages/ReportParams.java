/*
 * Carries the fields of a message report and converts them to and from a flat string map.
 * toParamMap copies each non-empty field into a caller's map under decoded keys, with the image
 * URL list joined into one string. parseFromMap reads values under its own decoded keys, sets only
 * the non-empty ones, and splits the image string back into a list. getResolvedTitle and
 * getResolvedContent prefer the data of a message that MessageManager holds under this object's
 * adId.
 */
package com.vivo.sdkplugin.messages;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class ReportParams {

    public String sessionId;
    public String packageName;
    public String appVersion;
    public String channel;
    public String title;
    public String content;
    public String reportUrl;
    public String exposureId;
    public String extra;
    /**
     * Stored as a list but sent as one joined string, through joinImageUrls and splitImageUrls.
     */
    public ArrayList<String> imageUrls;
    public String adId;
    public String adTag;
    public String trackId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setExposureId(String exposureId) {
        this.exposureId = exposureId;
    }

    /**
     * Unlike the other setters, a null or empty URL is ignored, so an earlier value survives.
     */
    public void setReportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.reportUrl = url;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAdTag(String tag) {
        this.adTag = tag;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * The map must not be null. Entries under the same keys are replaced, while empty fields are
     * skipped and leave any existing entry in place.
     */
    public void toParamMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.packageName)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 108), this.packageName);
        }

        if (!TextUtils.isEmpty(this.adId)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 75), this.adId);
        }

        if (!TextUtils.isEmpty(this.appVersion)) {
            map.put(XorStringDecoder.decode(new byte[]{}, 172), this.appVersion);
        }

        if (!TextUtils.isEmpty(this.channel)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 254), this.channel);
        }

        if (!TextUtils.isEmpty(this.title)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 0), this.title);
        }

        if (!TextUtils.isEmpty(this.reportUrl)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 202), this.reportUrl);
        }

        if (!TextUtils.isEmpty(this.content)) {
            map.put(XorStringDecoder.decode(new byte[]{}, 19), this.content);
        }

        if (!TextUtils.isEmpty(this.sessionId)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 36), this.sessionId);
        }

        if (!TextUtils.isEmpty(this.adTag)) {
            map.put(XorStringDecoder.decode(new byte[]{}, 143), this.adTag);
        }

        if (!TextUtils.isEmpty(this.exposureId)) {
            map.put(XorStringDecoder.decode(new byte[]{}, 46), this.exposureId);
        }

        if (!TextUtils.isEmpty(this.trackId)) {
            map.put(XorStringDecoder.decode(new byte[]{}, 67), this.trackId);
        }
        // A null or empty list gives null, and a list of only empty URLs gives an empty string.
        // Both are skipped.
        String joinedUrls = ReportParams.joinImageUrls(imageUrls);
        if (!TextUtils.isEmpty(joinedUrls)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 71), joinedUrls);

        }

        if (!TextUtils.isEmpty(this.extra)) {
            map.put(StringDecryptor.decrypt(new byte[]{}, 39), this.extra);

        }
    }

    /**
     * Uses the stored message's title when a message is found under adId and its title is
     * non-empty. Otherwise it falls back to this object's own title, which may be null.
     */
    public String getResolvedTitle() {
        String mTitle = this.title;
        if (!TextUtils.isEmpty(this.adId)) {
            ReportParams message = MessageManager.getInstance().getMessageById(this.adId);
            if (message != null) {
                String resolvedTitle = message.getTitle();
                if (!TextUtils.isEmpty(resolvedTitle)) {
                    mTitle = resolvedTitle;
                }
            }
        }
        return mTitle;
    }

    /**
     * When a message is found, its resolved content is returned even if empty, and that call
     * repeats the lookup with the found message's adId. Without a match, this object's own content
     * is used.
     */
    public String getResolvedContent() {
        String mContent = this.content;
        if (!TextUtils.isEmpty(adId)) {
            ReportParams params = MessageManager.getInstance().getMessageById(this.adId);
            if (params != null) {
                return params.getResolvedContent();
            }
        }
        return mContent;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Does nothing for a null or empty map. A field is set only when its value is non-empty, so
     * fields with no matching value keep what they had.
     */
    public static void parseFromMap(Map<String, String> map, ReportParams params) {
        if (map != null && map.size() > 0) {
            String str = map.get(XorStringDecoder.decode(new byte[]{}, 247));
            if (!TextUtils.isEmpty(str)) {
                params.setPackageName(str);
            }

            str = map.get(XorStringDecoder.decode(new byte[]{}, 138));
            if (!TextUtils.isEmpty(str)) {
                params.setAdId(str);
            }

            str = map.get(XorStringDecoder.decode(new byte[]{}, 249));
            if (!TextUtils.isEmpty(str)) {
                params.setAppVersion(str);
            }

            str = map.get(XorStringDecoder.decode(new byte[]{}, 246));
            if (!TextUtils.isEmpty(str)) {
                params.setChannel(str);
            }

            str = map.get(StringDecryptor.decrypt(new byte[]{}, 114));
            if (!TextUtils.isEmpty(str)) {
                params.setTitle(str);
            }

            str = map.get(StringDecryptor.decrypt(new byte[]{}, 198));
            if (!TextUtils.isEmpty(str)) {
                params.setReportUrl(str);
            }

            str = map.get(StringDecryptor.decrypt(new byte[]{}, 205));
            if (!TextUtils.isEmpty(str)) {
                params.setContent(str);
            }

            str = map.get(StringDecryptor.decrypt(new byte[]{}, 79));
            if (!TextUtils.isEmpty(str)) {
                params.setSessionId(str);
            }

            str = map.get(StringDecryptor.decrypt(new byte[]{}, 100));
            if (!TextUtils.isEmpty(str)) {
                params.setAdTag(str);
            }

            str = map.get(XorStringDecoder.decode(new byte[]{}, 220));
            if (!TextUtils.isEmpty(str)) {
                params.setExposureId(str);
            }
            str = map.get(StringDecryptor.decrypt(new byte[]{}, 180));
            if (!TextUtils.isEmpty(str)) {
                params.setTrackId(str);
            }

            // The image list is replaced only when splitting yields at least one non-empty URL.
            str = map.get(StringDecryptor.decrypt(new byte[]{}, 173));
            if (!TextUtils.isEmpty(str)) {
                ArrayList<String> urls = ReportParams.splitImageUrls(str);
                if (urls != null && urls.size() > 0) {
                    params.setImageUrls(urls);
                }
            }

            str = map.get(StringDecryptor.decrypt(new byte[]{}, 10));
            if (!TextUtils.isEmpty(str)) {
                params.setExtra(str);
            }
        }
    }

    /**
     * Appends the separator after every non-empty URL, so the result ends with one. A list of a,
     * an empty string and b gives a, separator, b, separator. Null and empty entries are dropped.
     */
    private static String joinImageUrls(ArrayList<String> urls) {
        if (urls != null && urls.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    builder.append(url);
                    builder.append(XorStringDecoder.decode(new byte[]{}, 2));
                }
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * Returns null for empty input, otherwise a list that may be empty. String.split treats the
     * separator as a regular expression and drops trailing empty strings, and the loop drops any
     * other empty parts, so a trailing separator adds no empty entry.
     */
    private static ArrayList<String> splitImageUrls(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return null;
        } else {
            ArrayList<String> urls = new ArrayList<>();
            String[] parts = joined.split(StringDecryptor.decrypt(new byte[]{}, 28));
            if (parts != null && parts.length > 0) {
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        urls.add(part);
                    }
                }
            }
            return urls;
        }
    }
}
