/*
 * Chooses, registers and shows embedded native ad views, and keeps two registries keyed by ad id:
 * one for ad data objects and one for live views. dispatchNativeAd fetches the ad's data from
 * AdManager2 and picks a view class from the render type and, for some render types, the open type
 * and sub code. It then hands the view to show, which stores it under its id, binds it to a
 * listener and arranges that closing removes both entries. openEmbeddedAd and showNatSplash reuse
 * show with a fixed view class, while closeNativeAD and closeEmbeddedAd find a registered view by
 * name or by id.
 */
package ad.embedded.view;

import ad.view.base.AdViewCallback;
import ad.view.base.CloseListener;
import ads.download.banner.DownloadBannerView;
import ads.download.banner.JsonBannerView;
import ads.download.banner.NativeAdCardView;
import ads.download.banner.NativeAdDialogView;
import ads.download.banner.NativeAdView;
import ads.download.banner.NativeBannerView;
import ad.sdk.core.nativead.view.NativeFeedView;
import ads.download.banner.NativeImageView;
import ads.download.banner.NativePopupAdView;
import ads.download.banner.OverlayAdView;
import ads.download.banner.SplashView;
import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.ads.model.AdClickType;
import app.ads.model.NativeAdData;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import app.lifecycle.bridge.SdkManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renrato.AdActivity;

import java.util.List;

public class EmbeddedAdController {
    /**
     * Eagerly created single instance; both registries live on it, so all callers share one set of
     * views and data.
     */
    private static final EmbeddedAdController INSTANCE = new EmbeddedAdController();

    public static EmbeddedAdController getInstance() {
        return INSTANCE;
    }

    public String TAG = StringDecryptor.decrypt(new byte[] {}, 213);
    /**
     * Ad data by ad id; putNativeData keeps the first object stored for an id, so a later put for
     * the same id is ignored until removeNativeData clears it.
     */
    private SparseArray<AdClickType> nativeDataArray = new SparseArray<>();
    /**
     * Live views by ad id, filled by show and cleared by the close listener that show installs.
     */
    private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<>();

    /**
     * Splash view created by showNatSplash; show's close listener resets it to null only when the
     * ad id is -1.
     */
    private SplashView nativeSplashView;

    /**
     * Picks the view for the ad's open type and sub code. One open type starts
     * {@link AdActivity} instead and yields no view.
     */
    private AdViewCallback getMsgViewByOpentype(Context context, AdItem adParams, NativeAdData result) {
        String openType = adParams.getOpenType();
        int subCode = adParams.getSubCode();
        AdViewCallback adView = null;
        // The open type is compared against fixed strings in order and the first match wins; an
        // open type that matches none leaves adView null.
        if (openType.equals(StringDecryptor.decrypt(new byte[] {}, 74))) {
            adView = new NativeImageView(context, result);
        } else if (openType.equals(StringDecryptor.decrypt(new byte[] {}, 217))) {
            adView = new NativeAdView(context, result);
        } else if (openType.equals(StringDecryptor.decrypt(new byte[] {}, 97))) {
            // For this open type, sub code 5 gives a download banner, 6, 7 or 8 give a native
            // banner, and any other value gives a dialog; for example, sub code 9 falls through to
            // the dialog.
            if (subCode == 5) {
                adView = new DownloadBannerView(context, result);
            } else if (subCode > 5 && subCode < 9) {
                adView = new NativeBannerView(context, result);
            } else {
                adView = new NativeAdDialogView(context, result);
            }
        } else if (openType.equals(XorStringDecoder.decode(new byte[] {}, 120))) {
            // Sub code 27 reads a nested ad list from an extra: exactly two parsed items with a
            // non-empty extra give an overlay view built from the raw string, fewer than two give
            // a card view, and more than two leave adView null.
            if (subCode == 27) {
                String adInfo = adParams.getExtra(StringDecryptor.decrypt(new byte[] {}, 125));
                List<AdItem> adParamsList = AdManager2.getInstance().parseAdParams(adInfo);
                if (!TextUtils.isEmpty(adInfo) && adParamsList.size() == 2) {
                    adView = new OverlayAdView(context, adInfo);
                } else if (adParamsList != null && adParamsList.size() < 2) {
                    adView = new NativeAdCardView(context, result);
                }
            } else {
                // Sub codes 16 to 18 get a feed view; every other sub code gets a card view.
                switch (subCode) {
                case 16:
                case 17:
                case 18:
                    adView = new NativeFeedView(context, result);
                    break;
                default:
                    adView = new NativeAdCardView(context, result);
                    break;
                }
            }
        } else if (openType.equals(XorStringDecoder.decode(new byte[] {}, 88))) {
            adView = new SplashView(context, result);
        } else if (openType.equals(StringDecryptor.decrypt(new byte[] {}, 183))) {
            // This branch launches an activity carrying the ad id and leaves adView null; NEW_TASK
            // is needed because dispatchNativeAd passes the Application, not an Activity, as the
            // context.
            Intent intent = new Intent(context, AdActivity.class);
            intent.putExtra(StringDecryptor.decrypt(new byte[] {}, 220), adParams.getAdId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return adView;
    }

    private AdViewCallback getMsgViewByOpentype(Context context, List<AdItem> adParams, List<NativeAdData> result) {
        AdViewCallback adView = null;
        for (int i = 0; i < adParams.size(); i++) {
            if (!adParams.get(i).getOpenType()
                    .equals(StringDecryptor.decrypt(new byte[] {}, 251))) {
                return null;
            }
        }
        return adView;
    }

    /**
     * Negative ids are ignored by put, get and remove alike, so an ad with id -1 (the splash case
     * in show) never enters the view registry, and a lookup for it returns null.
     */
    public void putBaseNativeView(int adId, AdViewCallback callback) {
        if (adId >= 0) {
            this.nativeViewArray.put(adId, callback);
        }
    }

    public AdViewCallback getBaseNativeViewById(int adId) {
        if (adId >= 0) {
            return this.nativeViewArray.get(adId);
        }
        return null;
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            this.nativeViewArray.remove(adId);
        }
    }

    /**
     * The cast to AdClickType happens only when no entry exists yet, so the first object stored
     * for an id wins.
     */
    public void putNativeData(int adId, Object object) {
        if (adId >= 0) {
            if (this.nativeDataArray.get(adId) == null) {
                this.nativeDataArray.put(adId, (AdClickType) object);
            }
        }
    }

    public Object getNativeDataById(int adId) {
        if (adId >= 0) {
            return this.nativeDataArray.get(adId);
        }
        return null;
    }

    public Object getNativeData(int adId) {
        return getNativeDataById(adId);
    }

    /**
     * Unlike the other accessors, this method has no negative-id check; a missing id finds no
     * entry and takes the else branch, which only logs.
     */
    public void removeNativeData(int adId) {
        LogUtils.logDebugTraced(TAG, XorStringDecoder.decode(new byte[] {}, 64));
        if (this.nativeDataArray.get(adId) != null) {
            LogUtils.logDebugTraced(TAG,
                    StringDecryptor.decrypt(new byte[] {}, 69)
                            + adId
                            + XorStringDecoder.decode(new byte[] {}, 149)
                            + this.nativeDataArray.size());
            // The size is logged before and after removal, so the registry shrinking by one is
            // visible in the debug log.
            this.nativeDataArray.remove(adId);
            LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt(new byte[] {}, 31) + this.nativeDataArray.size());
        } else {
            LogUtils.logDebugTraced(TAG, StringDecryptor.decrypt(new byte[] {}, 170)
                    + adId);
        }
    }

