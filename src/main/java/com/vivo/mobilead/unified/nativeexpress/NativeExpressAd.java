/*
 * Adapts an ad delivered through a BitOps loader to the BaseNativeExpressAd flow. startLoad and
 * onAdReady both reach loadAdWithSource, which builds and configures a loader wired to adListener.
 * The listener keeps the first delivered ad in currentAd and renders it. Its callbacks report
 * load, render, exposure and click outcomes through reportError and AdReporter, using slotInfo
 * fields. createView can only wrap an ad after onADLoaded has set currentAd. The loaded flag, set
 * in onAdReady, gates getPrice and is passed along with each AdReporter report.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.ads.callback.AdSize;
import app.ads.sdk.core.callback.BitOps;
import app.ads.sdk.core.callback.PayChannelRegistry;
import app.ads.sdk.common.error.AdError;
import app.ads.sdk.core.options.VideoOptions.VideoOptionsBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.adinfo.NativeExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadEvent;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * Native express ad that loads and renders through a {@link BitOps} loader.
 */
public class NativeExpressAd extends BaseNativeExpressAd {

    public NativeExpressAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public int getPrice() {
        // Until onAdReady has set loaded, this returns the fixed -3002 instead of the base class
        // price.
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }
    /**
     * The ad delivered by the loader.
     */
    private PayChannelRegistry currentAd;

    /**
     * Listener passed to the loader.
     */
    private BitOps.NativeListener adListener = new BitOps.NativeListener() {

        @Override
        public void onADLoaded(List<PayChannelRegistry> ads) {
            // A null list, an empty list or a null first element counts as a failure and is
            // reported with code 402116 to both reportError and AdReporter. Only the first element
            // is ever used, so any further ads in the list are ignored.
            if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                reportError(new AdLoadEvent()
                        .setRawMessage(StringDecryptor.decrypt2(new byte[]{}, 184))
                        .setErrorCode(
                                402116
                        ).setSuccess(false)
                        .setAdType(AdConstants.AdDefaults.AD_TYPE));
                AdReporter.reportLoadOutcome(slotInfo.reportUrl, slotInfo.adSource,
                        XorStringDecoder.decodeXor(new byte[]{}, 187),
                        slotInfo.adToken,
                        0, 1, 2,
                        402116, StringDecryptor.decrypt2(new byte[]{}, 173), AdConstants.AdDefaults.AD_TYPE, loaded);
                return;
            }
            currentAd = ads.get(0);
            // The expire time is copied only when onAdReady has stored adInfo; otherwise the
            // delivered ad keeps its own value.
            if (adInfo != null) {
                currentAd.setExpireTime(adInfo.getExpireTime());
            }
            // The render outcome comes back through onRenderSuccess or onRenderFail below.
            currentAd.render();
        }

        @Override
        public void onRenderFail(PayChannelRegistry adAdapter) {
            reportError(new AdLoadEvent()
                    .setRawMessage(XorStringDecoder.decodeXor(new byte[]{}, 81))
                    .setErrorCode(
                            402116
                    ).setSuccess(false)
                    .setAdType(AdConstants.AdDefaults.AD_TYPE));
            // The failed adapter is destroyed only if the loader passed one.
            if (adAdapter != null) {
                adAdapter.destroy();
            }
            AdReporter.reportLoadOutcome(slotInfo.reportUrl, slotInfo.adSource,
                    XorStringDecoder.decodeXor(new byte[]{}, 180),
                    slotInfo.adToken,
                    0, 1, 2,
                    402116, XorStringDecoder.decodeXor(new byte[]{}, 221), AdConstants.AdDefaults.AD_TYPE, loaded);
        }

        @Override
        public void onRenderSuccess(PayChannelRegistry adAdapter) {
            reportError(new AdLoadEvent()
                    .setAdType(AdConstants.AdDefaults.AD_TYPE)
                    .setSuccess(true));
            // A success is reported with status 1, code -10000 and an empty message, while each
            // failure path uses status 2 with its own error code and message.
            AdReporter.reportLoadOutcome(slotInfo.reportUrl, slotInfo.adSource,
                    XorStringDecoder.decodeXor(new byte[]{}, 74),
                    slotInfo.adToken,
                    0, 1, 1,
                    -10000, "", AdConstants.AdDefaults.AD_TYPE, loaded);
        }

