/*
 * Loads one interstitial for each request id and keeps it in a sparse array until it fails, closes
 * or is removed; it is shown when the game asks. showAdForRequest needs an earlier loadAd whose ad
 * is still held, and its host argument is unused. Each load's listener keeps its own shown flag,
 * which decides how a failure is reported.
 */
package ad.agent.manager;

import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.config.loader.LogUtils;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Interstitial ads: loads one per request and shows it over the game when the game opens it; the SDK's own close
 * button takes it away.
 */
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";

    /**
     * Once an entry is gone, after a failure, a close, destroyAd or removeAd, showing that id
     * reports a failure.
     */
    private final SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();

    public void loadAd(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AdManager2.getInstance5().getCurrentActivity(), params, new UnifiedVivoInterstitialAdListener() {
            // This flag belongs to one load only. A failure after onAdShow is a show error; one
            // before it is a load error.
            private boolean shown;

            @Override
            public void onAdReady() {
                adItem.reportLoaded();
                adItem.reportReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtils.logDebug(TAG, "failed " + error.getCode() + " " + error.getMsg());
                // The failed ad is dropped, so a later show for this id reports "no interstitial
                // loaded".
                interstitialAds.remove(adItem.getId());
                if (shown) {
                    adItem.reportShowError(error.getCode() + "", error.getMsg());
                } else {
                    adItem.reportLoadError(error.getCode() + "", error.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                shown = true;
                adItem.reportShow();
            }

            @Override
            public void onAdClick() {
                adItem.reportClick();
            }

            @Override
            public void onAdClose() {
                // A closed ad is forgotten, so it cannot be shown twice; the request needs a new
                // loadAd.
                interstitialAds.remove(adItem.getId());
                adItem.reportClose();
            }
        });
        interstitialAds.put(adItem.getId(), ad);
        ad.loadAd();
    }

    public void showAdForRequest(AdItem adItem, AdHost host) {
        UnifiedVivoInterstitialAd ad = interstitialAds.get(adItem.getId());
        if (ad == null) {
            adItem.reportFailure(TAG, "no interstitial loaded", "", "");
            return;
        }
        ad.showAd();
    }

    /** The game gave the ad up: it is not shown again. */
    public void destroyAd(AdItem adItem) {
        interstitialAds.remove(adItem.getId());
    }

    /**
     * Like destroyAd, this only forgets the ad and reports nothing to the request.
     */
    public void removeAd(AdItem adItem) {
        interstitialAds.remove(adItem.getId());
    }
}
