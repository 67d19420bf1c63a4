/*
 * Renders a native ad's content into this view and then hands the view off for display.
 * Construction runs onAdLoaded when the ad data is ready. That method uses the ad's media view, a
 * cached big bitmap, or an image fetched by URL, and sets the closed flag once content is in
 * place. For a fetched image it also registers click views and calls bindAd, which prepares and
 * starts the ad item, then adds the view to the given host or, with no host, to the AdManager2
 * singleton. Helpers build the branding row, image views and download-progress button text.
 */
package ad.view.base;

import app.codec.xor.StringDecoder;
import app.codec.xor.StringDecryptor;
import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.ads.model.AdClickType;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ui.toast.DensityUtil2;
import app.image.loader.ImageLoader;
import app.config.loader.LogUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.hcrdph.vivo.R;

import java.util.List;

/**
 * 渲染原生广告信息的基础视图
 */
public abstract class BaseAdView extends AbstractAdView {

    public BaseAdView(@NonNull Context context, NativeAdData adParam) {
        this(context, null, adParam);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }


    /**
     * When the ad data is already ready, content is loaded during construction with a null host.
     * Any bindAd reached from that load therefore falls back to
     * AdManager2.getInstance().showAdView.
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adData) {
        super(context, attrs, defStyleAttr, adData);
        if (isReady()) {
            onAdLoaded(null);
        }
    }

    @Override
    public void bindAd(final AdHost pHost, String pReq) {
        // The item is prepared and started before its network state is read. A state of -1 sends a
        // bind-error event instead of the name checks below.
        if (adItem != null) {
            adItem.prepare();
            adItem.start();
            if (adItem.getNetworkState() == -1) {
                AdItem.sendEvent(adItem.resolveName(StringDecryptor.decrypt(new byte[]{}, 220)), AdItem.AdEventNames.BIND_ERROR, adItem.getKey());
            } else {
                if (!StringDecryptor.decrypt(new byte[]{}, 91).equalsIgnoreCase(adItem.resolveName(StringDecryptor.decrypt(new byte[]{}, 12))) && !StringDecoder.decode(new byte[]{}, 97).equalsIgnoreCase(adItem.resolveName(StringDecryptor.decrypt(new byte[]{}, 255)))) {
                    // reset runs only when the item's resolved names match none of the four
                    // compared strings, which needs both nested conditions to be true.
                    if (!StringDecryptor.decrypt(new byte[]{}, 199).equalsIgnoreCase(adItem.resolveName(StringDecoder.decode(new byte[]{}, 238)))
                            && !StringDecryptor.decrypt(new byte[]{}, 98).equalsIgnoreCase(adItem.resolveName(StringDecryptor.decrypt(new byte[]{}, 56)))) {
                        adItem.reset();
                    }
                }
            }
        }
        // Failures while attaching the view are logged and not rethrown, so a caller of bindAd
        // never sees them.
        try {
            if (pHost != null) {
                pHost.addADView(this, pReq);
            } else {
                AdManager2.getInstance().showAdView(this, pReq);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 223), e);
        }
    }

    @Override
    public void render(final AdHost pHost) {
        // Does nothing until onAdLoaded has set closed, so calling render before content is ready
        // has no effect. Once set, it registers the click views if an adapter exists and binds
        // with this view's ad id.
        if (closed) {
            if (adapter != null) {
                onAdClick(adapter.build());
            }
            bindAd(pHost, getAdId());
        }
    }

    /**
     * 处理下载类广告
     *
     * @param adButton
     */
    public void bindDownloadButton(final TextView adButton) {
        // Replaces any listener set earlier on the same ad data. Each callback ignores a null
        // button, so passing null only discards the updates.
        adParam.setDownloadListener(new AdClickType.DownloadListener() {
            @Override
            public void downloadActive(int process) {
                if (adButton != null) {
                    // Progress text is a prefix, the raw progress number, then a suffix.
                    adButton.setText(StringDecoder.decode(new byte[]{}, 168) + process + StringDecoder.decode(new byte[]{}, 59));
                }
            }

            @Override
            public void downloadFinished() {
                if (adButton != null) {
                    adButton.setText(StringDecryptor.decrypt(new byte[]{}, 2));
                }
            }

            @Override
            public void appInstalled() {
                if (adButton != null) {
                    adButton.setText(StringDecryptor.decrypt(new byte[]{}, 190));
                }
            }

            @Override
            public void downloadFailed(int i, String s) {
                // A failed download restores the ad's own button text, but only if that text is
                // non-empty; otherwise the last progress text stays.
                if (adButton != null && !TextUtils.isEmpty(adParam.getButtonText())) {
                    adButton.setText(adParam.getButtonText());
                }
            }
        });
    }