        @Override
        public void onADExposure(PayChannelRegistry adAdapter) {
            // The listener is notified only once createView has built expressView, but the
            // exposure is still reported either way.
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdShow(expressView);
            }
            // This is the elapsed time in milliseconds since loadTime; for example, a loadTime of
            // 1000 and a current time of 3500 give 2500.
            long showDurationTime = System.currentTimeMillis() - loadTime;
            AdReporter.reportTimedEvent(StringDecryptor.decrypt2(new byte[]{}, 93),
                    String.valueOf(AdConstants.AdDefaults.AD_TYPE), slotInfo.adToken,
                    slotInfo.adSource, slotInfo.reportUrl, showDurationTime, 0, loaded);
            AdReporter.reportAdEventSimple(adInfo,
                    AdConfig2.AdEventType.EXPOSURE, null, null);
        }

        @Override
        public void onADClicked(PayChannelRegistry adAdapter) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdClick(expressView);
            }
            // Unlike exposure, a click is reported with a zero duration and a false flag rather
            // than a measured time.
            AdReporter.reportDurationEvent(XorStringDecoder.decodeXor(new byte[]{}, 11),
                    String.valueOf(AdConstants.AdDefaults.AD_TYPE), slotInfo.adToken,
                    slotInfo.adSource, slotInfo.reportUrl, 0, false, loaded);
            AdReporter.reportAdEventSimple(adInfo,
                    AdConfig2.AdEventType.CLICK, null, null);
        }

        @Override
        public void onADClosed(PayChannelRegistry adAdapter) {
            if (expressListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) expressListener).onAdClose(expressView);
            }
        }

        @Override
        public void onADLeftApplication(PayChannelRegistry adAdapter) {
            // no-op
        }

        @Override
        public void onNoAD(AdError adError) {
            // A null adError falls back to code -1 and an empty message. reportError receives the
            // code as mapped by MessageTable.parseFirstCode, while AdReporter receives the raw
            // code.
            String message = "";
            int errorCode = -1;
            if (adError != null) {
                errorCode = adError.getErrorCode();
                message = adError.getErrorMessage();
            }
            reportError(new AdLoadEvent()
                    .setRawMessage(message)
                    .setErrorCode(MessageTable.parseFirstCode(errorCode))
                    .setSuccess(false)
                    .setAdType(AdConstants.AdDefaults.AD_TYPE));
            AdReporter.reportLoadOutcome(slotInfo.reportUrl, slotInfo.adSource,
                    XorStringDecoder.decodeXor(new byte[]{}, 212),
                    slotInfo.adToken,
                    0, 1, 2,
                    errorCode, message, AdConstants.AdDefaults.AD_TYPE, loaded);
        }
    };

    public void loadAdWithSource(String source) {
        // The loader is built only when a callback, params and a non-empty position id are all
        // present; otherwise the code falls through to the 402116 error at the end.
        if (interactionCallback != null && adParams != null
                && !TextUtils.isEmpty(adParams.getPositionId())) {

            int width = adParams.getNativeExpressWidth();
            int resolvedWidth = resolveAdWidth(interactionCallback, width);

            // The -1 width is replaced only by a positive resolved width, and the height stays -2.
            // For example, a resolved width of 360 gives AdSize(360, -2), while a width of 0 keeps
            // AdSize(-1, -2).
            AdSize adSize = new AdSize(-1, -2);
            if (resolvedWidth > 0) {
                adSize = new AdSize(resolvedWidth, -2);
            }

            BitOps loader;
            // A non-empty source selects the constructor that takes it. startLoad passes null, so
            // that path always uses the four-argument form.
            if (!TextUtils.isEmpty(source)) {
                loader = new BitOps(interactionCallback, adSize, adParams.getPositionId(), adListener, source);
            } else {
                loader = new BitOps(interactionCallback, adSize, adParams.getPositionId(), adListener);
            }
            // Video plays automatically and muted, with the policy taken from the ad params.
            VideoOptionsBuilder optionsBuilder = new VideoOptionsBuilder();
            optionsBuilder.setAutoPlay(true);
            optionsBuilder.setVideoPolicy(adParams.getVideoPolicy());
            optionsBuilder.setMuted(true);
            loader.setVideoOptions(optionsBuilder.build());
            loader.setLoadType(1);

            // The early return skips the error report below, so it is reached only when a
            // precondition fails.
            AdReporter.reportAdEvent(slotInfo.reportUrl, slotInfo.adSource, XorStringDecoder.decodeXor(new byte[]{}, 128),
                    1, 0, 1, AdConstants.AdDefaults.AD_TYPE, 1, loaded);
            return;
        }

        reportError(new AdLoadEvent()
                .setAdType(AdConstants.AdDefaults.AD_TYPE)
                .setErrorCode(402116)
                .setRawMessage(StringDecryptor.decrypt2(new byte[]{}, 13))
                .setSuccess(false));
    }

    @Override
    public void startLoad() {
        // The null source makes the loader use its constructor without a source.
        loadAdWithSource((String) null);
    }

    @Override
    public void onAdReady(AdInfo adInfo, long startLoadTime) {
        // Ad data without image material is rejected before loaded is set, so getPrice keeps
        // returning -3002.
        if (adInfo == null || adInfo.getImageMaterial() == null) {
            reportError(new AdLoadEvent()
                    .setRawMessage(StringDecryptor.decrypt2(new byte[]{}, 77))
                    .setErrorCode(
                            402116
                    ).setSuccess(false)
                    .setAdType(AdConstants.AdDefaults.AD_TYPE));
            return;
        }
        try {
            // loaded is set before loadAdWithSource runs, so the reports made there and in later
            // callbacks carry true.
            loaded = true;
            this.adInfo = adInfo;

            // The image material's URL is passed as the loader source. Any exception thrown while
            // building the loader is caught and reported as 402116 instead of propagating.
            loadAdWithSource(adInfo.getImageMaterial().getImageUrl());
        } catch (Exception e) {
            reportError(new AdLoadEvent()
                    .setRawMessage(XorStringDecoder.decodeXor(new byte[]{}, 95))
                    .setErrorCode(
                            402116
                    ).setSuccess(false)
                    .setAdType(AdConstants.AdDefaults.AD_TYPE));
        }
    }

    /**
     * Creates the express view for the loaded ad, if any.
     */
    @Override
    public void createView() {
        // If no ad has been delivered, this does nothing and expressView keeps whatever value it
        // had before.
        if (currentAd != null) {
            expressView = new NativeExpressVideoView(interactionCallback,
                    currentAd,
                    slotInfo.adToken, slotInfo.adSource,
                    slotInfo.reportUrl, this);
        }
    }
}
