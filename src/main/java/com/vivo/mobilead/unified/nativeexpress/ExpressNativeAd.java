/*
 * Loads one native express ad through the TTAdNative SDK and relays its lifecycle to the
 * UnifiedVivoNativeExpressAdListener held by the base class. loadAd starts the request, reached
 * from startLoad without bid data or from loadWithAdInfo with bid data. The SDK callback keeps the
 * first ad, attaches interactionListener and the dislike callback, then renders it, and the load
 * is announced as successful only when rendering succeeds. User actions are forwarded with
 * expressView, which createExpressView builds around the stored ad, and every outcome is also
 * reported through AdReporter using reportInfo.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.AdConstants.AdDefaults;
import com.vivo.mobilead.model.ReportEvents.AdEventType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.adinfo.ExpressAdView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadEvent;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.NetworkTypeHelper;
import com.vivo.mobilead.util.TTAdHelper;

import java.util.List;

public class ExpressNativeAd extends BaseNativeExpressAd {
    /**
     * Null until onNativeExpressAdLoad receives a usable ad; destroyed when rendering fails.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Its render callbacks decide the load result, while its other callbacks forward user actions
     * to the listener.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        public void onAdClicked(View view, int i2) {
            // Forwarding needs expressView, which exists only after createExpressView; the click
            // is still reported when it is missing.
            if (ExpressNativeAd.this.listener != null && ExpressNativeAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) ExpressNativeAd.this.listener).onAdClick(ExpressNativeAd.this.expressView);
            }

            AdReporter.reportDurationEvent(XorStringDecoder.decodeXor(new byte[]{}, 33), String.valueOf(AdDefaults.AD_SOURCE), ExpressNativeAd.this.reportInfo.token, ExpressNativeAd.this.reportInfo.requestId, ExpressNativeAd.this.reportInfo.positionId, 0, false, ExpressNativeAd.this.loaded);
            AdReporter.reportAdDetail(ExpressNativeAd.this.adModel, AdEventType.CLICK, null, null);
        }

        public void onAdDismiss() {
            if (ExpressNativeAd.this.listener != null && ExpressNativeAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) ExpressNativeAd.this.listener).onAdClose(ExpressNativeAd.this.expressView);
            }

        }

        public void onAdShow(View view, int i2) {
            if (ExpressNativeAd.this.listener != null && ExpressNativeAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) ExpressNativeAd.this.listener).onAdShow(ExpressNativeAd.this.expressView);
            }
            // Elapsed time since startTime is sent as the duration of the timed show event.
            long currentTimeMillis = System.currentTimeMillis() - ExpressNativeAd.this.startTime;
            AdReporter.reportTimedEvent(XorStringDecoder.decodeXor(new byte[]{}, 251), String.valueOf(AdDefaults.AD_SOURCE), ExpressNativeAd.this.reportInfo.token, ExpressNativeAd.this.reportInfo.requestId, ExpressNativeAd.this.reportInfo.positionId, currentTimeMillis, 0, ExpressNativeAd.this.loaded);
            AdReporter.reportAdDetail(ExpressNativeAd.this.adModel, AdEventType.SHOW, null, null);
        }

        public void onRenderFail(View view, String str, int i2) {
            // A render failure counts as a failed load: the SDK code i2 is mapped through
            // parseThirdCode, and the ad is destroyed after the failure is announced.
            ExpressNativeAd.this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setErrorCode(MessageTable.ThirdParty.parseThirdCode(i2)).setMessage(str).setSuccess(false));
            if (ExpressNativeAd.this.expressAd != null) {
                ExpressNativeAd.this.expressAd.destroy();
            }

            AdReporter.reportAdRequest(ExpressNativeAd.this.reportInfo.positionId, ExpressNativeAd.this.reportInfo.requestId, StringDecryptor.decrypt(new byte[]{}, 182), ExpressNativeAd.this.reportInfo.token, 0, 1, 2, i2, str, AdDefaults.AD_SOURCE, ExpressNativeAd.this.loaded);
        }

        public void onRenderSuccess(View view, float f2, float f3) {
            // Status 1 is reported here, against 2 in every failure report in this class.
            ExpressNativeAd.this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setSuccess(true));
            AdReporter.reportAdRequest(ExpressNativeAd.this.reportInfo.positionId, ExpressNativeAd.this.reportInfo.requestId, StringDecryptor.decrypt(new byte[]{}, 25), ExpressNativeAd.this.reportInfo.token, 0, 1, 1, -10000, "", AdDefaults.AD_SOURCE, ExpressNativeAd.this.loaded);
        }
    };

    public ExpressNativeAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public int getPrice() {
        // Until loaded is true the price is -3001; in the code shown only loadWithAdInfo sets
        // loaded, so a plain startLoad never reaches the base price.
        return !this.loaded ? -3001 : super.getPrice();
    }

    public void loadAd(String bidData) {
        // Requires a ready SDK, a context, params and a non-empty position id; if any check fails,
        // control falls through to the 402114 failure at the end.
        if (TTAdHelper.isSdkReady() && this.context != null) {
            if (this.params != null && !TextUtils.isEmpty(this.params.getPositionId())) {
                int videoPolicy = this.params.getVideoPolicy();
                boolean autoPlay;
                // Policy 0 autoplays only when queryNetworkType returns 100, policy 1 always
                // autoplays, and any other value, such as 2, disables it.
                if (videoPolicy == 0) {
                    autoPlay = NetworkTypeHelper.queryNetworkType(this.context) == 100;
                } else {
                    autoPlay = videoPolicy == 1;
                }

                AdSlot.Builder builder = (new AdSlot.Builder()).setCodeId(this.params.getPositionId()).setIsAutoPlay(autoPlay).setAdCount(1);
                // Null or empty bid data sends a plain request without a bid.
                if (!TextUtils.isEmpty(bidData)) {
                    builder.withBid(bidData);
                }

                int width = this.getExpressViewWidth(this.context, this.params.getNativeExpressWidth());
                // A width of zero or less leaves the accepted size unset; otherwise the width is
                // sent with a height of 0.0.
                if (width > 0) {
                    builder.setExpressViewAcceptedSize((float) width, 0.0F);
                }

                // Asynchronous: the outcome arrives later through the listener callbacks, not from
                // this call.
                TTAdHelper.getAdManager().createAdNative(this.context).loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        ExpressNativeAd.this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setErrorCode(MessageTable.ThirdParty.parseThirdCode(code)).setMessage(message).setSuccess(false));
                        AdReporter.reportAdRequest(ExpressNativeAd.this.reportInfo.positionId, ExpressNativeAd.this.reportInfo.requestId, StringDecryptor.decrypt(new byte[]{}, 123), ExpressNativeAd.this.reportInfo.token, 0, 1, 2, code, message, AdDefaults.AD_SOURCE, ExpressNativeAd.this.loaded);
                    }

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Only the first ad is used; a null or empty list, or a null first
                        // element, fails with 402114.
                        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                            ExpressNativeAd.this.expressAd = ads.get(0);
                            // The interaction listener is attached before render so that the
                            // render callbacks reach it.
                            ExpressNativeAd.this.expressAd.setExpressInteractionListener(ExpressNativeAd.this.interactionListener);
                            ExpressNativeAd.this.bindDislike(ExpressNativeAd.this.expressAd);
                            // Rendering, not loading, produces the final result through
                            // onRenderSuccess or onRenderFail.
                            ExpressNativeAd.this.expressAd.render();
                        } else {
                            ExpressNativeAd.this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setErrorCode(402114).setMessage(StringDecryptor.decrypt(new byte[]{}, 75)).setSuccess(false));
                            AdReporter.reportAdRequest(ExpressNativeAd.this.reportInfo.positionId, ExpressNativeAd.this.reportInfo.requestId, StringDecryptor.decrypt(new byte[]{}, 178), ExpressNativeAd.this.reportInfo.token, 0, 1, 2, 402114, XorStringDecoder.decodeXor(new byte[]{}, 175), AdDefaults.AD_SOURCE, ExpressNativeAd.this.loaded);
                        }

                    }
                });
                // Reported right after dispatch, before any callback runs, so the request is
                // logged whatever the outcome.
                AdReporter.reportAdEvent(this.reportInfo.positionId, this.reportInfo.requestId, XorStringDecoder.decodeXor(new byte[]{}, 29), 1, 0, 1, AdDefaults.AD_SOURCE, 1, this.loaded);
                // Returning here skips the failure notification below, which is meant only for
                // failed preconditions.
                return;
            }
        }
        this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setErrorCode(402114).setMessage(StringDecryptor.decrypt(new byte[]{}, 166)).setSuccess(false));
    }

    @Override
    public void startLoad() {
        // A plain load with no bid data, so loaded stays as it is and getPrice keeps returning
        // -3001 unless loaded was already set.
        this.loadAd((String) null);
    }

    @Override
    public void loadWithAdInfo(AdInfo adInfo, long time) {
        // Image material is required because the bid data is read from it.
        if (adInfo != null && adInfo.getImageMaterial() != null) {
            try {
                // loaded is set before loadAd, so every report in this load carries true; if
                // loadAd throws, loaded stays true while the 402114 failure is sent.
                this.loaded = true;
                this.adModel = adInfo;
                this.loadAd(adInfo.getImageMaterial().getBidData());
            } catch (Exception e) {
                this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setMessage(StringDecryptor.decrypt(new byte[]{}, 162)).setErrorCode(402114).setSuccess(false));
            }

        } else {
            this.notifyLoadResult((new AdLoadEvent()).setAdSource(AdDefaults.AD_SOURCE).setMessage(StringDecryptor.decrypt(new byte[]{}, 115)).setErrorCode(402114).setSuccess(false));
        }
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // The dislike callback needs an Activity, so with any other context no dislike handling is
        // bound.
        if (ad != null && this.context != null && this.context instanceof Activity) {
            ad.setDislikeCallback((Activity) this.context, new TTAdDislike.DislikeInteractionCallback() {
                public void onCancel() {
                }

                // Any dislike choice closes the ad; unlike onAdDismiss, this does not check
                // expressView for null before passing it.
                public void onSelected(int position, String value, boolean enforce) {
                    if (ExpressNativeAd.this.listener != null) {
                        ((UnifiedVivoNativeExpressAdListener) ExpressNativeAd.this.listener).onAdClose(ExpressNativeAd.this.expressView);
                    }

                }

                public void onShow() {
                }
            });
        }

    }

    @Override
    public void createExpressView() {
        // Must run after a successful load, because it wraps the current expressAd and passes this
        // ad object so the view can refer back to it.
        this.expressView = new ExpressAdView(this.context, this.expressAd, this.reportInfo.token, this.reportInfo.requestId, this.reportInfo.positionId, this);
    }
}
