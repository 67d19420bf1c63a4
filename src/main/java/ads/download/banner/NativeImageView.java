/*
 * Builds a framed image ad. initView creates a root frame, a media container and a horizontal
 * branding row, registers their ids with a NativeViewHolder builder kept as the adapter, and
 * applies a configured opacity. isReady then reads position and size from the ad's config and
 * stacks layers inside the root frame: the media container, the branding row at bottom right, an
 * optional GIF border and a close icon at top right. It also sizes and places the whole view. Ad
 * content reaches the media container through addChildView or setBitmap, so initView must run
 * before any of these.
 */
package ads.download.banner;

import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import ad.view.base.BaseAdView;
import ui.toast.DensityUtil2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.MediaFrameLayout;
import com.sf.app.vivo.R;

import pl.droidsonroids.gif.GifImageView;

public class NativeImageView extends BaseAdView {

    public MediaFrameLayout adImageView;
    public LinearLayout innerLayout;
    public FrameLayout rootLayout;

    /**
     * Whether isReady overlays the GIF border. initView clears it when the configured opacity is
     * below 0.5, so the border appears only on mostly opaque views.
     */
    public boolean showGifBorder = true;


    public NativeImageView(@NonNull Context context, @NonNull NativeAdData data) {

        super(context, data);


    }

    @Override
    public String getAdId() {
        return StringDecryptor.decrypt2(new byte[]{}, 89);
    }

    @Override
    public void initView() {


        rootLayout = new FrameLayout(getContext());
        adImageView = new MediaFrameLayout(getContext());
        innerLayout = new LinearLayout(getContext());
        innerLayout.setOrientation(LinearLayout.HORIZONTAL);


        // The ids let the holder builder below find the media container and branding row inside
        // rootLayout.
        rootLayout.setId(R.id.root_frame);
        adImageView.setId(R.id.media_view);
        innerLayout.setId(R.id.branding_layout);


        addView(rootLayout);
        childViews.add(rootLayout);


        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(rootLayout);
        builder.setTitleId2(R.id.media_view);
        builder.setIconId(R.id.branding_layout);
        this.adapter = builder;

        // Any failure while reading or parsing the opacity, such as a non-numeric value throwing
        // NumberFormatException, is caught and printed, and the view's alpha and showGifBorder
        // stay unchanged.
        try {

            String alphaValue = adItem.getConfigValue((XorStringDecoder.decodeXor(new byte[]{}, 126)));
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 72), StringDecryptor.decrypt2(new byte[]{}, 246) + alphaValue);

            if (alphaValue != null && !alphaValue.isEmpty()) {
                // configured as a percentage; 0 means fully opaque
                float alpha = Float.parseFloat(alphaValue) / 100f;
                if (alpha == 0) {
                    alpha = 1.0f;
                }

                // For example "40" gives 0.4, which hides the border and draws the view at 40%
                // opacity, while "75" gives 0.75 and keeps the border.
                showGifBorder = alpha >= 0.5;
                setAlpha(alpha);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void addChildView(View childView) {
        // Every child fills the media container, whether or not isReady has yet attached that
        // container to rootLayout.
        adImageView.addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isReady() {

        // All four values are parsed without a guard, so a missing or non-numeric one throws
        // NumberFormatException out of this method.
        int marginStart = Integer.parseInt(adItem.getConfigValue(XorStringDecoder.decodeXor(new byte[]{}, 78)));
        int marginTop = Integer.parseInt(adItem.getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 253)));
        int width = Integer.parseInt(adItem.getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 208)));
        int height = Integer.parseInt(adItem.getConfigValue(XorStringDecoder.decodeXor(new byte[]{}, 97)));


        // A 2dp margin converted to pixels, also used around the close icon.
        int margin = DensityUtil2.dp2px(getContext(), 2.0F);
        int imageWidth = width;
        int imageHeight = imageWidth * 6 / 5;


        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        innerParams.gravity = Gravity.CENTER;
        innerParams.setMargins(margin, margin, margin, margin);


        // The media container is attached here rather than in initView. A second call would add
        // the same view again, which Android rejects with IllegalStateException, so this runs once
        // per instance.
        rootLayout.addView(adImageView);


        FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the media container so the branding row draws above it, anchored to the
        // bottom-right corner.
        rootLayout.addView(innerLayout, llParams);


        addAdBranding(innerLayout);

        if (showGifBorder) {

            GifImageView gifImageView = new GifImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            // Stretched over the whole root frame, above the image and the branding row.
            rootLayout.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        int closeIconSize = DensityUtil2.dp2px(getContext(), 15.0F);
        FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        closeIconParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeIconParams.setMargins(margin, margin, margin, margin);
        // Added last, so the close icon sits above every other layer.
        rootLayout.addView(closeView, closeIconParams);
        closeView.setOnClickListener((view) -> {

            NativeImageView.this.onShow();

        });


        // The configured width and height size this view, and the start and top values become its
        // FrameLayout left and top margins.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
        frameParams.topMargin = marginTop;
        frameParams.leftMargin = marginStart;
        setLayoutParams(frameParams);


        setBackgroundColor(Color.WHITE);

        // Reports ready once the layout is built; bad config surfaces as an exception rather than
        // false.
        return true;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-size media container.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        this.adImageView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


    }

}
