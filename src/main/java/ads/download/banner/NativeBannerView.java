package ads.download.banner;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import ad.manager.AdManager2;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import ui.toast.DensityUtil2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sf.game.vivo.R;
import com.widget.RatioFrameLayout;

/**
 * 从布局加载、带 GIF 背景的 banner 广告视图
 */
public class NativeBannerView extends BaseAdView {

    public View contentView;
    public ImageView closeButton;

    public RatioFrameLayout adContainer;
    public ImageView gifImageView;
    public int savedWidth; // isReady 加宽 banner 容器前的原宽度，onShow 里恢复

    @Override
    public void onShow() {
        // 恢复 banner 容器被加宽前的宽度
        ViewGroup banner = AdManager2.getInstance5().getLayout(XorStringDecoder.decode(new byte[]{}, 228));
        if (banner != null && savedWidth > 0) {
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.width = savedWidth;
            banner.setLayoutParams(lp);
        }
        super.onShow();
    }


    public NativeBannerView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public String getAdId() {
        return StringDecryptor.decrypt2(new byte[]{}, 233);
    }

    @Override
    public void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.native_banner_layout, null);
        addView(contentView);
        adContainer = contentView.findViewById(R.id.ad_container);
        closeButton = contentView.findViewById(R.id.close_view);
        LinearLayout buttonRow = contentView.findViewById(R.id.ad_logo_container);
        gifImageView = contentView.findViewById(R.id.gif_background);

        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(contentView);
        builder.setTitleId2(R.id.ad_container);
        builder.setIconId(R.id.ad_logo_container);
        adapter = builder;

        // 广告主体矩形区：宽高比 1.6
        adContainer.setAspectRatio(1.6f);
        adContainer.setRatioMode(0);

        // 初始化显示默认背景 GIF 图
        Glide.with(getContext())
                .load(R.drawable.native_msg_gif_bg)
                .into(gifImageView);

        addAdBranding(buttonRow);
        childViews.add(contentView);
        childViews.add(adContainer);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShow();
            }
        });

    }

    @Override
    public void addChildView(View view) {
        adContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isReady() {
        int type = adItem.getSubCode();
        int height = DensityUtil2.dpToPx(getContext(),50);
        ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
        if (type == 7) {
            height = DensityUtil2.dpToPx(getContext(),80);
            lp.height = height  / 4;
            closeButton.setLayoutParams(lp);
        } else if (type == 8) {
            height = DensityUtil2.dpToPx(getContext(),100);
            lp.height =  height / 5;
            closeButton.setLayoutParams(lp);
        }

        int width = height * 6;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams gifLp = gifImageView.getLayoutParams();
        gifLp.width = width;
        gifLp.height = height;
        gifImageView.setLayoutParams(gifLp);

        // 确保 banner 容器宽度 >= 广告展开后的宽度
        ViewGroup banner = AdManager2.getInstance5().getLayout(XorStringDecoder.decode(new byte[]{}, 250));
        if (banner != null) {
            ViewGroup.LayoutParams bannerLp = banner.getLayoutParams();
            if (bannerLp.width > 0 && width > bannerLp.width) {
                savedWidth = bannerLp.width;
                bannerLp.width = width;
                banner.setLayoutParams(bannerLp);
            }
        }
        return true;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        adContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
