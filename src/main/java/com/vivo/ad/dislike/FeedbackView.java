/*
 * Hosts an ad label view and, when feedback is allowed, turns taps on it into a FeedbackDialog.
 * ViewParams carries the styling, model and listeners. Its build path goes through render, which
 * decides whether feedback applies, stores the state with configure and installs the click handler
 * through setContent; its create path only adds a styled view with icon, title and description.
 * Dialog show, dismiss and feedback events pass through internal listeners that update showing and
 * feedbackDone before forwarding to the stored listeners. feedbackDone is fed back as closeOnClick
 * when the next dialog opens.
 */
package com.vivo.ad.dislike;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdView;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.listener.SafeClickListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

public class FeedbackView extends FrameLayout {

    private AdView adView;
    private boolean showing;
    private AdInfo adModel;
    private String posId;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;
    private FeedbackDialog.FeedbackListener feedbackListener;
    private DislikeDialog.DialogListener reportListener;
    /**
     * Once true it stays true until configure resets it, and each new dialog starts with it as its
     * dismiss flag.
     */
    private boolean feedbackDone = false;

    /**
     * Given to each dialog so this view learns of shows before the listener stored by configure is
     * called.
     */
    private DialogInterface.OnShowListener internalShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showing = true;
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        }
    };

    private DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    };

    /**
     * Merges results with OR. With a starting value of false, a call with auto false forwards
     * false, a later call with auto true forwards true, and every call after that forwards true
     * whatever auto says.
     */
    private FeedbackDialog.FeedbackListener internalFeedbackListener = new FeedbackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String text, boolean auto) {
            feedbackDone = feedbackDone || auto;
            if (feedbackListener != null) {
                feedbackListener.onFeedback(text, feedbackDone);
            }
        }
    };

    public FeedbackView(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void initView() {
        setBackgroundColor(0);
    }

    /**
     * Releases the ad view's resources and stops it taking clicks; it does nothing when no ad view
     * was created.
     */
    public void clearAdView() {
        if (adView != null) {
            adView.release();
            adView.setClickable(false);
        }
    }

    /**
     * Used only by ViewParams.create: the view is added directly, with no click handler, and
     * feedback is never configured.
     */
    private void addAdView(ViewParams params, String icon, String title, String desc) {
        adView = createAdView(params);
        adView.setData(DiskCache.getInstance().getBitmap(icon), title, desc, false);
        addView(adView);
    }

    /**
     * Assigns the field as well as returning it, which render relies on because it ignores the
     * return value.
     */
    private AdView createAdView(ViewParams params) {
        adView = new AdView(getContext());
        adView.setTextStyle(params.textSizeDp, params.textColor);
        adView.setPadding(params.paddingLeft, params.paddingTop,
                params.paddingRight, params.paddingBottom);
        adView.setBackgroundStyle(params.backgroundColor, params.cornerRadii);
        return adView;
    }

    /**
     * Uses the dismissOnClick value from the params as closeOnClick.
     */
    public void applyParams(final ViewParams params) {
        render(params, params.dismissOnClick);
    }

    /**
     * Rebuilds the ad view, gives this view a fresh id, decides whether feedback is enabled,
     * stores the dialog state and finally installs the ad view as the only child.
     */
    public void render(final ViewParams params, boolean closeOnClick) {
        createAdView(params);
        setId(ViewUtils.generateId());

        AdConfigModel slot = null;
        if (params.adModel != null && params.adModel.getSlotInfo() != null) {
            slot = params.adModel.getSlotInfo();
        }

        // With no model or slot info, click mode is assumed to be on.
        boolean clickMode = slot != null ? slot.isClickMode() : true;
        // Feedback is offered only in click mode and when there are reasons to list
        boolean feedbackEnabled = clickMode && params.adModel != null && params.adModel.getCardList() != null && params.adModel.getCardList().size() > 0;

        if (feedbackEnabled) {
            // The listeners stored here update the ad view's indicator text and the showing flag,
            // then forward to the listeners in params; the internal listeners reach them at run
            // time.
            configure(params.adModel, params.posId, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    adView.setFeedbackIndicator(StringDecryptor.decrypt(new byte[]{}, 7));
                    showing = true;
                    if (params.showListener != null) {
                        params.showListener.onShow(dialog);
                    }
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adView.setFeedbackIndicator(XorStringDecoder.decodeXor(new byte[]{}, 59));
                    showing = false;
                    if (params.dismissListener != null) {
                        params.dismissListener.onDismiss(dialog);
                    }
                }
            }, params.feedbackListener, closeOnClick, params.reportListener);
        } else {
            // Clears every stored model, id and listener so a re-render without feedback keeps
            // nothing from a previous one.
            configure(null, null, null, null, null, false, null);
        }

        if (params.adModel != null) {
            // Feeds the ad view a disk-cache bitmap looked up by the model's video URL, two
            // strings from the model, and the feedback flag.
            adView.setData(DiskCache.getInstance().getBitmap(params.adModel.getVideoUrl()), params.adModel.getShareUrl(), params.adModel.getPlacementId(), feedbackEnabled);
        }
        setContent(adView, feedbackEnabled);
    }

    /**
     * Stores the state that the click handler reads when it opens the dialog and resets
     * feedbackDone to closeOnClick; null arguments are stored as given.
     */
    public void configure(AdInfo model, String posId, DialogInterface.OnShowListener displayListener,
                          DialogInterface.OnDismissListener removeListener,
                          FeedbackDialog.FeedbackListener feedbackListener, boolean closeOnClick, DislikeDialog.DialogListener reportListener) {
        this.showListener = displayListener;
        this.dismissListener = removeListener;
        this.adModel = model;
        this.posId = posId;
        this.feedbackListener = feedbackListener;
        this.reportListener = reportListener;
        feedbackDone = closeOnClick;
        setEnabled(true);
    }

    /**
     * Does nothing for null content. Otherwise it makes the content this view's only child, and
     * attaches the dialog-opening click handler only when enabled.
     */
    public void setContent(View content, boolean enabled) {
        if (content != null) {
            // Android refuses to add a view that still has a parent, so it is detached from any
            // earlier container first.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            if (enabled) {
                // The dialog opens only when this view's context is an Activity; the Builder still
                // returns early if the stored model has no cards.
                content.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        if (FeedbackView.this.getContext() instanceof Activity) {
                            Activity activity = (Activity) FeedbackView.this.getContext();
                            FeedbackDialog.Builder builder = new FeedbackDialog.Builder(activity);
                            builder
                                    .setPosId(posId).setAdModel(adModel).setOnDismissListener(internalDismissListener)
                                    .setOnShowListener(internalShowListener).setFeedbackListener(internalFeedbackListener)
                                    .setReportListener(reportListener).setCloseOnClick(feedbackDone).show();
                        }
                    }
                });
            }
            removeAllViews();
            addView(content);
        }
    }

    /**
     * Style defaults come from initDefaults: padding of 5dp by 2dp, 3dp corners and a parsed
     * background colour; text defaults to 10dp white.
     */
    public static class ViewParams {
        public Context context;
        public AdInfo adModel;
        public String posId;
        public int textSizeDp = 10;
        public int textColor = Color.WHITE;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public String iconKey;
        public String titleText;
        public String descText;
        public int backgroundColor;
        public float[] cornerRadii;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Set only through the chained setters and read by render through the outer class.
         */
        private FeedbackDialog.FeedbackListener feedbackListener;
        private DislikeDialog.DialogListener reportListener;
        private boolean dismissOnClick;

        public ViewParams(Context context, String icon, String title, String desc) {
            this.context = context;

            iconKey = icon;
            titleText = title;
            descText = desc;

            initDefaults();
        }

        public ViewParams(Context context, AdInfo model, String id) {
            this.context = context;
            adModel = model;
            posId = id;

            initDefaults();
        }

        public ViewParams setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public ViewParams setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public ViewParams setFeedbackListener(FeedbackDialog.FeedbackListener listener) {
            feedbackListener = listener;
            return this;
        }

        public ViewParams setReportListener(DislikeDialog.DialogListener listener) {
            reportListener = listener;
            return this;
        }

        public ViewParams setDismissOnClick(boolean closeOnClick) {
            this.dismissOnClick = closeOnClick;
            return this;
        }

        /**
         * Builds a plain labelled view from the icon, title and description given to the first
         * constructor.
         */
        public FeedbackView create() {
            FeedbackView view = new FeedbackView(context);
            view.addAdView(this, iconKey, titleText, descText);
            return view;
        }

        /**
         * Builds the feedback-capable view through applyParams and render.
         */
        public FeedbackView build() {
            FeedbackView view = new FeedbackView(context);
            view.applyParams(this);
            return view;
        }

        /**
         * Runs in both constructors, so fillAdItemList gets a null model when the icon, title and
         * description constructor is used.
         */
        private void initDefaults() {
            paddingLeft = DensityUtils.dp2px(context, 5);
            paddingTop = DensityUtils.dp2px(context, 2);
            paddingRight = DensityUtils.dp2px(context, 5);
            paddingBottom = DensityUtils.dp2px(context, 2);

            backgroundColor = Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 221));
            float radius = DensityUtils.dip2px(context, 3);
            // A rounded rectangle takes eight radii, an x and y pair for each corner, all set to
            // the same 3dp value here.
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

            AdUtils.fillAdItemList(adModel);
        }
    }
}
