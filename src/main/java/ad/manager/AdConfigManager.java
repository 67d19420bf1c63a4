package ad.manager;

import app.ads.model.AdClickType;

import android.text.TextUtils;

/**
 * Finds the loaded native ad of a slot.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The ad data of the latest loaded request whose slot key or id is slotId, or null. */
    public AdClickType findSlot(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }
        AdItem found = null;
        // Matches the slot key, or the numeric slot id as text, so "12" matches slot id 12.
        // Requests with no ad data are skipped.
        for (AdItem item : AdItem.getItems()) {
            if (item.getAdData() != null
                    && (slotId.equals(item.getSlotKey()) || slotId.equals(String.valueOf(item.getSlotId())))
                    && (found == null || item.getLoadTime() >= found.getLoadTime())) {
                found = item;
            }
        }
        return found != null ? found.getAdData() : null;
    }
}
