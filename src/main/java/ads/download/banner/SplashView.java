/*
 * Builds a full-screen splash ad view. initView picks one of two layouts from LaunchConfig's
 * orientation and registers view ids with a NativeViewHolder.Builder. It fills the title,
 * description and button text from adParam, shows the host app's own label, version and icon, and
 * attaches the layout to this view. A CountDownTimer created in initView and started by bindAd
 * counts down in closeView and calls onShow when it ends; onShow cancels it, so the close tap and
 * expiry end the same way. Ad media then comes through addChildView or setBitmap, both of which
 * use the adContainer and bottomBar fields that initView sets.
 */
package ads.download.banner;

import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import ad.manager.AdHost;
import ad.manager.AdItem;
import app.launch.config.LaunchConfig;
import app.image.loader.ImageLoader;
import app.config.loader.LogUtils;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.loading.LoadingView;
import com.adview.AdContainer;
import com.sf.app.vivo.R;

public class SplashView extends BaseAdView {

    /**
     * Built in code rather than inflated, and given the bottom_bar id so the builder can register
     * it. It is placed at the bottom-right of adContainer and passed to addAdBranding. A view can
     * have only one parent, so only one of addChildView and the non-null path of setBitmap can add
     * it.
     */
    public LinearLayout bottomBar;

    /**
     * Stays null until initView runs, which is why bindAd and onShow check it before use.
     */
    public CountDownTimer countDownTimer;
    public ViewGroup rootView;
    public TextView closeView;
    public AdContainer adContainer;

    public SplashView(Context context, NativeAdData param) {
        super(context, param);
    }

    @Override
    public void onShow() {
        // Cancelling first stops later ticks and a second onFinish once the view is shown, whether
        // by the close tap or by the timer itself.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onShow();
    }

    @Override
    public void bindAd(AdHost context, String id) {
        super.bindAd(context, id);
        // The countdown starts only after the base class has bound the ad; if initView has not run
        // yet there is no timer to start.
        if (countDownTimer != null) countDownTimer.start();
    }

    @Override
    public String getAdId() {
        // Returns whatever StringDecryptor.decrypt2 yields for these fixed arguments.
        return StringDecryptor.decrypt2(new byte[]{}, 17);
    }

