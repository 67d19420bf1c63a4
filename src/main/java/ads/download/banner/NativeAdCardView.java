/*
 * Builds a native ad's card in code: a root LinearLayout holding a media frame and a column of
 * title, description, action button and branding, plus a close button over the card's top end
 * corner. Subclasses choose the layout direction through isHorizontal. The ids set on the views
 * are the same ids the view holder builder is told to look up inside the root.
 */
package ads.download.banner;

import ad.view.base.BaseAdView;
import app.ads.model.NativeAdData;
import app.ads.model.NativeViewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.app.vivo.R;

/**
 * A native ad as a card: its media over its title, text and action button, with a close button and the ad's
 * branding.
 */
public class NativeAdCardView extends BaseAdView {
    /**
     * Holds the media frame and the texts column, and is the root view handed to the view holder
     * builder.
     */
    public LinearLayout cardRoot;
    /**
     * Receives the ad's media from addChildView or setBitmap, each view filling the frame.
     */
    public FrameLayout mediaFrame;

    public NativeAdCardView(Context context, NativeAdData data) {
        super(context, data);
    }

    /** Whether the media stands beside the texts instead of over them. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    public String getAdId() {
        return "card";
    }

    @Override
    public void initView() {
        Context context = getContext();
        cardRoot = new LinearLayout(context);
        // The orientation must match the layout params chosen below: horizontal splits the card's
        // width by weight, vertical splits its height.
        cardRoot.setOrientation(isHorizontal() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        cardRoot.setBackgroundColor(Color.WHITE);
        mediaFrame = new FrameLayout(context);
        mediaFrame.setId(R.id.media_container);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Text sizes passed to label are in sp, the default unit of TextView.setTextSize.
        TextView title = label(context, adParam.getTitle(), 16, Color.BLACK);
        title.setId(R.id.title_text);
        TextView desc = label(context, adParam.getDesc(), 13, Color.DKGRAY);
        desc.setId(R.id.desc_text);
        TextView action = label(context, adParam.getButtonText(), 14, Color.WHITE);
        action.setId(R.id.action_text);
        action.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        texts.addView(title);
        texts.addView(desc);
        texts.addView(action);
        LinearLayout branding = new LinearLayout(context);
        // The branding row is filled by the base view's helper and placed under the action button.
        addAdBranding(branding);
        texts.addView(branding);
        if (isHorizontal()) {
            // Both children get zero width and weight 1, so the media and the texts each take half
            // of the card's width.
            cardRoot.addView(mediaFrame, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            cardRoot.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            // Zero height with weight 1 lets the media take all the height the texts column leaves
            // free.
            cardRoot.addView(mediaFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            cardRoot.addView(texts);
        }
        // Title, description, action and media frame go into childViews. The close button and
        // branding are not added.
        childViews.add(title);
        childViews.add(desc);
        childViews.add(action);
        childViews.add(mediaFrame);

        ImageView close = new ImageView(context);
        close.setId(R.id.close_view);
        close.setImageResource(R.drawable.native_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing close calls onShow, the same method OverlayAdView calls on each card to
                // close it.
                onShow();
            }
        });

        // The ids given here must match those set on the views above, because the builder finds
        // each view inside cardRoot by id.
        NativeViewHolder.Builder builder = new NativeViewHolder.Builder(cardRoot);
        builder.setMediaId(R.id.media_container);
        builder.setTitleId(R.id.title_text);
        builder.setDescId(R.id.desc_text);
        builder.setCallToActionId(R.id.action_text);
        adapter = builder;

        addView(cardRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The close button is added after cardRoot, so it draws on top of the card.
        addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private static TextView label(Context context, String text, int size, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        return view;
    }

    @Override
    public void addChildView(View view) {
        // Each call adds another view that fills the media frame. Earlier views stay underneath.
        mediaFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isReady() {
        // Always reports ready, whether media has arrived or not.
        return true;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Like addChildView, each bitmap adds one more image view over the earlier ones.
        mediaFrame.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
