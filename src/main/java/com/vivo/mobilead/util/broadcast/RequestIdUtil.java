/*
 * Creates random UUID strings with one substring removed, and stores one as an AdInfo's deeplink
 * URL when its slot configuration meets any of three conditions.
 */
package com.vivo.mobilead.util.broadcast;

import app.codec.xor.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItemRef;

import java.util.List;
import java.util.UUID;

public class RequestIdUtil {

    public static String generateUuid() {
        // Every occurrence of the decoded substring in the UUID text is replaced with an empty
        // string.
        return UUID.randomUUID().toString().replace(StringDecryptor.decrypt(new byte[]{}, 252), "");
    }

    /**
     * Checks run in order: a nonzero layout or video type always overwrites the value; otherwise,
     * if it is still empty, a first item index above 10 sets it; otherwise margin 1 does. Example:
     * layout 0, video 0, first index 11 sets it at the second check. Null adInfo or slot info does
     * nothing.
     */
    public static void fillRequestIds(AdInfo adInfo) {
        if (adInfo != null && adInfo.getSlotInfo() != null) {
            AdConfigModel slotInfo = adInfo.getSlotInfo();
            int layoutType = slotInfo.getLayoutType();
            int videoType = slotInfo.getVideoType();
            if (layoutType != 0 || videoType != 0) {
                adInfo.setDeeplinkUrl(generateUuid());
            }
            if (TextUtils.isEmpty(adInfo.getDeeplinkUrl())) {
                List<AdItemRef> itemList = adInfo.getSlotInfo().getItemList();
                if (itemList != null && itemList.size() > 0) {
                    AdItemRef adItemRef = itemList.get(0);
                    if (adItemRef != null && adItemRef.getIndex() > 10) {
                        adInfo.setDeeplinkUrl(generateUuid());
                    }
                }
            }

            if (TextUtils.isEmpty(adInfo.getDeeplinkUrl()) && slotInfo.getMargin() == 1) {
                adInfo.setDeeplinkUrl(generateUuid());
            }
        }
    }

    /**
     * A null or empty list is ignored; null elements reach fillRequestIds, which skips them.
     */
    public static void fillRequestIdsAll(List<AdInfo> adInfo) {
        if (adInfo != null && !adInfo.isEmpty()) {
            for (AdInfo info : adInfo) {
                fillRequestIds(info);
            }
        }
    }

}