    /**
     * Reads the host application's own package, not the advertised one. Only NameNotFoundException
     * is caught; in that case the three views keep their layout values.
     */
    public final void bindAppInfo() {
        // 加载控件
        TextView mAppTitle = rootView.findViewById(R.id.app_name);
        TextView mAppDesp = rootView.findViewById(R.id.app_version);
        ImageView mIcon = rootView.findViewById(R.id.app_icon);
        // 读取apk信息
        PackageManager pm = getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getContext().getPackageName(), 0);
            int appnameid = info.applicationInfo.labelRes;
            String appname = getContext().getResources().getString(appnameid);
            mAppTitle.setText(appname);
            mAppDesp.setText(info.versionName);
            // 设置图标
            mIcon.setImageDrawable(info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // 按配置选择布局
        int orientation = LaunchConfig.getInstance().getOrientation();
        // Orientation 0 selects splash_default here and container mode 0 below; any other value
        // selects splash_alternate and mode 1.
        if (orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_default, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_alternate, null);
        }
        TextView mTitle = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        adContainer = rootView.findViewById(R.id.ad_container);
        TextView mDesc = rootView.findViewById(R.id.desc_text);
        final LoadingView loadingView = rootView.findViewById(R.id.download_button);
        // Giving the label inside the loading view the button_label id lets the builder refer to
        // it. Each id below goes to the builder in the role shown, and the builder is kept in the
        // inherited adapter field.
        loadingView.getLabel().setId(R.id.button_label);
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.bottom_bar);
        // 设置viewCache
        NativeViewHolder.Builder vcBuilder = new NativeViewHolder.Builder(rootView);
        vcBuilder.setTitleId(R.id.button_label);
        vcBuilder.setMediaId(R.id.title_text);
        vcBuilder.setDescId(R.id.desc_text);
        vcBuilder.setTitleId2(R.id.ad_container);
        vcBuilder.setIconId(R.id.bottom_bar);
        adapter = vcBuilder;

        if (orientation == 0) {
            adContainer.setMode(0);
        } else {
            adContainer.setMode(1);
        }
        // Runs for 4000 ms with a tick every 100 ms. Integer division turns 3950 ms into 3, shown
        // as 4; 2100 ms gives 2, shown as 3. A tick at 4000 ms gives 4, which fails the < 4 test,
        // so the first one leaves closeView untouched.
        countDownTimer = new CountDownTimer(4 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timeLeft = millisUntilFinished / 1000;
                if (closeView != null) {
                    if (timeLeft < 4) {
                        closeView.setVisibility(View.VISIBLE);
                        closeView.setText(XorStringDecoder.decodeXor(new byte[]{}, 98) + (timeLeft + 1) + StringDecryptor.decrypt2(new byte[]{}, 117));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Expiry takes the same path as the close tap, so the timer cancels itself through
                // onShow.
                onShow();
            }
        };

        View mAdLabel = rootView.findViewById(R.id.ad_label);
        mAdLabel.setBackgroundColor(Color.WHITE);
        // 取消padding，在代码中显式修改layoutParams,约束
        mAdLabel.setPadding(0, 0, 0, 0);
        // The cast assumes the ad label's parent in both layouts is a FrameLayout. Clearing
        // padding and margins makes the white background fit the label exactly.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mAdLabel.getLayoutParams();
        frameLayoutParams.setMargins(0, 0, 0, 0);
        mAdLabel.setLayoutParams(frameLayoutParams);
        childViews.add(mAdLabel);
        // 设置信息
        if (adParam == null) {
            return;
        }

        if (loadingView != null) {
            // Both colors come from decoded strings run through Color.parseColor, which throws
            // IllegalArgumentException on a format it cannot read.
            loadingView.setCenterColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 206)));
            loadingView.setRingColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 47)));
        }

        // Fallbacks: an empty description becomes an empty string, while an empty title or button
        // text is replaced by a decoded default.
        String mBuyDes, mTitleDes, mBuyDesName;
        // 读取文字
        if (!TextUtils.isEmpty(adParam.getDesc()))
            mBuyDes = adParam.getDesc();
        else
            mBuyDes = "";
        if (!TextUtils.isEmpty(adParam.getTitle()))
            mTitleDes = adParam.getTitle();
        else
            mTitleDes = StringDecryptor.decrypt2(new byte[]{}, 178);
        if (!TextUtils.isEmpty(adParam.getButtonText()))
            mBuyDesName = adParam.getButtonText();
        else
            mBuyDesName = XorStringDecoder.decodeXor(new byte[]{}, 171);
        // 填充文字
        if (mTitle != null && !TextUtils.isEmpty(mTitleDes)) {
            mTitle.setText(mTitleDes);
        }
        // The description view is shown when either text exists and falls back to the title. For
        // example, description "" with title "Game" shows "Game" in both views.
        if (!TextUtils.isEmpty(mBuyDes) || !TextUtils.isEmpty(mTitleDes)) {
            if (TextUtils.isEmpty(mBuyDes)) mBuyDes = mTitleDes;
            mDesc.setVisibility(View.VISIBLE);
            mDesc.setText(mBuyDes);
        }

        // 下载区域部分
        // 填充下载区域
        childViews.add(adContainer);
        // Together with the ad label, the media container and the download button make up the
        // childViews list held by the base class.
        childViews.add(loadingView);
        // 填充按钮文字
        loadingView.getLabel().setText(mBuyDesName);
        // 填充应用信息
        bindAppInfo();
        // 设置点击事件
        setupListeners(loadingView);
        // 添加诊断
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 72), StringDecryptor.decrypt2(new byte[]{}, 156));
        // 添加到界面
        FrameLayout.LayoutParams layoutParams;
        // The inflated root fills this view in both directions.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(rootView, layoutParams);
    }

    /**
     * With a bitmap, the image and then the overlay are stacked at once. Otherwise, if getImageUrl
     * gives a non-empty path, an empty image and the overlay are added first and the bitmap is set
     * later. This keeps the overlay above the image whenever the load finishes. With an empty path
     * nothing is added.
     */
    public final void loadBackground(AdContainer adContainer, Bitmap originBitmap) {
        if (originBitmap != null) {
            // 添加背景图
            adContainer.addView(createImageView(getContext(), originBitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.ad_overlay);
            adContainer.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 读取背景图路径
            String backImgPath = getImageUrl();
            if (!TextUtils.isEmpty(backImgPath)) {
                // 先添加空图与遮罩，再异步加载背景图
                final ImageView adImageView = createImageView(getContext(), null);
                adContainer.addView(adImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.ad_overlay);
                adContainer.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(backImgPath, new ImageLoader.Listener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // If adItem has become null by the time the load returns, the bitmap is
                        // discarded and the empty image stays.
                        if (adItem == null) {
                            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 198), XorStringDecoder.decodeXor(new byte[]{}, 162));
                            //adItem is null, return.
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 123), XorStringDecoder.decodeXor(new byte[]{}, 35));
                            return;
                        }
                        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 73), XorStringDecoder.decodeXor(new byte[]{}, 31));
                        // 调整背景图
                        adImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        // Failures are only logged; the empty image and the overlay remain in the
                        // container.
                        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 16), XorStringDecoder.decodeXor(new byte[]{}, 151) + error);
                    }
                });
            }
        }
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 105), XorStringDecoder.decodeXor(new byte[]{}, 248));
    }

    /**
     * 为父类布局额外添加控件
     */
    @Override
    public void addChildView(View fillView) {
        // 填充背景图
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The container is fixed at 4:3 (1.3333334 ≈ 4 / 3). Views are added in order background,
        // fillView, then bottomBar, so each one draws above the previous.
        contentParams.gravity = Gravity.CENTER;
        adContainer.setAspectRatio(1.3333334f);
        LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 184), StringDecryptor.decrypt2(new byte[]{}, 91) + 1.3333334f);
        // 加载背景图
        loadBackground(adContainer, null);
        adContainer.addView(fillView, contentParams);
        contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(bottomBar, contentParams);
        addAdBranding(bottomBar);
    }

    /**
     * 设置监听
     */
    public final void setupListeners(final LoadingView loadingView) {
        // 设置点击动作
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止点击穿透
            }
        });
        // 点击关闭
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cancels the countdown through onShow before the base class handles the
                // show.
                onShow();
            }
        });
        // 绑定下载按钮
        bindDownloadButton(loadingView.getLabel());
    }

    @Override
    public boolean isReady() {
        // Makes this view fill its parent, centered, and always reports ready.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap adds no image. If the item's network type is not -1 it opens the browser
        // with a decoded argument; otherwise it reports LOAD_FAILED with the device id. Either way
        // closed is set to false.
        if (bitmap == null) {
            LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 57), StringDecryptor.decrypt2(new byte[]{}, 66));
            if (adItem.getNetworkType() != -1) {
                adItem.openBrowser(XorStringDecoder.decodeXor(new byte[]{}, 28), "");
            } else {
                AdItem.reportLog(adItem.lookup(StringDecryptor.decrypt2(new byte[]{}, 180)), AdItem.Event.LOAD_FAILED, adItem.getDeviceId());
            }
            closed = false;
        } else {
            ImageView mIconImg;
            mIconImg = new ImageView(getContext());
            mIconImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mIconImg.setImageBitmap(bitmap);
            mIconImg.setId(R.id.ad_image);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentParams.gravity = Gravity.CENTER;
            // Images under 150 px on either side keep their pixel size. For example, 120 by 300
            // stays 120 by 300 and centered, while 600 by 400 fills the container.
            if (w < 150 || h < 150) {
                contentParams.width = w;
                contentParams.height = h;
            }
            // Only landscape images change the container's ratio: 600 by 400 gives 1.5. Square and
            // portrait images keep the current ratio.
            if (w > h) {
                adContainer.setAspectRatio(w * 1f / h);
            }
            adContainer.addView(mIconImg, contentParams);
            contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Added after the image so the branding bar draws above it in the bottom-right corner.
            adContainer.addView(bottomBar, contentParams);
            addAdBranding(bottomBar);
        }
    }
}
