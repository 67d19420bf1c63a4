package ads.download.banner;

import ad.manager.AdHost;
import app.ads.model.AdClickType;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import ad.view.base.BaseAdView;
import app.codec.xor.StringDecoder;
import app.config.loader.LogUtils;
import app.image.loader.ImageLoader;
import ui.toast.DensityUtil2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.sf.app.vivo.R;

/**
 * 原生广告视图，根据模板类型选择布局
 */
public class NativeAdDialogView extends BaseAdView {

    // 根布局
    public ViewGroup rootView;

    // 标题文本
    public TextView titleText;

    // 广告品牌容器
    public LinearLayout brandingLayout;

    // 描述文本
    public TextView descText;

    // 广告素材容器
    public RatioFrameLayout adContainer;

    // 关闭按钮
    public ImageView closeButton;

    // 动作按钮
    public TextView actionButton;

    // 背景图片
    public Bitmap backgroundBitmap;

    // 隐私政策文本
    public TextView privacyButton;

    // 权限文本
    public TextView permissionButton;

    // 应用名称文本
    public TextView appNameText;

    // 公司名称文本
    public TextView companyText;

    // 版本号文本
    public TextView appVersionText;

    // 关于应用文本
    public TextView introduceButton;

    // 模板类型
    public int adType;

    // 面板高度（像素）
    public int panelHeight;

