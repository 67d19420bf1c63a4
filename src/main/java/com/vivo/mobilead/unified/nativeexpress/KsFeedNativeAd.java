/*
 * Wraps a feed ad from KsAdSDK as a native express ad. load() or onAdSuccess() asks the SDK load
 * manager for a feed ad. The listener keeps the first usable result in feedAd and dispatches a
 * load event. createView() later wraps that ad's view in a FeedAdView. interactionListener
 * forwards click, show and dislike callbacks to the express listener and reports them. The loaded
 * flag, set only in onAdSuccess, decides what getPrice() returns and is passed into every report.
 * createView() does nothing until a load has set feedAd.
 */
package com.vivo.mobilead.unified.nativeexpress;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig2;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.messages.MessageTable;
import com.vivo.mobilead.unified.base.view.adinfo.FeedAdView;
import com.vivo.mobilead.unified.nativead.BaseNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadEvent;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.NetworkTypeHelper;

import java.util.List;

/**
 * Native express ad backed by a Kuaishou feed ad.
 */

public class KsFeedNativeAd extends BaseNativeAd {

    /**
     * Set only by the load callback, and only when the first list entry has a non-null feed view.
     * It stays null after a failed load, which makes createView() return without building a view.
     */
    private KsFeedAd feedAd;

    public KsFeedNativeAd(Context context, AdParams params) {
        super(context, params);
    }

    /**
     * Returns the inherited price only after onAdSuccess has set loaded. Before that, including
     * after a plain load(), it returns -3003.
     */
    @Override
    public int getPrice() {
        if (loaded) {
            return super.getPrice();
        } else {
            return -3003;
        }
    }

    /**
     * Loads without a bid response, so the scene carries no bid data. onAdSuccess is the path that
     * supplies one.
     */
    @Override
    public void load() {
        loadFeedAd(null);
    }

    /**
     * Needs a network, a context, params and a non-empty position id. If any is missing, control
     * falls through to the final dispatch with type 402130. The SDK delivers success or failure
     * later, through the FeedAdListener.
     */
    public void loadFeedAd(String bidResponse) {
        if (NetUtil.isNetworkAvailable() && context != null && params != null && !TextUtils.isEmpty(
            params.getPositionId())) {
            try {
                // A non-numeric id such as "abc" throws NumberFormatException here. The catch
                // below turns that into a 402130 failure event instead of letting it propagate.
                long posId = Long.parseLong(params.getPositionId());
                KsScene.Builder scene = new KsScene.Builder(posId);
                // A null or empty bid response leaves the scene as a plain request.
                if (!TextUtils.isEmpty(bidResponse)) {
                    scene.setBidResponseV2(bidResponse);
                }
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                loadManager.loadConfigFeedAd(scene.build(),
                    new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // The SDK error code is mapped through MessageTable.parseSecondCode,
                            // and errorMsg is carried as the event's request id.
                            dispatchEvent(new AdLoadEvent().setAdCount(
                                AdConstants.AdDefaults.sourceCode)
                                .setType(MessageTable.parseSecondCode(errorCode))
                                .setRequestId(errorMsg).setAutoDownload(false));
                            AdReporter.reportFeedLoadEvent(reportInfo.mediaId, reportInfo.requestId,
                                XorStringDecoder.decodeXor(new byte[]{}, 82),
                                reportInfo.token, 0, 1, 2, errorCode, errorMsg,
                                    AdConstants.AdDefaults.sourceCode,
                                loaded);
                        }

                        @Override
                        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                            // Only the first ad is used, and it counts as usable only if it yields
                            // a feed view for this context. A list whose first ad has no view is
                            // treated like an empty list.
                            if (list != null && list.size() > 0 && list.get(0) != null
                                    && list.get(0).getFeedView(context) != null) {
                                feedAd = list.get(0);
                                dispatchEvent(new AdLoadEvent().setAdCount(
                                        AdConstants.AdDefaults.sourceCode).setAutoDownload(true));
                                AdReporter.reportFeedLoadEvent(reportInfo.mediaId, reportInfo.requestId,
                                    XorStringDecoder.decodeXor(new byte[]{}, 140), reportInfo.token,
                                        0, 1, 1, -10000, "",
                                        AdConstants.AdDefaults.sourceCode, loaded);
                            } else {
                                // An empty list, a null first entry and a missing view all produce
                                // the same 402130 failure.
                                dispatchEvent(new AdLoadEvent().setAdCount(
                                        AdConstants.AdDefaults.sourceCode).setType(
                                        402130).setRequestId(
                                        StringDecryptor.decodeXor(new byte[]{}, 82))
                                        .setAutoDownload(false));
                                AdReporter.reportFeedLoadEvent(reportInfo.mediaId, reportInfo.requestId,
                                    StringDecryptor.decodeXor(new byte[]{}, 242), reportInfo.token,
                                    0, 1, 2, 402130,
                                        StringDecryptor.decodeXor(new byte[]{}, 117),
                                        AdConstants.AdDefaults.sourceCode,
                                    loaded);
                            }
                        }
                    });

