/*
 * Receives the vivo native ad SDK callbacks for one ad item and turns the first returned response
 * into a NativeAdData. That data gets title, description, icon, logo, button text, images or a
 * video view, and render type, then goes to the item through notifyLoaded and is cached in the
 * manager's mNativeBeans by item id. It also installs the close and view-registration hooks that
 * route back into NativeAdManager. Failures, empty results, shows and clicks are forwarded to the
 * ad item, and an SDK close only asks the manager to stop video.
 */
package ad.agent.manager;

import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.ads.model.NativeAdData;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.image.loader.ImageLoader;
import app.lifecycle.bridge.SdkManager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

public class NativeAdLoadListener implements  NativeAdListener{
    public final NativeAdManager manager;
    public final AdItem adItem;
    public NativeAdLoadListener(NativeAdManager manager, AdItem adItem) {
        this.manager=manager;
        this.adItem=adItem;
    }
    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // A load result arrived, so the item's pending timeout is cancelled before any success or
        // failure is reported.
        adItem.cancelTimeout();
        if (list != null && list.size() > 0) {
            // Only the first response is used, and any further responses in the list are ignored.
            NativeResponse response = list.get(0);
            // A fresh data object is built for each load and is bound to this listener's ad item.
            final NativeAdData data = new NativeAdData(AdManager2.getInstance5().getApplication(), adItem);
            if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
                // The ad-mark logo loads asynchronously, and only the success callback sets the
                // bitmap. On error only a log line is written and the logo stays unset.
                ImageLoader.getInstance6().load(AdManager2.getInstance5().getApplication(), response.getAdMarkUrl(), new ImageLoader.Listener() {
                    @Override
                    public void onError(String msg, String url) {
                        Log.e(StringDecryptor.decrypt2(new byte[]{}, 138),XorStringDecoder.decodeXor(new byte[]{}, 89));
                    }

                    @Override
                    public void onLoaded(String path, Bitmap bitmap) {
                        data.setLogoBitmap(bitmap);
                    }
                });
            }
            /**
             * icon加载
             */
            String iconUrl = response.getIconUrl();
            // A null icon URL leaves the data's icon unset, but an empty string is still stored.
            if (iconUrl != null) {
                data.setIconUrl(iconUrl);
            }

            // The raw response is kept as the data's payload, and registerView later reads it back
            // and casts it to NativeResponse.
            data.setData(response);
            data.setTitle(response.getTitle());
            data.setDesc(response.getDesc());
            // The app status picks one of three button texts: status 0, status 1, or any other
            // value.
            switch (response.getAPPStatus()) {
                case 0:
                    data.setButtonText(XorStringDecoder.decodeXor(new byte[]{}, 129));
                    break;
                case 1:
                    data.setButtonText(StringDecryptor.decrypt2(new byte[]{}, 221));
                    break;
                default:
                    data.setButtonText(StringDecryptor.decrypt2(new byte[]{}, 105));
                    break;
            }
            // The close hook is installed before the material checks, so it is in place even when
            // a path below returns early.
            adItem.setCloseCallback(new AdCloseCallback(this));

            // Binding the ad's views later goes through AdRegistrar to
            // NativeAdManager.registerView, together with this same data object.
            data.setRegisterViewListener(new AdRegistrar(this, data));
            // 填充不同类型数据到对象数组中
            switch (response.getMaterialMode()) {
                case 1:
                    //set图片
                    if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                        // Mode 1 with no image URLs reports empty and returns, so the item gets no
                        // data and nothing is cached.
                        adItem.reportEmpty(StringDecryptor.decrypt2(new byte[]{}, 236),StringDecryptor.decrypt2(new byte[]{}, 54));
                        return;
                    }
                    // The image count picks the render type. For example, 3 URLs select the first
                    // value and exactly 1 URL selects the second.
                    if (response.getImgUrl().size() > 1) {
                        data.setRenderType(XorStringDecoder.decodeXor(new byte[]{}, 169));
                    } else if (response.getImgUrl().size() == 1) {
                        data.setRenderType(StringDecryptor.decrypt2(new byte[]{}, 161));
                    }
                    data.addImages(response.getImgUrl());