    /**
     * 添加AD标识
     *
     * @param adLogoLayout
     */
    public void addAdBranding(LinearLayout adLogoLayout) {
        if (adParam == null) {
            return;
        }
        // The source label is added only when the ad names a source, so the logo can be the row's
        // only child.
        if (!TextUtils.isEmpty(adParam.getAdSource())) {
            TextView adSource = new TextView(getContext());
            adSource.setId(R.id.tv_source);
            adSource.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 179)));
            adSource.setText(adParam.getAdSource());
            adSource.setPadding(DensityUtil2.dp2px(getContext(), 5), 0, DensityUtil2.dp2px(getContext(), 5), 0);
            adSource.setGravity(Gravity.CENTER);
            adSource.setTextColor(Color.WHITE);
            adSource.setTextSize(10);
            adSource.setText(adParam.getAdSource());
            adLogoLayout.addView(adSource, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        int dpIconInternalHeight = DensityUtil2.dp2px(getContext(), 15);
        int dpIconInternalWidth;
        ImageView adIcon = new ImageView(getContext());
        if (adParam.getAdLogo() != null) {
            // Scales the logo to a 15dp height while keeping its aspect ratio; multiplying before
            // dividing limits integer truncation. For example, a 60x20 logo with a 45px height
            // gives 60*45/20 = 135px wide.
            dpIconInternalWidth = adParam.getAdLogo().getWidth() * dpIconInternalHeight / adParam.getAdLogo().getHeight();
            adIcon.setImageBitmap(adParam.getAdLogo());
        } else {
            // Without a supplied logo, a bundled drawable is shown in a fixed 30dp by 15dp box.
            adIcon.setImageResource(R.drawable.z7i);
            dpIconInternalWidth = DensityUtil2.dp2px(getContext(), 30);
        }
        adIcon.setId(R.id.aut);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpIconInternalWidth, DensityUtil2.dp2px(getContext(), 15));
        params.leftMargin = DensityUtil2.dp2px(getContext(), 10);

        adLogoLayout.addView(adIcon, params);

    }

    public void loadImage(String imageUrl, final ImageLoader.Listener listener) {

        ImageLoader.getInstance6().load(getContext(), imageUrl, listener);
    }

    /**
     * 大图广告的封装
     */
    @Override
    public void onAdLoaded(AdHost host) {

        // The media view takes priority over any bitmap. It is detached from a previous parent
        // first, because a view that still has a parent cannot be added to another one.
        final View mediaView = adParam.getMediaView();

        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            closed = true;
            addChildView(mediaView);
        } else {
            final String imageUrl = getImageUrl();
            // A bitmap cached on the ad data by an earlier successful load is reused, so no second
            // download happens.
            if (adParam.getBigBitmap() != null) { //首先，如果内存当中缓存了，则使用内容
                closed = true;
                setBitmap(adParam.getBigBitmap());
            } else if (TextUtils.isEmpty(imageUrl)) {
                // With no image URL and no cached bitmap the load stops here. The failure is
                // reported on the item, or sent as a load-error event when the network state is
                // -1.
                if (adItem.getNetworkState() != -1) {
                    adItem.report(StringDecoder.decode(new byte[]{}, 223), StringDecryptor.decrypt(new byte[]{}, 246), "", "");
                } else {
                    AdItem.sendEvent(adItem.resolveName(StringDecoder.decode(new byte[]{}, 38)), AdItem.AdEventNames.LOAD_ERROR, adItem.getKey());
                }
                return;
            } else {
                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onLoaded(String iconUrl, Bitmap loadedImage) {
                        // The item can be null by the time the asynchronous load returns, so the
                        // result is only logged.
                        if (adItem == null) {
                            LogUtils.logInfo(StringDecryptor.decrypt(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 163));
                            return;
                        }
                        if (loadedImage == null) {
                            adItem.report(StringDecoder.decode(new byte[]{}, 112), StringDecryptor.decrypt(new byte[]{}, 37), "", "");
                            return;
                        }
                        if (loadedImage.isRecycled()) {
                            adItem.report(StringDecryptor.decrypt(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 20), "", "");
                            return;
                        }
                        // Caching the bitmap lets a later onAdLoaded call take the cached branch
                        // above.
                        adParam.setBigBitmap(loadedImage);
                        closed = true;
                        setBitmap(loadedImage);
                        if (adapter != null) {
                            // Only this asynchronous path registers click views and binds; the
                            // synchronous branches above leave that to render.
                            onAdClick(adapter.build());
                        }
                        bindAd(host, getAdId());
                    }

                    @Override
                    public void onError(String iconUrl, String errMsg) {
                        if (adItem == null) {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 7), StringDecryptor.decrypt(new byte[]{}, 253));
                            return;
                        }
                        // Mirrors the empty-URL case: report on the item unless the network state
                        // is -1, which sends a load-error event.
                        if (adItem.getNetworkState() != -1) {
                            adItem.report(StringDecryptor.decrypt(new byte[]{}, 133), errMsg, "", "");
                        } else {
                            AdItem.sendEvent(adItem.resolveName(StringDecoder.decode(new byte[]{}, 61)), AdItem.AdEventNames.LOAD_ERROR, adItem.getKey());
                        }
                    }
                });
            }
        }
    }

    /**
     * 从adParam中获取图片Url进行下载
     */
    public String getImageUrl() {
        // Returns the first non-empty entry of the image list, else the icon URL, which may itself
        // be null. For example, ["", "b"] yields "b". Null ad data yields null.
        String url = null;
        if (adParam != null) {
            List<String> imgList = adParam.getImageList();
            if (imgList != null && imgList.size() > 0) {
                for (String img : imgList) {
                    if (!TextUtils.isEmpty(img)) {
                        url = img;
                        break;
                    }
                }
            }
            if (url == null) {
                url = adParam.getIconUrl();
            }
        }
        return url;
    }


    public ImageView createImageView(Context context, Bitmap loadedImage) {
        ImageView image = new ImageView(context);

        // CENTER_CROP fills the view and trims the overflow. A null bitmap gets a plain background
        // colour instead of an image.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setTag(StringDecryptor.decrypt(new byte[]{}, 7));
        if (loadedImage != null) {
            image.setImageBitmap(loadedImage);
        } else {
            image.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 101)));
        }
        return image;
    }

    @Override
    public void onAdClick(NativeViewHolder pBanner) {
        // The two registration attempts are caught separately, so a failed cast in one, such as
        // layout params that are not FrameLayout params, does not skip the other.
        try {
            adParam.registerView(pBanner, childViews, (FrameLayout.LayoutParams) pBanner.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logThrowable(StringDecryptor.decrypt(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 94), e);
        }
        try {
            adParam.registerView((ViewGroup) pBanner.getView(), childViews, pBanner.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logThrowable(StringDecryptor.decrypt(new byte[]{}, 80), StringDecryptor.decrypt(new byte[]{}, 99), e);
        }
    }

    public int getRefreshInterval(AdItem item) {
        int interval = item.getIntValue(StringDecryptor.decrypt(new byte[]{}, 17)); // 默认设置成1秒
        // Only negative values fall back to 1000; zero is returned as is. For example, -1 becomes
        // 1000.
        if (interval < 0) {
            interval = 1000;
        }
        return interval;
    }
}