    /**
     * 构造函数
     * @param context 上下文
     * @param param 原生广告参数
     */
    public NativeAdDialogView(Context context, NativeAdData param) {
        super(context, param);
        StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 178);
    }

    /**
     * 释放背景图片资源
     */
    @Override
    public void onShow() {
        super.onShow();
        // 释放背景图片资源
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * 绑定广告
     * @param adData 广告数据
     * @param adId 广告ID
     */
    @Override
    public void bindAd(AdHost adData, String adId) {
        super.bindAd(adData, adId);
        // 启动按钮动画
        if (actionButton == null) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(actionButton, StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 122), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(actionButton, StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 90), 1.0f, 0.8f, 1.0f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animatorX).with(animatorY);
        animator = animatorSet;
        animatorSet.start();
    }

    /**
     * 获取广告ID
     * @return 广告ID
     */
    @Override
    public String getAdId() {
        return StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 40);
    }

    /**
     * 设置背景图片
     * @param parentView 父容器
     * @param bitmap 位图
     */
    public final void setupBackground(final RatioFrameLayout parentView, Bitmap bitmap) {
        final ImageView backgroundImage;
        if (bitmap == null){
            // 按图片地址加载背景图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                LogUtils.logDebugTraced(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 177), StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 61));
                backgroundImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                parentView.addView(backgroundImage, params);
                // 添加遮罩层
                ImageView backgroundWrap = new ImageView(getContext());
                backgroundWrap.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundWrap.setImageResource(R.drawable.ad_mask);
                parentView.addView(backgroundWrap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // 加载图片
                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (adItem == null){
                            LogUtils.logInfo(StringDecoder.StringDecryptor.decrypt2(new byte[]{},175), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},125));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtils.logDebug(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},34),StringDecoder.StringDecryptor.decrypt2(new byte[]{},252));
                            parentView.setBackgroundColor(Color.parseColor(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},29)));
                            return;
                        }
                        LogUtils.logDebug(StringDecoder.StringDecryptor.decrypt2(new byte[]{},55), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},51));
                        backgroundBitmap = bitmap;
                        backgroundImage.setImageBitmap(backgroundBitmap);
                    }
                    @Override
                    public void onError(String url, String error) {
                        if (adItem == null){
                            LogUtils.logInfo(StringDecoder.StringDecryptor.decrypt2(new byte[]{},40), StringDecoder.StringDecryptor.decrypt2(new byte[]{},69));
                            return;
                        }
                        LogUtils.logDebug(StringDecoder.StringDecryptor.decrypt2(new byte[]{},215), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},86) + error);
                        parentView.setBackgroundColor(Color.parseColor(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},124)));
                    }
                });
            }else {
                LogUtils.logDebugTraced(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 221), StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 25));
                parentView.setBackgroundColor(Color.parseColor(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 156)));
            }

        }else {
            LogUtils.logDebugTraced(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 211), StringDecoder.StringDecryptor.decrypt2(new byte[]{}, 161));
            // 使用已有的位图
            bitmap.getWidth();
            bitmap.getHeight();
            backgroundImage = createImageView(getContext(), bitmap);
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parentView.addView(backgroundImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 添加遮罩层
            ImageView backgroundWrap = new ImageView(getContext());
            backgroundWrap.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundWrap.setImageResource(R.drawable.ad_mask);
            parentView.addView(backgroundWrap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        LogUtils.logDebug(StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 59), StringDecoder.XorStringDecoder.decodeXor(new byte[]{}, 209));
    }

    /**
     * 初始化视图 - 根据模板类型选择布局
     */
    @Override
    public void initView() {
        adType = adItem.getTemplateType();
        if (adType == 9 ||
                adType == 10 ||
                adType == 11) {
            initMediaLayout();
        } else {
            inflateTextLayout();
            bindTextViews();
        }
        childViews.add(this);
        bindClicks();
    }

    /**
     * 初始化媒体布局（模板9、10、11）
     */
    public final void initMediaLayout(){
        rootView = new FrameLayout(getContext());
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootView);
        builder.setTitleId2(R.id.ad_container);
        adapter = builder;

        int btnSize = DensityUtil2.dpToPx(getContext(),18);
        if (adParam.getMediaView() != null){
            View parent = adParam.getMediaView();
            try {
                if (parent.getParent() != null){
                    ((ViewGroup)parent.getParent()).removeView(parent);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            FrameLayout mediaLayout = new FrameLayout(getContext());
            mediaLayout.setId(R.id.ad_container);
            int temp = DensityUtil2.dpToPx(getContext(),2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(temp,temp);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = params.topMargin = btnSize / 2;
            mediaLayout.addView(parent);
            rootView.addView(mediaLayout, params);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(btnSize,btnSize);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        rootView.addView(closeButton, params);
    }

    /**
     * 绑定点击事件
     */
    public final void bindClicks(){
        if (closeButton != null){
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShow();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (actionButton != null){
            bindDownloadButton(actionButton);
        }
    }

    /**
     * 绑定文本视图并设置内容
     */
    public final void bindTextViews() {
        try {
            String appName = adParam.getAdName();
            if (!TextUtils.isEmpty(appName)){
                RelativeLayout infoLayout = findViewById(R.id.ad_info_layout);
                appNameText = findViewById(R.id.ad_app_name);
                companyText = findViewById(R.id.ad_company);
                appVersionText = findViewById(R.id.ad_app_version);
                privacyButton = findViewById(R.id.ad_privacy);
                permissionButton = findViewById(R.id.ad_permission);
                introduceButton = findViewById(R.id.ad_introduce);
                infoLayout.setVisibility(VISIBLE);
                String company  = adParam.getAdCompany();
                String appVersion = adParam.getAdVersion();
                appNameText.setText(appName);
                companyText.setText(company);
                appVersionText.setText(appVersion);
                LogUtils.logInfo(StringDecoder.StringDecryptor.decrypt2(new byte[]{},210),
                        StringDecoder.XorStringDecoder.decodeXor(new byte[]{},82) + appName + StringDecoder.StringDecryptor.decrypt2(new byte[]{},31) + company + StringDecoder.StringDecryptor.decrypt2(new byte[]{},206) + appVersion);
                privacyButton.setText(StringDecoder.StringDecryptor.decrypt2(new byte[]{},240));
                privacyButton.setOnClickListener((view)-> onPrivacyClick(view));
                permissionButton.setText(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},10));
                permissionButton.setOnClickListener((view)-> onPermissionClick(view));
                introduceButton.setText(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},238));
                introduceButton.setOnClickListener((view)-> onIntroduceClick(view));
            }else {
                LogUtils.logInfo(StringDecoder.StringDecryptor.decrypt2(new byte[]{},18), StringDecoder.StringDecryptor.decrypt2(new byte[]{},132));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},154), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},156) + e);
        }
    }

    /**
     * 权限点击事件
     * @param view 视图
     */
    private void onPermissionClick(View view){
        adParam.onViewClick(AdClickType.Target.Kind.PERMISSION, view);
    }

    /**
     * 隐私政策点击事件
     * @param view 视图
     */
    private void onPrivacyClick(View view){
        adParam.onViewClick(AdClickType.Target.Kind.PRIVACY, view);
    }

    /**
     * 关于应用点击事件
     * @param view 视图
     */
    private void onIntroduceClick(View view){
        adParam.onViewClick(AdClickType.Target.Kind.INTRODUCE, view);
    }

    /**
     * 添加自定义布局
     * @param view 自定义视图
     */
    @Override
    public void addChildView(View view) {
        adContainer.setRatio(1.6f);
        FrameLayout.LayoutParams vParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        vParam.rightMargin = DensityUtil2.dpToPx(getContext(), 4);
        vParam.gravity = Gravity.CENTER;
        setupBackground(adContainer,adParam.getBigBitmap());
        adContainer.addView(view, vParam);
        LogUtils.logDebugTraced(StringDecoder.StringDecryptor.decrypt2(new byte[]{},140), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},141));
        addAdBranding(brandingLayout);
    }

    /**
     * 添加图片广告
     * @param bitmap 位图
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        // 根据图片宽高设置广告容器的宽高比
        float rate =  ((float) bitmap.getWidth() / bitmap.getHeight());
        this.adContainer.setRatio(rate);
        FrameLayout.LayoutParams vParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vParam.gravity = Gravity.CENTER;
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565,true);
        setupBackground(adContainer,backgroundBitmap);
        adContainer.addView(imageView, vParam);
        int count = adContainer.getChildCount();
        LogUtils.logDebugTraced(StringDecoder.StringDecryptor.decrypt2(new byte[]{},255), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},232) + count);
        addAdBranding(brandingLayout);
    }

    /**
     * 是否可以渲染
     * @return 如果可以渲染则返回true，否则返回false
     */
    @Override
    public boolean isReady() {
        boolean flag = false;
        int panelHeight = 100;
        switch (adType) {
            case 1:
                flag = true;
                descText.setLines(2);
                panelHeight = 80;
                break;
            case 2:
                flag = true;
                descText.setLines(2);
                break;
            case 3:
                flag = true;
                descText.setLines(3);
                panelHeight = 120;
                break;
            case 4:
                flag = true;
                descText.setLines(3);
                panelHeight = 150;
                break;
            case 9:
                panelHeight = 50;
                break;
            case 10:
                panelHeight = 80;
                break;
            case 11:
                break;
            default:
                flag = true;
                titleText.setLines(1);
                descText.setLines(1);
                panelHeight = 50;
                break;
        }
        this.panelHeight = DensityUtil2.dpToPx(getContext(), panelHeight);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.panelHeight));
        return flag;
    }

    /**
     * 绑定广告
     * @param container 广告宿主
     */
    @Override
    public void bindAd(AdHost container) {
        if (getParent() != null) {
            LogUtils.logInfo(StringDecoder.StringDecryptor.decrypt2(new byte[]{},48), StringDecoder.XorStringDecoder.decodeXor(new byte[]{},215) +  this);
            adItem.reportError(StringDecoder.XorStringDecoder.decodeXor(new byte[]{},176) ,StringDecoder.StringDecryptor.decrypt2(new byte[]{},104), "", "");
            return;
        }
        if (isReady()) {
            render(container);
            return;
        }
        closed = true;
        if (adapter != null) {
            this.onAdClick(adapter.build());
        }
        bindAd(container, getAdId());
    }

    /**
     * 初始化文本布局
     */
    public final void inflateTextLayout() {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mix_native_ad, null);
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleText = findViewById(R.id.mix_tv_tittle);
        descText = findViewById(R.id.mix_tv_desc);
        closeButton = findViewById(R.id.mix_img_close);
        // 将关闭按钮置于上层，防止被遮挡
        closeButton.bringToFront();
        brandingLayout = findViewById(R.id.ad_logo_layout);
        adContainer = findViewById(R.id.ad_container);
        View titleLayout = findViewById(R.id.mix_title_layout);
        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootView);
        builder.setTitleId2(R.id.ad_container);
        builder.setIconId(R.id.ad_logo_layout);
        adapter = builder;
        // 设置按钮文本
        String type = StringDecoder.StringDecryptor.decrypt2(new byte[]{},0);
        if (!TextUtils.isEmpty(adParam.getButtonText())) {
            type = adParam.getButtonText();
        }
        if (!TextUtils.isEmpty(adParam.getTitle())) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(adParam.getTitle());
        }else {
            titleText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(adParam.getDesc())) {
            descText.setVisibility(VISIBLE);
            descText.setText(adParam.getDesc());
        }else {
            descText.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(adParam.getTitle())){
            titleText.setVisibility(VISIBLE);
            titleText.setText(StringDecoder.StringDecryptor.decrypt2(new byte[]{},7));
        }
        // 模板4的按钮占满宽度，其余模板宽度自适应
        ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
        if (adType == 4) {
            actionButton = findViewById(R.id.mix_tv_btn1);
            adapter.setTitleId(R.id.mix_tv_btn1);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.mix_tv_btn);
            adapter.setTitleId(R.id.mix_tv_btn);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(type);
        titleLayout.setLayoutParams(params);
        // 设置关闭按钮位置
        String position = adItem.getPosition();
        if (!TextUtils.isEmpty(position) && StringDecoder.StringDecryptor.decrypt2(new byte[]{},3).equals(position)) {
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }
}
