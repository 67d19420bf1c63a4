package ad.sdk.core.nativead.view;

import ads.download.banner.NativeAdCardView;
import app.ads.model.NativeAdData;

import android.content.Context;

/**
 * A native ad as a feed item: its media beside its texts.
 */
public class NativeFeedView extends NativeAdCardView {
    public NativeFeedView(Context context, NativeAdData data) {
        super(context, data);
    }

    @Override
    protected boolean isHorizontal() {
        // Media and texts each take half of the width.
        return true;
    }

    @Override
    public String getAdId() {
        return "feed";
    }
}
