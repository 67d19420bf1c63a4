/*
 * Loads one banner ad for each request, keyed by the request's id, and keeps the ad object and its
 * ready view in two sparse arrays. When opened, the view goes into the given host or the hub's
 * shared ad layer. loadBanner must come first, because a view exists only after the SDK's ready
 * callback. Every close, whether from the SDK or the caller, goes through clearTimeOutAd, which
 * takes the view off screen, destroys the ad and forgets both entries. shownView holds the one
 * opened view whose screen area dispatchTouchEvent tests.
 */
package ad.agent.manager;

import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.config.loader.LogUtils;
import ui.toast.DeviceInfo;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Banner ads: loads a banner per request, puts its view into the game's host (or the hub's layer) when opened and
 * takes it away when closed.
 */
public class BannerAdManager {
    private static final String TAG = "BannerAdManager";
    public static final String VIEW_TAG = "banner";

    /**
     * An ad stays here from load until it fails or is cleared; its view enters bannerViews only
     * once the SDK reports it ready.
     */
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    private final SparseArray<View> bannerViews = new SparseArray<>();
    /**
     * The view last opened; it is reset when that view's ad is cleared, so touches stop landing on
     * it at once.
     */
    private View shownView;

    public void loadBanner(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(AdManager2.getInstance5().getCurrentActivity(), params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                bannerViews.put(adItem.getId(), view);
                adItem.reportLoaded();
                adItem.reportReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtils.logDebug(TAG, "failed " + error.getCode() + " " + error.getMsg());
                // A failed load drops the ad, so a later closeBanner for this id returns early and
                // reports no close.
                bannerAds.remove(adItem.getId());
                adItem.reportLoadError(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdShow() {
                adItem.reportShow();
            }

            @Override
            public void onAdClick() {
                adItem.reportClick();
            }

            @Override
            public void onAdClose() {
                closeBanner(adItem);
            }
        });
        // Keeping the ad by id lets openBanner, closeBanner and clearTimeOutAd find it.
        bannerAds.put(adItem.getId(), bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdItem adItem, AdHost host) {
        View view = bannerViews.get(adItem.getId());
        // Opening before the ready callback has arrived reports a failure and shows nothing.
        if (view == null) {
            adItem.reportFailure(TAG, "no banner loaded", "", "");
            return;
        }
        shownView = view;
        // With no host, the hub's shared layer shows the view under VIEW_TAG.
        if (host != null) {
            host.addADView(view, VIEW_TAG);
        } else {
            AdManager2.getInstance().showAdView(view, VIEW_TAG);
        }
    }

    public void closeBanner(AdItem adItem) {
        // Only an ad still held reports a close, so a second close for the same id is silent.
        if (bannerAds.get(adItem.getId()) == null) {
            return;
        }
        clearTimeOutAd(adItem);
        adItem.reportClose();
    }

    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(adItem.getId());
        View view = bannerViews.get(adItem.getId());
        DeviceInfo.removeView(view);
        // shownView is reset only when it is this ad's view, so clearing another id leaves the
        // visible banner's touch area in force.
        if (view != null && view == shownView) {
            shownView = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAds.remove(adItem.getId());
        bannerViews.remove(adItem.getId());
    }

    /** Whether the touch falls on the banner that is on screen. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shownView == null || !shownView.isShown()) {
            return false;
        }
        // Both the visible rect and the raw coordinates are in screen space. For example, a banner
        // at (0,1800)-(1080,1920) catches a tap at raw (500,1850).
        Rect rect = new Rect();
        shownView.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