                // Reports the request as soon as the load call has been issued, before any
                // callback result arrives. The return skips the fallback failure dispatch at the
                // end of the method.
                AdReporter.reportAdEvent(reportInfo.mediaId, reportInfo.requestId,
                    StringDecryptor.decodeXor(new byte[]{}, 84),
                    1, 0, 1, AdConstants.AdDefaults.sourceCode, 1, loaded);
                return;
            } catch (Exception e) {
                // Any exception while building the scene or starting the load, such as a bad
                // position id, becomes a 402130 failure event. Unlike the callback paths, nothing
                // is sent to AdReporter here.
                dispatchEvent(new AdLoadEvent().setAdCount(AdConstants.AdDefaults.sourceCode).setType(
                                402130).setRequestId(
                                XorStringDecoder.decodeXor(new byte[]{}, 197))
                                .setAutoDownload(false));
                return;
            }
        }

        // Reached only when one of the precondition checks above failed.
        dispatchEvent(new AdLoadEvent().setAdCount(AdConstants.AdDefaults.sourceCode).setType(
                        402130).setRequestId(
                        XorStringDecoder.decodeXor(new byte[]{}, 21))
                        .setAutoDownload(false));
    }

    @Override
    public void onAdSuccess(AdInfo adInfo, long createTime) {
        // An image material is required because the bid response for the follow-up load is read
        // from it. Without one, a 402130 failure is dispatched instead.
        if (adInfo != null && adInfo.getImageMaterial() != null) {
            try {
                // loaded and adModel are set before the SDK load starts. getPrice and the click
                // and show reports therefore see them even if that load later fails.
                this.loaded = true;
                adModel = adInfo;
                loadFeedAd(adInfo.getImageMaterial().getBidResponse());
            } catch (Exception e) {
                dispatchEvent(new AdLoadEvent()
                        .setRequestId(XorStringDecoder.decodeXor(new byte[]{}, 158))
                        .setType(402130)
                        .setAutoDownload(false)
                        .setAdCount(AdConstants.AdDefaults.sourceCode));

            }
        } else {
            dispatchEvent(new AdLoadEvent()
                    .setRequestId(XorStringDecoder.decodeXor(new byte[]{}, 244))
                    .setType(402130)
                    .setAutoDownload(false)
                    .setAdCount(AdConstants.AdDefaults.sourceCode));
        }
    }

    @Override
    public void createView(){
        if (feedAd == null) {
            return;
        }
        View view = feedAd.getFeedView(context);
        if (view == null) {
            return;
        }
        // With videoPolicy 0, video autostarts only when queryNetworkType returns 100. With 1 it
        // always autostarts, and any other value leaves isStart false. Sound is always off.
        int videoPolicy = params.getVideoPolicy();
        boolean isStart = false;
        if (videoPolicy == 0) {
            isStart = NetworkTypeHelper.queryNetworkType(context) == 100;
        } else if (videoPolicy == 1) {
            isStart = true;
        }
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(isStart)
                .build();
        feedAd.setVideoPlayConfig(playConfig);
        // The forwarding of clicks and shows checks expressView, which is only assigned on the
        // next line. Callbacks arriving before that assignment reach only the reporters.
        feedAd.setAdInteractionListener(interactionListener);
        this.expressView = new FeedAdView(context, view, this);
    }

    /**
     * Shared by every createView() call. It casts the inherited listener to
     * UnifiedVivoNativeExpressAdListener before forwarding, so that listener must be of that type.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReporter.reportDurationEvent(StringDecryptor.decodeXor(new byte[]{}, 189),
                String.valueOf(AdConstants.AdDefaults.sourceCode),
                reportInfo.token, reportInfo.requestId, reportInfo.mediaId,
                0, false, loaded);

            AdReporter.reportAdEventSimple(adModel, AdConfig2.AdEventType.clickEvent, null,
                null);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // The show time is measured from the inherited createTime up to the moment the SDK
            // reports the show.
            long endTime = System.currentTimeMillis();
            AdReporter.reportTimedEvent(XorStringDecoder.decodeXor(new byte[]{}, 59),
                String.valueOf(AdConstants.AdDefaults.sourceCode),
                reportInfo.token, reportInfo.requestId, reportInfo.mediaId,
                endTime - createTime, 0, loaded);
            AdReporter.reportAdEventSimple(adModel, AdConfig2.AdEventType.showEvent, null, null);
        }

        // Dislike is forwarded as a close without checking expressView, so the listener may
        // receive null.
        @Override
        public void onDislikeClicked() {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        // Download tips dialog events are ignored.
        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    };
}
