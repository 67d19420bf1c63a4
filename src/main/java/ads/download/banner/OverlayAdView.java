/*
 * Shows native ads side by side in one horizontal row, with one NativeAdCardView for each request
 * whose latest data is NativeAdData. Each card's close leads to onShow, which closes every card,
 * removes the row and tells the overlay's own listener once. bindAd binds each card through an
 * inner host that adds card views to this row at equal widths. It then places the row with the
 * outer host or in the hub's layer.
 */
package ads.download.banner;

import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import ad.view.base.AdViewCallback;
import ad.view.base.CloseListener;
import app.ads.model.NativeAdData;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two native ads side by side, one card each. The requests come as a JSON list of ad parameters; a request whose
 * ad is not loaded is left out. Closing either card closes both.
 */
public class OverlayAdView extends LinearLayout implements AdViewCallback {
    public final List<NativeAdCardView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public OverlayAdView(Context context, String adInfo) {
        super(context);
        setOrientation(HORIZONTAL);
        // Text that is not a JSON array yields no requests, so the row stays empty.
        for (AdItem item : AdManager2.getInstance().parseAdParams(adInfo)) {
            // Looks up the latest request with that id. getAdView also hands its data to the
            // embedded ad controller.
            AdItem loaded = AdManager2.getInstance().getAdParamById(item.getAdId());
            Object data = loaded != null ? AdManager2.getInstance().getAdView(loaded) : null;
            // An unloaded request, or data of another type, makes no card.
            if (data instanceof NativeAdData) {
                NativeAdCardView card = new NativeAdCardView(context, (NativeAdData) data);
                card.setCloseListener(new CloseListener() {
                    @Override
                    public void onClose() {
                        onShow();
                    }
                });
                cards.add(card);
            }
        }
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** Closes both cards and the overlay. */
    @Override
    public void onShow() {
        // The list is copied and cleared first, so a card's close calling back into this method
        // finds no cards and does not loop.
        List<NativeAdCardView> open = new ArrayList<>(cards);
        cards.clear();
        for (NativeAdCardView card : open) {
            card.setCloseListener(null);
            card.onShow();
        }
        ui.toast.DeviceInfo.removeView(this);
        if (closeListener != null) {
            // The listener is cleared before it is called, so it fires at most once.
            CloseListener listener = closeListener;
            closeListener = null;
            listener.onClose();
        }
    }

    @Override
    public void onClick() {
        // Forwards the click to every card still open.
        for (NativeAdCardView card : cards) {
            card.onClick();
        }
    }

    @Override
    public void bindAd(final AdHost adHost) {
        AdHost inner = new AdHost() {
            @Override
            public void addADView(View view, String tag) {
                // Zero width with weight 1 gives each card an equal share of the row.
                addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }

            @Override
            public Activity getActivity() {
                // Without an outer host, the hub's current activity is used.
                return adHost != null ? adHost.getActivity() : AdManager2.getInstance().getCurrentActivity();
            }
        };
        for (NativeAdCardView card : cards) {
            card.bindAd(inner);
        }
        if (adHost != null) {
            // The "overlay" tag also names the hub layer used in the else branch.
            adHost.addADView(this, "overlay");
        } else {
            AdManager2.getInstance().showAdView(this, "overlay");
        }
    }
}