                    LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 26),StringDecryptor.decrypt2(new byte[]{}, 60)+adItem.getId());
                    // The data is handed to the item here, and it is put into mNativeBeans only
                    // after the switch ends.
                    adItem.notifyLoaded(data);
                    break;
                case 4:
                    //视频
                     if (response.getImgUrl() != null && response.getImgUrl().size() > 0) {
                        //视频封面
                        if (response.getImgUrl().get(0)!=null) {
                            // Cover images are added only when the first URL is non-null, and a
                            // missing cover does not stop the video path.
                            data.addImages(response.getImgUrl());
                        }
                    }
                    data.setRenderType(StringDecryptor.decrypt2(new byte[]{}, 47));
                    // The player is built on the application context and stored as the data's
                    // media view, which registerView later casts back to NativeVideoView.
                    NativeVideoView nativeVideoView = new NativeVideoView(SdkManager.getInstance().getApplication());
                    data.setMediaView(nativeVideoView);

                    // Each player event is forwarded to the data's media listener, if one is set
                    // at the time of the event, so a listener attached after loading still
                    // receives later events.
                    nativeVideoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 41),XorStringDecoder.decodeXor(new byte[]{}, 150)+vivoAdError.getCode()+XorStringDecoder.decodeXor(new byte[]{}, 41)+vivoAdError.getMsg());
                            // Video errors are passed on with the SDK's own code and message.
                            if (data.getMediaListener() != null)
                                data.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 133),XorStringDecoder.decodeXor(new byte[]{}, 142));
                            if (data.getMediaListener() != null) {
                                // A single SDK start event is reported as two events, first loaded
                                // and then started playing.
                                data.getMediaListener().onVideoLoad();
                                data.getMediaListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 73),XorStringDecoder.decodeXor(new byte[]{}, 187));
                            if (data.getMediaListener() != null)
                                data.getMediaListener().onVideoAdContinuePlay();
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 216),StringDecryptor.decrypt2(new byte[]{}, 19));
                            if (data.getMediaListener() != null)
                                data.getMediaListener().onVideoAdPaused();
                        }

                        @Override
                        public void onVideoCompletion() {
                            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 51),StringDecryptor.decrypt2(new byte[]{}, 69));
                            if (data.getMediaListener() != null)
                                data.getMediaListener().onVideoAdComplete();
                        }

                        @Override
                        public void onVideoCached() {
                            // Caching is only logged and is not forwarded to the media listener.
                            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 121), XorStringDecoder.decodeXor(new byte[]{}, 2));
                        }
                    });
                    LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 175), XorStringDecoder.decodeXor(new byte[]{}, 130)+adItem.getId());
                    adItem.notifyLoaded(data);
                    break;
                default:
                    // For one specific ad type a render type is preset here, and the image branch
                    // below overwrites it whenever a usable first image exists.
                    if (TextUtils.equals(adItem.getAdType(),XorStringDecoder.decodeXor(new byte[]{}, 15))){
                        data.setRenderType(StringDecryptor.decrypt2(new byte[]{}, 150));
                    }

                    // An image list counts as usable only if it is non-empty and its first entry
                    // is non-null.
                    if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                        //set图片
                        if (response.getImgUrl().size() > 1) {
                            data.setRenderType(XorStringDecoder.decodeXor(new byte[]{}, 4));
                        } else if (response.getImgUrl().size() == 1) {
                            data.setRenderType(StringDecryptor.decrypt2(new byte[]{}, 225));

                        }
                        data.addImages(response.getImgUrl());
                    }else {
                        // With no usable image, every ad type except one compared value reports
                        // failure and returns, and that one type carries on with no images.
                        if (!TextUtils.equals(adItem.getAdType(),XorStringDecoder.decodeXor(new byte[]{}, 216))){
                            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 144),StringDecryptor.decrypt2(new byte[]{}, 220));
                            adItem.reportFailure(XorStringDecoder.decodeXor(new byte[]{}, 139),StringDecryptor.decrypt2(new byte[]{}, 241), "", "");
                            return;
                        }
                    }

                    LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 79),XorStringDecoder.decodeXor(new byte[]{}, 125)+adItem.getId());
                    adItem.notifyLoaded(data);
                    break;
            }

            // The data is cached by item id only on paths that did not return early, and it is
            // read back by AdCloseCallback and clearTimeOutAd.
            manager.mNativeBeans.put(adItem.getId(), data);
        } else {
            LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 69),XorStringDecoder.decodeXor(new byte[]{}, 151));
            // A null or empty response list is treated as a failure, with empty code and message
            // fields.
            adItem.reportFailure(StringDecryptor.decrypt2(new byte[]{}, 203), StringDecryptor.decrypt2(new byte[]{}, 58), "", "");     }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 124),XorStringDecoder.decodeXor(new byte[]{}, 124)+adError.getErrorCode()+StringDecryptor.decrypt2(new byte[]{}, 135) +adError.getErrorMsg());
        // The SDK error code is converted to text by concatenation, so code 0 becomes "0".
        adItem.reportFailure(StringDecryptor.decrypt2(new byte[]{}, 240), "", "" + adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {

        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 46), StringDecryptor.decrypt2(new byte[]{}, 135));
        // Show and click events are only logged and then forwarded to the ad item.
        adItem.onAdShow();
    }

    @Override
    public void onAdClose() {
        // An SDK close only stops the tracked video. Removing the cached view and data is left to
        // the item's close callback.
        manager.closeMsg(adItem);
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {

        LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 86), XorStringDecoder.decodeXor(new byte[]{}, 20));
        adItem.onAdClick();
    }

}
