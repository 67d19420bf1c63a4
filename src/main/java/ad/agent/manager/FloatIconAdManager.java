/*
 * Loads, shows and tears down floating icon ads from the vivo SDK, keeping one SDK ad object per
 * AdItem id in a SparseArray. loadIconAD builds an ad and starts loading it, and its listener
 * reports load, show, click and close events back to the AdItem. Once an ad is ready, further load
 * requests are held in a single pending slot until closeIconAd reopens loading and replays that
 * request. openIconAd reads position and size parameters from the AdItem and shows the loaded ad
 * on the host activity.
 */
package ad.agent.manager;

import ad.manager.AdHost;
import ad.manager.AdItem;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.lifecycle.bridge.SdkManager;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdManager {
    private static final String TAG = null;
    /**
     * True until an ad becomes ready; cleared in onAdReady and set again in closeIconAd.
     */
    private boolean canLoadIconAD;
    /**
     * Set when showAd is called and cleared on close, so onAdFailed can tell a show failure from a
     * load failure.
     */
    private boolean openADed;
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = null;
    /**
     * Holds at most one pending load request; a later request made while loading is blocked
     * overwrites an earlier one.
     */
    private AdItem tADParam = null;

    public FloatIconAdManager() {
        this.canLoadIconAD = true;
    }

    /**
     * If no ad is stored for this id, reports a failure and returns without touching the pending
     * slot or the load flag.
     */
    public void closeIconAd(final AdItem adItem) {
        UnifiedVivoFloatIconAd ad = this.iconAdArray.get(adItem.getId());
        if (ad == null) {
            adItem.reportFailure(StringDecryptor.decrypt(new byte[]{}, 214), StringDecryptor.decrypt(new byte[]{}, 82), "", "");
            return;
        }
        adItem.reportClose();
        ad.destroy();
        this.iconAdArray.remove(adItem.getId());
        this.canLoadIconAD = true;
        AdItem adItem2 = this.tADParam;
        if (adItem2 != null) {
            // Cleared before the call so the request is consumed once; canLoadIconAD is already
            // true, so loadIconAD starts it instead of parking it again.
            this.tADParam = null;
            loadIconAD(adItem2);
        }
    }

    /**
     * Checks the host, its activity and a stored ad in that order, reporting a failure and
     * returning on the first one missing.
     */
    public void openIconAd(final AdItem adItem, AdHost adHost) {
        UnifiedVivoFloatIconAd ad = this.iconAdArray.get(adItem.getId());
        if (adHost == null) {
            adItem.reportFailure(StringDecryptor.decrypt(new byte[]{}, 171), XorStringDecoder.decodeXor(new byte[]{}, 7), "", "");
            return;
        }
        if (adHost.getActivity() == null) {
            adItem.reportFailure(XorStringDecoder.decodeXor(new byte[]{}, 46), StringDecryptor.decrypt(new byte[]{}, 25), "", "");
            return;
        }
        if (ad == null) {
            adItem.reportFailure(XorStringDecoder.decodeXor(new byte[]{}, 133), XorStringDecoder.decodeXor(new byte[]{}, 23), "", "");
            return;
        }
        // Empty parameters fall back to -2 (wrap content)
        int top = -2;
        String widthParam = adItem.getParam(StringDecryptor.decrypt(new byte[]{}, 4));
        // Only an empty string takes the -2 default; non-numeric text makes Integer.parseInt throw
        // NumberFormatException. For example "120" gives width 120, "" gives -2.
        int width = widthParam.length() > 0 ? Integer.parseInt(widthParam) : -2;
        String heightParam = adItem.getParam(StringDecryptor.decrypt(new byte[]{}, 55));
        int height = heightParam.length() > 0 ? Integer.parseInt(heightParam) : -2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        String leftParam = adItem.getParam(XorStringDecoder.decodeXor(new byte[]{}, 180));
        int left = leftParam.length() > 0 ? Integer.parseInt(leftParam) : -2;
        String param = adItem.getParam(XorStringDecoder.decodeXor(new byte[]{}, 120));
        if (param.length() > 0) {
            top = Integer.parseInt(param);
        }
        layoutParams.setMargins(left, top, -1, -1);
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 76), StringDecryptor.decrypt(new byte[]{}, 21) + adItem.getName() + XorStringDecoder.decodeXor(new byte[]{}, 186) + left + StringDecryptor.decrypt(new byte[]{}, 45) + top + XorStringDecoder.decodeXor(new byte[]{}, 194) + width + XorStringDecoder.decodeXor(new byte[]{}, 88) + height);
        // Set before showAd so that a failure reported from here on becomes a show error plus a
        // close rather than a load error.
        this.openADed = true;
        // When left or top was empty, -2 is passed to showAd as that coordinate.
        ad.showAd(adHost.getActivity(), left, top);
    }

    /**
     * Destroys every stored ad and empties the map; canLoadIconAD and the pending request keep
     * their values.
     */
    public void onDestroy() {
        for (int i = 0; i < this.iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd ad = this.iconAdArray.valueAt(i);
            if (ad != null) {
                ad.destroy();
            }
        }
        this.iconAdArray.clear();
    }

    /**
     * While loading is blocked, only parks the item; otherwise the ad is keyed by the item id so
     * callbacks, open and close can find it.
     */
    public void loadIconAD(final AdItem adItem) {
        if (!this.canLoadIconAD) {
            this.tADParam = adItem;
            return;
        }
        AdParams build = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoFloatIconAdListener unifiedVivoFloatIconAdListener = new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 252) + vivoAdError.getCode() + XorStringDecoder.decodeXor(new byte[]{}, 140) + vivoAdError.getMsg());
                // Removing the entry makes later open or close calls for this id report failure;
                // canLoadIconAD is not changed, so a failed load does not block later loads.
                FloatIconAdManager.this.iconAdArray.remove(adItem.getId());
                if (FloatIconAdManager.this.openADed) {
                    adItem.reportShowError(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    adItem.reportClose();
                } else {
                    adItem.reportLoadError(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady() {
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 216), StringDecryptor.decrypt(new byte[]{}, 73) + adItem.getId());
                // Blocks further loads until closeIconAd runs for a closed ad.
                FloatIconAdManager.this.canLoadIconAD = false;
                adItem.reportLoaded();
                adItem.reportReady();
            }

            @Override
            public void onAdShow() {
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 58), StringDecryptor.decrypt(new byte[]{}, 88));
                adItem.reportShow();
                adItem.reportImpression();
            }

            @Override
            public void onAdClick() {
                LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 135), StringDecryptor.decrypt(new byte[]{}, 178));
                adItem.reportClick();
            }

            @Override
            public void onAdClose() {
                LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 168), StringDecryptor.decrypt(new byte[]{}, 44));
                // Reset before closeIconAd, which destroys the ad and may start the pending load.
                FloatIconAdManager.this.openADed = false;
                FloatIconAdManager.this.closeIconAd(adItem);
            }
        };
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(SdkManager.getInstance().getActivityOrCurrent(), build, unifiedVivoFloatIconAdListener);
        // Stored before loadAd so the entry exists by the time any listener callback runs.
        this.iconAdArray.put(adItem.getId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }

    /**
     * Unlike closeIconAd, reports nothing and leaves canLoadIconAD and the pending request
     * unchanged.
     */
    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoFloatIconAd ad = this.iconAdArray.get(adItem.getId());
        if (ad != null) {
            ad.destroy();
            this.iconAdArray.remove(adItem.getId());
        }
    }
}
