/*
 * Builds an ad card from the shared ad data: a media area (a video container for ad style 4, an
 * image otherwise) with a tag and a close button on top, then a text line, an app info row for app
 * ads, a call-to-action button and an optional bottom bar. initDimens places this layout inside an
 * entrance animation. Template 52 uses a ProgressMaskView that reveals the card, and every other
 * template uses a SwingView that puts it on its back frame. The ready flag keeps show() from
 * taking effect until that animation ends or animation is switched off. applyImage later fills the
 * image views and adds a blurred copy of the picture behind the media area.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.codec.xor.BannerAgent;
import app.codec.xor.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.adinfo.AdInfoView;
import com.vivo.mobilead.unified.base.view.click.BaseClickableAdView;
import com.vivo.mobilead.unified.base.view.click.SafeClickJumpView;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.AdHybridHelper;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

public class MaterialAdView extends AdInfoView {
    /**
     * Only the value 52 is checked, in initDimens. It selects the reveal animation, and any other
     * value selects the swing animation.
     */
    private int templateType;
    private AnimationContainer animationView;
    /**
     * Gate for show(). It starts false. It becomes true when the container animation ends, or when
     * setAnimationEnable(false) is called.
     */
    private boolean ready;
    /**
     * Stays null for the video style (4), because only the image branch of createMaterialLayout
     * creates it. applyImage therefore checks it before use.
     */
    private ImageView materialImage;

    public MaterialAdView(@NonNull Context context, int templateType) {
        this(context, null);
        // This is assigned after the chained constructors return, so any code that runs inside
        // those constructors still sees 0 here.
        this.templateType = templateType;
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable gradientDrawable = super.createBackground(radii);
        // Keeps the corner radii from the parent's drawable and replaces only its fill color.
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 249)));
        return gradientDrawable;
    }

    @Override
    public AdView createLineView(Context context) {
        AdView adView = new AdView(context);
        int px4 = DensityUtils.dip2px(getContext(), 4);
        int px2 = DensityUtils.dip2px(getContext(), 2);
        // Horizontal padding is 4 dp and vertical padding is 2 dp. The dp values are converted
        // with the view's density, and scale is not applied here.
        adView.setPadding(px4, px2, px4, px2);
        adView.setTextStyle(10, -1);
        return adView;
    }

    @Override
    public int getMaterialContainerHeight() {
        // Scales with the inherited scale factor. At scale 1 the media area is 268 x 214.33 dp; at
        // scale 0.5 it is 134 x 107.165 dp before the pixel conversion.
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public void initDimens(AdInfo adInfo, AdParams adParams) {
        super.initDimens(adInfo, adParams);
        // Null params become an empty string, so the root binding always receives a non-null
        // value.
        String openOutLink = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdInfoHelper.getBackgroundColor(adInfo));
        if (AdTypeChecker.isAppAd(adInfo)) {
            bindRootContainer(container, adInfo, openOutLink);
        }
        LinearLayout materialLayout = createMaterialLayout();
        // Template 52 places the material layout directly inside the reveal container, which clips
        // it as progress grows.
        if (templateType == 52) {
            materialLayout.setBackgroundColor(Color.parseColor(BannerAgent.decode(new byte[]{}, 212)));
            animationView = new ProgressMaskView(getContext());
            // These paddings put 32.67 dp of space beside the card and 48 dp above and below it,
            // all multiplied by scale.
            int paddingH = DensityUtils.dip2px(getContext(), 32.67f * scale);
            int paddingV = DensityUtils.dip2px(getContext(), 48f * scale);
            animationView.setPadding(paddingH, paddingV, paddingH, paddingV);
            animationView.addView(materialLayout);
        } else {
            // The swing container builds its own two image frames from scale in its constructor.
            // addContent wraps the layout and puts it on the back frame.
            animationView = new SwingView(getContext(), scale);
            materialLayout.setBackgroundColor(Color.parseColor(BannerAgent.decode(new byte[]{}, 147)));
            animationView.addContent(materialLayout);
        }
        setPadding(0, 0, 0, 0);
        // The listener has to be set before anything starts the animation. SwingView only stores
        // it, so a swing that is already running would never report its end.
        animationView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ready = true;
                show();
            }
        });
        container.addView(animationView);
        loadCoverImage(AdInfoUtils.getImageUrl(adInfo));
    }

    @Override
    public void show() {
        // Calls are dropped while the entrance animation is pending. The end listener calls show()
        // again once ready is set.
        if (!ready) {
            return;
        }
        super.show();
    }

    public void setAnimationEnable(boolean animationEnable) {
        if (animationView != null) {
            animationView.setAnimationEnable(animationEnable);
        }
        // Enabling the animation makes show() wait for it to end. Disabling it lets show() run at
        // once, and both containers also jump to their end state.
        ready = !animationEnable;
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    private LinearLayout createMaterialLayout() {
        int marginTop = DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(flp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // 创建素材展示区
        int adStyle = AdInfoUtils.getAdStyle(adInfo);
        mediaState = 0;
        // Ad style 4 gets a video container holding the action view. Every other style gets an
        // image container holding materialImage, which applyImage fills later.
        if (adStyle == 4) {
            mediaContainer = createVideoContainer();
            actionView = createActionView();
            Boolean bool = null;
            if (adParams != null) {
                bool = adParams.getAudioFocus();
            }
            // bool stays null when there are no params, so the action view receives a null
            // audio-focus preference rather than false.
            actionView.setup(adInfo, adParams == null ? "" : adParams.getSourceAppend(), StringDecoder.decode(new byte[]{}, 23), bool);
            mediaContainer.addView(actionView, new LinearLayout.LayoutParams(actionView.getLayoutParams()));
            mediaContainer.setOnADWidgetClickListener(widgetClickListener);
            bindContainer(actionView, adInfo);
        } else {
            mediaContainer = createImageContainer();
            materialImage = createImageView();
            mediaContainer.addView(materialImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mediaContainer.setOnADWidgetClickListener(widgetClickListener);
            bindContainer(mediaContainer, adInfo);
        }
        // The media area uses the same scaled width and height that the getters report, so the
        // blur that applyImage computes matches this box.
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        linearLayout.addView(mediaContainer, mlp);
        loadAdInfo(adInfo);

        // 创建tag
        View tag = createInfoView(adInfo, adParams);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagParams.topMargin = marginTop;
        tagParams.leftMargin = marginTop;
        // The tag sits at the top-left corner and the close button at the top-right corner, both
        // inset by the same 12 dp x scale margin.
        mediaContainer.addView(tag, tagParams);
        int closeButtonSize = DensityUtils.dp2px(getContext(), 24f * scale);
        RelativeLayout.LayoutParams ctParams = new RelativeLayout.LayoutParams(
                closeButtonSize, closeButtonSize);
        ctParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctParams.setMargins(0, marginTop, marginTop, 0);
        mediaContainer.addView(createCloseButton(), ctParams);

        TextView textView = createTextView(2, adInfo);
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewLp.setMargins(marginTop, marginTop, marginTop, 0);
        linearLayout.addView(textView, textViewLp);

        // App信息区文本
        if (AdTypeChecker.isAppAd(adInfo)) {
            LinearLayout appInfoLayout = createAppInfoRow();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * scale)
            );
            lp.topMargin = marginTop;
            lp.leftMargin = marginTop;
            lp.rightMargin = marginTop;
            linearLayout.addView(appInfoLayout, lp);
        }

        // 创建按钮
        //设置按钮属性
        buttonData = new BaseClickableAdView(getContext());
        buttonData.init();
        buttonData.setText(adInfo);
        buttonData.setTextSize(1, 16 * scale);
        buttonData.setOnAWClickListener(widgetClickListener);
        // The button is 244 x 48 dp x scale, horizontally centred, and has 28.67 dp x scale of
        // space above it.
        int adWidth = DensityUtils.dip2px(getContext(), 244 * scale);
        int adHeight = DensityUtils.dip2px(getContext(), 48 * scale);
        buttonData.setWidth(adWidth);
        buttonData.setHeight(adHeight);
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(adWidth, adHeight);
        ap.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
        ap.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(buttonData, ap);

        // When app info can be bound, a 20.67 dp x scale bottom bar is added under the button.
        // Otherwise the button itself gets a 28 dp x scale bottom margin so the card does not end
        // flush with it.
        if (AdViewBinder.canBindAppInfo(hostContext, linearLayout, adInfo)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale)
            );
            lp.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            bottomBar = AdViewBinder.bindAppInfo(hostContext, linearLayout, lp, adInfo, (int) (12 * scale), bottomBar, widgetClickListener);
        } else {
            ap.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
        }
        AdHybridHelper.bindButton(hostContext, 5, adInfo, buttonData);
        return linearLayout;
    }

    private RelativeLayout createCloseButton() {
        // This is the size of the icon inside the button, not the button itself. The caller sizes
        // the outer layout to 24 dp x scale and this icon to 8 dp x scale, centred in it.
        int closeButtonSize = DensityUtils.dip2px(getContext(), 8f * scale);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(BannerAgent.decode(new byte[]{}, 146));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(BitmapLoader.loadDrawable(getContext(), BannerAgent.decode(new byte[]{}, 208)));
        RelativeLayout.LayoutParams ctParams = new RelativeLayout.LayoutParams(
                closeButtonSize, closeButtonSize);
        ctParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(imageView, ctParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        // Each of the four corners takes an x and a y radius, so eight values are needed. A 12 dp
        // radius on the 24 dp button turns it into a circle.
        float cornerRadius = DensityUtils.dip2px(getContext(), 12f * scale);
        float cornerRadii[] = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 72)));
        drawable.setCornerRadii(cornerRadii);
        closeButton.setBackground(drawable);
        return closeButton;
    }

    private LinearLayout createAppInfoRow() {
        int adAppIconSize = DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout appInfoLayout = new LinearLayout(getContext());
        SafeClickJumpView source = new SafeClickJumpView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
        source.setOnADWidgetClickListener(widgetClickListener);
        appInfoLayout.addView(source, adAppIconSize, adAppIconSize);
        bindLabel(source, AdInfoUtils.getAdContent(adInfo));
        TextView title = new TextView(getContext());
        title.setTextColor(Color.parseColor(
                StringDecoder.decode(new byte[]{}, 252)
        ));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setIncludeFontPadding(false);
        title.setText(AdInfoUtils.getShortTitle(adInfo));
        title.setText(adInfo.getDownloadInfo().getName());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dip2px(getContext(), 8 * scale);
        lp.gravity = Gravity.CENTER_VERTICAL;
        appInfoLayout.addView(title, lp);
        return appInfoLayout;
    }

    @Override
    public void applyImage(String url, Bitmap bitmap) {
        // A missing or recycled bitmap skips all image work. It reports true only for the video
        // style, which does not depend on this picture.
        if (bitmap == null || bitmap.isRecycled()) {
            updateState(AdInfoUtils.getAdStyle(adInfo) == 4);
            return;
        }
        if (materialImage != null) {
            materialImage.setImageBitmap(bitmap);
        }
        if (coverImage != null) {
            coverImage.setImageBitmap(bitmap);
        }
        // The copy is shrunk to a third of the media area before blurring. For example, 804 x 643
        // px becomes 268 x 214 px, which cuts the blur work and is then stretched back by
        // CENTER_CROP.
        final Bitmap scaledBitmap = BitmapUtils.resize(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        BitmapUtils.blur(scaledBitmap, 3, 50, new BitmapUtils.BlurCallback() {
            @Override
            public void onBlurred(Bitmap bitmap) {
                if (mediaContainer != null) {
                    ImageView blurImage = new ImageView(getContext());
                    blurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    blurImage.setImageBitmap(bitmap);
                    // Inserting at index 0 puts the blurred picture behind every child already in
                    // the media container, such as the image, the tag and the close button.
                    mediaContainer.addView(blurImage, 0, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    ));
                }
                // Success and failure both end with updateState(true), so a failed blur still
                // completes the state update without the backdrop.
                updateState(true);
            }

            @Override
            public void onBlurFailed() {
                updateState(true);
            }
        });
    }
}