    /**
     * Registers the view, removes its data again once it closes and binds it to the
     * given listener or to a new one from the manager.
     */
    private void show(AdItem adParam, AdHost adHost, final AdViewCallback callback) {
        // Ad id -1 marks the splash path: that view never enters the registries, so closing it
        // only clears nativeSplashView instead of removing entries.
        callback.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (adParam.getAdId() != -1) {
                    removeBaseNativeView(adParam.getAdId());
                    removeNativeData(adParam.getAdId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adParam.getAdId(), callback);
        // A caller-supplied host takes precedence; otherwise the manager builds a listener from
        // the ad item.
        if (adHost != null) {
            callback.bindAd(adHost);
        } else {
            callback.bindAd(AdManager2.getInstance().createAdListener(adParam));
        }
    }

    /**
     * Builds the view for the ad's render type and shows it, at once or after a short delay.
     */
    public boolean dispatchNativeAd(final AdItem adParam, final AdHost adHost) {
        LogUtils.logDebug(TAG,
                XorStringDecoder.decode(new byte[] {}, 43)
                        + adParam.getAdId());
        // The render type selects the branch below, while the placement only decides whether
        // showing happens at once or after a delay.
        String placement = adParam.getRenderType();
        AdClickType adData = AdManager2.getInstance().getAdView(adParam);
        Application application = SdkManager.getInstance().getApplication();
        NativeAdData nativeAdData = (NativeAdData) adData;
        String local = adParam.getPlacement();
        // Without data there is nothing to render; the cast above is harmless on null, and
        // returning false tells the caller nothing was shown.
        if (adData == null) {
            LogUtils.logDebug(TAG, StringDecryptor.decrypt(new byte[] {}, 30));
            return false;
        }
        AdViewCallback callback = null;
        // In this render type, one open type defers to the open-type chooser, and every other open
        // type gets a popup view, with a tracking step recorded before and after its construction.
        if (placement.equals(XorStringDecoder.decode(new byte[] {}, 91))) {
            if (adParam.getOpenType().equals(XorStringDecoder.decode(new byte[] {}, 245))) {
                callback = getMsgViewByOpentype(application, adParam, nativeAdData);
            } else {
                adParam.trackStep(StringDecryptor.decrypt(new byte[] {}, 166),
                        adParam.getExtra(StringDecryptor.decrypt(new byte[] {}, 248)));
                callback = new NativePopupAdView(application, nativeAdData);
                adParam.trackStep(XorStringDecoder.decode(new byte[] {}, 70),
                        StringDecryptor.decrypt(new byte[] {}, 11));
            }
        } else if (placement.equals(StringDecryptor.decrypt(new byte[] {}, 197))) {
            callback = new SplashView(application, nativeAdData);
        } else if (placement.equals(StringDecryptor.decrypt(new byte[] {}, 127))) {
            callback = getMsgViewByOpentype(application, adParam, nativeAdData);
            // For one specific open type, a null view still counts as handled and returns true
            // before the failure check below.
            if (callback == null && XorStringDecoder.decode(new byte[] {}, 29).equals(adParam.getOpenType())) {
                return true;
            }
        } else {
            // An unknown render type records a step with the placement, drops the stored data and
            // reports failure.
            adParam.recordStep(XorStringDecoder.decode(new byte[] {}, 189),
                    StringDecryptor.decrypt(new byte[] {}, 208)
                            + local);
            LogUtils.logDebug(TAG, XorStringDecoder.decode(new byte[] {}, 253) + local);
            removeNativeData(adParam.getAdId());
            return false;
        }
        // Any remaining null view is a failure: the step is recorded and the stored data is
        // dropped, so a later dispatch for this id can store fresh data through putNativeData.
        if (callback == null) {
            adParam.recordStep(StringDecryptor.decrypt(new byte[] {}, 86),
                    StringDecryptor.decrypt(new byte[] {}, 88));
            LogUtils.logDebug(TAG, XorStringDecoder.decode(new byte[] {}, 46));
            removeNativeData(adParam.getAdId());
            return false;
        }

        // One placement shows at once; every other placement posts show with a 200 ms delay,
        // copying the view into a final local so the Runnable can capture it.
        if (TextUtils.equals(adParam.getPlacement(), XorStringDecoder.decode(new byte[] {}, 35))) {
            show(adParam, adHost, callback);
        } else {
            final AdViewCallback adViewCallback = callback;
            ThreadUtils3.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    show(adParam, adHost, adViewCallback);
                }
            }, 200L);
        }
        return true;
    }

    /**
     * Event type 1 forwards a click to the view registered under the id; other event types are
     * ignored.
     */
    public void eventCallBack(int adId, int eventType, Object object) {
        AdViewCallback adView = nativeViewArray.get(adId);
        switch (eventType) {
        case 1:
            adView.onClick();
            break;
        default:
            break;
        }
    }

    public void closeNativeAdById(int id) {
        AdViewCallback adView = getBaseNativeViewById(id);
        if (adView != null) {
            adView.onShow();
        }
    }

    public void closeNativeAD(String placement) {
        // Scans the stored data for the first entry whose ad name equals the placement and whose
        // id has a live view, acts on that one id only and returns; exceptions during the scan are
        // logged, not rethrown.
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdItem adParams = nativeDataArray.valueAt(i).getADParam();
                LogUtils.logDebugTraced(StringDecryptor.decrypt(new byte[] {}, 16),
                        XorStringDecoder.decode(new byte[] {}, 56)
                                + adParams.getAdName());
                if (TextUtils.equals(adParams.getAdName(), placement)
                        && nativeViewArray.get(adParams.getAdId()) != null) {
                    LogUtils.logInfo(
                            StringDecryptor.decrypt(new byte[] {}, 6),
                            XorStringDecoder.decode(new byte[] {}, 205)
                                    + adParams.getAdId());
                    closeNativeAdById(adParams.getAdId());
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.logThrowable(
                    StringDecryptor.decrypt(new byte[] {}, 252),
                    XorStringDecoder.decode(new byte[] {}, 60),
                    e);
        }
    }

    public boolean openEmbeddedAd(AdClickType baseAd, AdHost glommer) {
        // The data object is cast to NativeAdData for the banner view; a failing cast or
        // construction is caught, printed and reported as false.
        try {
            show(baseAd.getADParam(), glommer,
                    new JsonBannerView(SdkManager.getInstance().getApplication(), (NativeAdData) baseAd));
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    public void showNatSplash(AdClickType ad) {
        // A splash view already present is sent onShow before being replaced by a new one, which
        // is shown with a listener built from the ad item.
        if (nativeSplashView != null) {
            nativeSplashView.onShow();
        }
        AdItem adItem = ad.getADParam();
        nativeSplashView = new SplashView(SdkManager.getInstance().getApplication(), (NativeAdData) ad);
        show(adItem, AdManager2.getInstance().createAdListener(adItem), nativeSplashView);
    }

    public boolean closeEmbeddedAd(AdItem adItem) {
        // Looks up the manager's item with the same id and removes the given item from its sub
        // items before notifying the view registered under that id.
        AdItem item = AdManager2.getInstance().getAdParamById(adItem.getAdId());
        if (item != null) {
            item.removeSubItem(adItem);
            AdViewCallback callback = nativeViewArray.get(adItem.getAdId());
            if (callback != null) {
                callback.onShow();
            }
        }
        return false;
    }

}
