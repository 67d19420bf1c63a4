/*
 * Builds a template-style native ad from two inflated layouts. initView inflates the main
 * template, which holds the media container and the ad logo. It also inflates a separate content
 * block whose title, description and button text come from the ad parameters; that block is not
 * attached here but handed out through getContentLayout. setBitmap stacks a cropped background
 * copy, a mask and the image itself in the media container, and populateMedia falls back to
 * loading the image URL when no bitmap is given. onShow recycles the background bitmap after the
 * base class has shown the ad.
 */
package ads.download.banner;

import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.image.loader.ImageLoader;
import ad.manager.AdHost;
import ad.view.base.BaseAdView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.widget.MediaFrameLayout;
import com.sf.app.vivo.R;

public class NativeTemplateView extends BaseAdView {

    private static final String TAG = NativeTemplateView.class.getSimpleName();
    /**
     * Inflated template attached to this view; it holds the media container and the ad logo.
     */
    private View rootView;
    private MediaFrameLayout mediaView;
    private ImageView iconView;
    private View.OnClickListener clickListener;

    private ImageView logoView;
    /**
     * Content block with title, icon, description and button. It is built in initView but not
     * added to this view by the code here, and callers obtain it through getContentLayout.
     */
    private RelativeLayout contentLayout;

    /**
     * Background bitmap drawn behind the image. It is either the mutable RGB_565 copy made in
     * setBitmap or the bitmap loaded from the image URL. onShow recycles it and sets it to null.
     */
    private Bitmap blurredBitmap;

    public NativeTemplateView(@NonNull Context context, NativeAdData data) {
        super(context, data);
    }

    @Override
    public String getAdId() {
        return StringDecryptor.decrypt2(new byte[]{}, 76);
    }

    @Override
    public void initView() {

        // Inflated without a parent, so it is added with explicit centered, full-size params at
        // the end of initView.
        rootView = View.inflate(getContext(), R.layout.native_template, null);

        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootView);
        builder.setTitleId2(R.id.media_container);
        this.adapter = builder;

        mediaView = rootView.findViewById(R.id.media_container);
        logoView = rootView.findViewById(R.id.ad_logo);

        contentLayout = (RelativeLayout) View.inflate(getContext(), R.layout.native_content, null);
        TextView titleView = contentLayout.findViewById(R.id.tv_tittle);
        iconView = contentLayout.findViewById(R.id.iv_icon);
        builder.setMediaId(R.id.tv_tittle);
        TextView descView = contentLayout.findViewById(R.id.tv_desc);
        builder.setDescId(R.id.tv_desc);
        TextView buttonView = contentLayout.findViewById(R.id.tv_btn);
        builder.setTitleId(R.id.tv_btn);
        builder.setTitleId2(R.id.media_container);

        // adParam must be non-null when initView runs, since all three texts are read from it
        // directly.
        titleView.setText(adParam.getTitle());
        descView.setText(adParam.getDesc());
        buttonView.setText(adParam.getButtonText());

        // Only the three text views are registered as child views; the icon and logo are not.
        childViews.add(titleView);
        childViews.add(descView);
        childViews.add(buttonView);

        // Without a logo bitmap, logoView keeps whatever the layout gave it.
        if (adParam.getAdLogo() != null) {
            logoView.setImageBitmap(adParam.getAdLogo());
        }


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);

    }

    @Override
    public void addChildView(View childView) {
        // Glide loads the icon asynchronously into iconView. With an empty or null URL the icon is
        // left as it is, and setBitmap may fill it instead.
        mediaView.addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(adParam.getIconUrl())) {
            Glide.with(childView.getContext()).load(adParam.getIconUrl()).into(iconView);
        }
    }

    /** Shows the ad in the given host, as soon as it is ready. */
    public void setAdListener(AdHost host) {
        bindAd(host);
    }

    /**
     * Returns null before initView has run.
     */
    public RelativeLayout getContentLayout() {
        return contentLayout;
    }



    @Override
    public void setBitmap(Bitmap bitmap) {

        ImageView adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(R.id.ad_image);
        // The same bitmap is also shown as the icon.
        iconView.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // small images are shown at their own size instead of being stretched
        if (width < 150.0F || height < 150.0F) {
            // For example, a 120x400 image is shown at 120x400 because its width alone is under
            // 150, while a 300x200 one fills the container and is fitted inside it.
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // A separate mutable RGB_565 copy feeds the background layer, so the recycle in onShow
        // acts on this copy and not on the bitmap passed in.
        blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // populateMedia runs first so the background and mask lie beneath the image added next,
        // because FrameLayout draws later children on top.
        populateMedia(mediaView, blurredBitmap);
        mediaView.addView(adImageView, layoutParams);

    }

    /**
     * With a bitmap, adds it as a center-cropped layer filling the container and overlays the
     * media_mask drawable. With null, falls back to getImageUrl: a placeholder image view and the
     * mask are added at once, and the loader later fills the image view or sets a fallback
     * background colour on failure. An empty URL only sets a background colour.
     */
    private void populateMedia(MediaFrameLayout containerView, Bitmap mediaBitmap) {

        if (mediaBitmap != null) {
            mediaBitmap.getWidth();
            mediaBitmap.getHeight();

            ImageView imageView = createImageView(getContext(), mediaBitmap);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            containerView.addView(imageView, layoutParams);


            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.media_mask);
            containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {

            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {

                // Created without a bitmap so the layers are in place before the asynchronous load
                // completes.
                ImageView imageView = createImageView(getContext(), null);


                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                containerView.addView(imageView, layoutParams);


                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.media_mask);
                containerView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onLoaded(String urlKey, Bitmap bitmap) {

                        // If adItem is null when the callback fires, it logs and returns without
                        // touching the views.
                        if (adItem == null) {
                            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 77), XorStringDecoder.decodeXor(new byte[]{}, 92));
                            return;
                        }

                        if (bitmap == null) {
                            LogUtils.logDebug(TAG, XorStringDecoder.decodeXor(new byte[]{}, 171));
                            containerView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 179)));
                        } else {
                            LogUtils.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 87));
                            // The loaded bitmap becomes the background bitmap, so onShow will
                            // recycle it too.
                            blurredBitmap = bitmap;
                            imageView.setImageBitmap(blurredBitmap);
                        }
                    }

                    @Override
                    public void onError(String imageUrl, String errorMsg) {

                        if (adItem == null) {
                            LogUtils.logInfo(StringDecryptor.decrypt2(new byte[]{}, 78), XorStringDecoder.decodeXor(new byte[]{}, 96));
                            return;
                        }

                        LogUtils.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 100) + errorMsg);

                        containerView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 227)));
                    }

                });


            } else {
                containerView.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 217)));
            }

        }

        // Logged on every path, including when a URL load has only been started.
        LogUtils.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 244));

    }

    @Override
    public boolean isReady() {

        // Ready as soon as the view exists; no config or image is checked.
        return true;
    }

    @Override
    public void onShow() {

        // adItem must be non-null here, since its slot id is read before the base call.
        LogUtils.logInfo(TAG, StringDecryptor.decrypt2(new byte[]{}, 172) + adItem.getSlotId());

        super.onShow();

        // The null and isRecycled checks mean repeated onShow calls recycle the bitmap at most
        // once, and clearing the field drops the reference.
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

    }

}
