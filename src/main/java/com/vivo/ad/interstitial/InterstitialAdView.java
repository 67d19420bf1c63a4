/*
 * Builds an interstitial ad's view tree and manages its two close controls, an optional
 * three-label side panel, an optional animated background and a feedback view. The constructor
 * fixes the build order: root and content layouts, the corner close button, the subclass content,
 * the centered close button, then subclass extras, the animation and the feedback view. Subclasses
 * must therefore create anchorView before the feedback step runs. Both close controls share one
 * click listener that forwards to the CloseListener, and setInterstitialStyle decides which of
 * them is visible. Once the view is attached, a pre-draw listener reports the anchor's on-screen
 * rectangle to the LocationListener.
 */
package com.vivo.ad.interstitial;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.FeedbackView;
import com.vivo.ad.model.ActionInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.DislikeDialog;
import com.vivo.ad.view.LottieAnimationView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.request.AdRequestParams;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.ClickableRelativeLayout;
import com.vivo.mobilead.unified.base.view.click.InterstitialJumpView;
import com.vivo.mobilead.unified.base.view.click.PlainAdView;
import com.vivo.mobilead.util.AdHybridHelper;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceDisplayUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ViewUtils;

/**
 * Abstract hooks and the overridable factories are called from the constructor, before subclass
 * field initializers have run, so subclass overrides must not rely on their own initialized
 * fields.
 */
public abstract class InterstitialAdView extends FrameLayout {
   private Button closeButton;
   private FrameLayout closeButtonContainer;
   public InterstitialJumpView anchorView;
   /**
    * Read by updateCloseButtonLayout; only the values 0 and 1 change the layout, and any other
    * value leaves both close buttons as they are.
    */
   private int interstitialStyle = 0;
   /**
    * Both margins are in dp and are converted by setDislikeTopMargin: 20 is used for the
    * centered-button layouts and 45 for the landscape corner-button layout.
    */
   private float portraitTopMargin = 20.0F;
   private float landscapeTopMargin = 45.0F;
   /**
    * Shared by the corner button container and the centered button, so either control closes the
    * ad the same way; if no CloseListener is set, a click does nothing.
    */
   public View.OnClickListener closeClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         if (InterstitialAdView.this.closeListener != null) {
            InterstitialAdView.this.closeListener.onClose();
         }
      }
   };
   // Reports the anchor view's screen bounds once, then unregisters itself.
   private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
         // If either reference is still null, the listener stays registered and tries again on the
         // next frame. It also always returns true, so drawing is never cancelled.
         if (InterstitialAdView.this.locationListener != null && InterstitialAdView.this.anchorView != null) {
            int[] location = DeviceDisplayUtils.getViewScreenLocation(InterstitialAdView.this.anchorView);
            int[] corner = DeviceDisplayUtils.getVisibleBottomRight(InterstitialAdView.this.anchorView);
            if (location != null && location.length > 1 && corner != null && corner.length > 1) {
               // The end point adds the corner values to the start point. For example, a location
               // of (100, 200) with a corner of (300, 400) is reported as (100, 200, 400, 600).
               InterstitialAdView.this.locationListener
                  .onLocationReady(location[0], location[1], corner[0] + location[0], corner[1] + location[1]);
               InterstitialAdView.this.getViewTreeObserver().removeOnPreDrawListener(InterstitialAdView.this.preDrawListener);
            }
         }

         return true;
      }
   };
   private LinearLayout dislikePanel;
   public LinearLayout contentLayout;
   public AdInfo adModel;
   public RelativeLayout rootLayout;
   public FeedbackView feedbackView;
   public TextView adTagView;
   public TextView adTitleView;
   public TextView adSourceView;
   public TextView adButtonView;
   public TextView adInfoView;
   public TextView adDescView;
   public Button centerCloseButton;
   /**
    * Records which panel label was pressed (0, 1 or 2), and it is passed to the DislikeDialog as
    * its initial choice.
    */
   public int dislikeChoice;
   public AdRequestParams adRequest;
   public String positionId;
   private LottieAnimationView lottieView;
   public int templateType;
   public CloseListener closeListener;
   public LocationListener locationListener;
   public ClickCallback widgetClickCallback;

   public InterstitialAdView(
      Context context, AdInfo adModel, AppInfo appInfo, InterstitialConfig config, String positionId, ClickCallback clickCallback, AdRequestParams adRequest, int templateType
   ) {
      super(context);
      this.templateType = templateType;
      this.adRequest = adRequest;
      this.adModel = adModel;
      this.positionId = positionId;
      this.widgetClickCallback = clickCallback;
      // initRootLayout must run first, since the extras, the animation and the feedback view all
      // attach to rootLayout, contentLayout or anchorView.
      this.initRootLayout();
      this.initExtraViews();
      this.setupLottieView();
      // anchorView must already be set by initContentView or initExtraViews here, because the
      // first call adds the feedback view to it.
      this.showFeedbackDialog(adModel, context);
      AdHybridHelper.openHybridAd(context, adModel);
   }

   public abstract void initContentView();

   public abstract void initExtraViews();

   public RelativeLayout createRootLayout() {
      return new PlainAdView(this.getContext());
   }

   /**
    * True only when an animation view was created, is in a window and has a drawable to show. It
    * stays false whenever setupLottieView skipped the animation or a failed load discarded it.
    */
   public boolean isLottieReady() {
      return this.lottieView != null && this.lottieView.isAttachedToWindow() && this.lottieView.getDrawable() != null;
   }

   private void setupLottieView() {
      if (this.adModel != null && this.adModel.getSlotInfo() != null && this.adModel.getSlotInfo().getActionInfo() != null) {
         ActionInfo actionInfo = this.adModel.getSlotInfo().getActionInfo();
         if (actionInfo != null && actionInfo.isStatus() && !TextUtils.isEmpty(actionInfo.getUrl())) {
            // The animation is only used when its file is already in the disk cache; nothing is
            // downloaded here, so an uncached URL simply means no animated background.
            if (!DiskCache.getInstance().hasImage(actionInfo.getUrl())) {
               return;
            }

            this.lottieView = new LottieAnimationView(this.getContext());
            this.lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.lottieView.loop(true);

            try {
               this.lottieView
                  .setAnimation(DiskCache.getInstance().getImageCachePath(this.getContext(), actionInfo.getUrl()), actionInfo.getUrl());
            } catch (Exception ex) {
               LogUtil.logThrowable(ex);
               // Clearing the field keeps isLottieReady false and prevents the failed view from
               // being added below.
               this.lottieView = null;
               return;
            }

            this.lottieView.setOnCompositionLoadedListener(new LottieAnimationView.OnCompositionLoadedListener() {
               @Override
               public void onCompositionLoaded(boolean success) {
                  // On a failed load this undoes every step taken below: it removes the view,
                  // makes the background transparent (0), detaches the widget click callback and
                  // makes the root non-clickable.
                  if (!success && InterstitialAdView.this.rootLayout != null) {
                     InterstitialAdView.this.rootLayout.removeView(InterstitialAdView.this.lottieView);
                     InterstitialAdView.this.rootLayout.setBackgroundColor(0);
                     if (InterstitialAdView.this.rootLayout instanceof ClickableRelativeLayout) {
                        ((ClickableRelativeLayout)InterstitialAdView.this.rootLayout).setOnADWidgetClickListener(null);
                     }

                     InterstitialAdView.this.rootLayout.setClickable(false);
                     InterstitialAdView.this.lottieView = null;
                  }
               }
            });
            // The view is appended after contentLayout and fills the root (-1 is MATCH_PARENT), so
            // it is drawn above the content. While it is active, the root is made clickable
            // through the widget callback.
            this.rootLayout.addView(this.lottieView, -1, -1);
            this.rootLayout.setBackgroundColor(ColorUtils.parseColor(actionInfo.getLabel()));
            if (this.rootLayout instanceof ClickableRelativeLayout) {
               ((ClickableRelativeLayout)this.rootLayout).setOnADWidgetClickListener(this.widgetClickCallback);
            }
         }
      }
   }

   /**
    * Builds a vertical column of three small labels. Each label records its own choice index,
    * reports the ad and then opens the DislikeDialog with that index.
    */
   private View createDislikePanel() {
      this.dislikePanel = new LinearLayout(this.getContext());
      this.dislikePanel.setOrientation(1);
      this.dislikePanel.setId(ViewUtils.generateId());
      float cornerRadius = DensityUtils.dp2px(this.getContext(), 3.0F);
      // GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
      // bottom-left. Only the left corners are rounded, giving a tab shape whose flat side faces
      // the content to its right.
      float[] radii = new float[]{cornerRadius, cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F, cornerRadius, cornerRadius};
      int padding = DensityUtils.dp2px(this.getContext(), 3.0F);
      TextView addMessage = new TextView(this.getContext());
      addMessage.setText(StringDecryptor.decrypt2(new byte[0], 126));
      addMessage.setId(ViewUtils.generateId());
      addMessage.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[0], 94)));
      // Unit 1 is dip, so the 10-unit text size does not follow the user's font scaling.
      addMessage.setTextSize(1, 10.0F);
      addMessage.setPadding(padding, padding, padding, padding);
      addMessage.setBackground(this.createRoundedBackground(Color.parseColor(StringDecryptor.decrypt2(new byte[0], 226)), radii));
      LinearLayout.LayoutParams addLayout = new LinearLayout.LayoutParams(-2, -2);
      TextView dislikeMessage = new TextView(this.getContext());
      dislikeMessage.setText(XorStringDecoder.decodeXor(new byte[0], 196));
      dislikeMessage.setTextColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[0], 162)));
      dislikeMessage.setTextSize(1, 10.0F);
      dislikeMessage.setPadding(padding, padding, padding, padding);
      dislikeMessage.setBackground(this.createRoundedBackground(Color.parseColor(StringDecryptor.decrypt2(new byte[0], 200)), radii));
      LinearLayout.LayoutParams dislikeLayout = new LinearLayout.LayoutParams(-2, -2);
      dislikeLayout.topMargin = DensityUtils.dp2px(this.getContext(), 4.0F);
      TextView privacyPolicy = new TextView(this.getContext());
      privacyPolicy.setText(XorStringDecoder.decodeXor(new byte[0], 84));
      privacyPolicy.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[0], 100)));
      privacyPolicy.setTextSize(1, 10.0F);
      privacyPolicy.setPadding(padding, padding, padding, padding);
      privacyPolicy.setBackground(this.createRoundedBackground(Color.parseColor(StringDecryptor.decrypt2(new byte[0], 42)), radii));
      LinearLayout.LayoutParams policyLayout = new LinearLayout.LayoutParams(-2, -2);
      policyLayout.topMargin = DensityUtils.dp2px(this.getContext(), 4.0F);
      this.dislikePanel.addView(addMessage, addLayout);
      this.dislikePanel.addView(dislikeMessage, dislikeLayout);
      this.dislikePanel.addView(privacyPolicy, policyLayout);
      dislikeMessage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            InterstitialAdView.this.dislikeChoice = 1;
            AdReporter.reportAdInfo(InterstitialAdView.this.adModel, InterstitialAdView.this.positionId);
            InterstitialAdView.this.showDislikePopup();
         }
      });
      addMessage.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            InterstitialAdView.this.dislikeChoice = 0;
            AdReporter.reportAdInfo(InterstitialAdView.this.adModel, InterstitialAdView.this.positionId);
            InterstitialAdView.this.showDislikePopup();
         }
      });
      privacyPolicy.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            InterstitialAdView.this.dislikeChoice = 2;
            AdReporter.reportAdInfo(InterstitialAdView.this.adModel, InterstitialAdView.this.positionId);
            InterstitialAdView.this.showDislikePopup();
         }
      });
      return this.dislikePanel;
   }

   /**
    * The panel is 16dp wide with wrapped height. It sits directly left of contentLayout (rule 0)
    * with its top aligned to the content's top (rule 6), pushed down by the margin chosen here.
    */
   private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
      // Orientation 2 is landscape
      int topMargin = DensityUtils.getOrientation(this.getContext()) == 2 ? DensityUtils.dp2px(this.getContext(), 10.0F) : DensityUtils.dp2px(this.getContext(), 20.0F);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 16.0F), -2);
      layoutParams.topMargin = topMargin;
      // These rules refer to contentLayout's id, so the panel can only be placed after
      // contentLayout has been created and given that id.
      layoutParams.addRule(6, this.contentLayout.getId());
      layoutParams.addRule(0, this.contentLayout.getId());
      return layoutParams;
   }

   private void initRootLayout() {
      this.rootLayout = this.createRootLayout();
      // The content column takes its width from getRootWidth (266.67dp unless overridden), wraps
      // its height and is centered in the root (rule 13).
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.getRootWidth(), -2);
      layoutParams.addRule(13);
      this.contentLayout = new LinearLayout(this.getContext());
      this.contentLayout.setOrientation(1);
      this.contentLayout.setId(ViewUtils.generateId());
      this.rootLayout.addView(this.contentLayout, layoutParams);
      // The panel is only built for ads that pass the privacy-policy check. When it is absent,
      // dislikePanel stays null and setDislikeTopMargin does nothing.
      if (AdTypeChecker.hasPrivacyPolicy(this.adModel)) {
         View dislikeParams = this.createDislikePanel();
         this.rootLayout.addView(dislikeParams, this.getPrivacyPolicyParams());
      }

      this.addView(this.rootLayout, new ViewGroup.LayoutParams(-1, -1));
      // The order of additions sets the column order: the corner close button comes first, then
      // whatever initContentView adds, and the centered close button comes last.
      this.setupCloseButton();
      this.initContentView();
      this.setupCenterButton();
   }

   /**
    * An empty hook that subclasses can override; it is called with true when the feedback dialog
    * shows and false when it is dismissed.
    */
   public void onDialogStateChanged(boolean expanded) {
   }

   /**
    * An empty hook that subclasses can override; it is called with true when the dislike popup
    * shows and false when it is dismissed.
    */
   public void onPopupStateChanged(boolean open) {
   }

   /**
    * A new dialog is created on each label click, so it always starts with the choice of the label
    * just pressed.
    */
   private void showDislikePopup() {
      DislikeDialog dialog = new DislikeDialog(this.getContext(), this.adModel, this.positionId);
      dialog.setDialogListener(new DislikeDialog.DialogListener() {
         @Override
         public void onShow() {
            InterstitialAdView.this.onPopupStateChanged(true);
         }

         @Override
         public void dismiss() {
            InterstitialAdView.this.onPopupStateChanged(false);
         }
      });
      dialog.setChoice(this.dislikeChoice);
      dialog.show();
   }

   public void setupCloseButton() {
      LayoutParams buttonParams = new LayoutParams(
         DensityUtils.dp2px(this.getContext(), 15.33F), DensityUtils.dp2px(this.getContext(), 15.33F)
      );
      // Gravity 21 is right plus vertical center, which places the 15.33dp icon at the right edge
      // of its 25dp container.
      buttonParams.gravity = 21;
      this.closeButton = new Button(this.getContext());
      // The icon itself ignores touches, so taps fall through to the larger 25dp container that
      // holds the close listener.
      this.closeButton.setClickable(false);
      this.closeButton.setBackgroundDrawable(BitmapLoader.loadDrawable(this.getContext(), StringDecryptor.decrypt2(new byte[0], 105)));
      this.closeButton.setLayoutParams(buttonParams);
      LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
         DensityUtils.dp2px(this.getContext(), 25.0F), DensityUtils.dp2px(this.getContext(), 25.0F)
      );
      // Gravity 5 pushes the container to the right edge of the vertical content column.
      containerParams.gravity = 5;
      this.closeButtonContainer = new FrameLayout(this.getContext());
      this.closeButtonContainer.setLayoutParams(containerParams);
      this.closeButtonContainer.addView(this.closeButton);
      this.contentLayout.addView(this.closeButtonContainer);
      this.closeButtonContainer.setOnClickListener(this.closeClickListener);
   }

   /**
    * Used as the content column width in initRootLayout; subclasses can override it to change the
    * ad's width.
    */
   public int getRootWidth() {
      return DensityUtils.dp2px(this.getContext(), 266.67F);
   }

   public int getViewVisible() {
      // Returns a View visibility constant, or -1 when the root layout has not been created.
      return this.rootLayout != null ? this.rootLayout.getVisibility() : -1;
   }

   public Drawable createRoundedBackground(int color, float[] cornerRadii) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadii(cornerRadii);
      return drawable;
   }

   /**
    * Picks which close control to show and moves the side panel to match. Style 0 in portrait
    * (orientation 1) shows the centered 33dp button 27dp below the content with the panel at 20dp.
    * In any other orientation, style 0 shows the corner button with the panel at 45dp. Style 1
    * always shows the centered button, 27dp down in portrait and 13dp otherwise, with the panel at
    * 20dp.
    */
   public void updateCloseButtonLayout() {
      int size = DensityUtils.dp2px(this.getContext(), 33.0F);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      int orientation = DensityUtils.getOrientation(this.getContext());
      switch (this.interstitialStyle) {
         case 0:
            if (orientation == 1) {
               params.topMargin = DensityUtils.dp2px(this.getContext(), 27.0F);
               params.gravity = 1;
               // centerCloseButton and closeButtonContainer are both created in the constructor,
               // so this method is only usable after construction has finished.
               this.centerCloseButton.setLayoutParams(params);
               this.centerCloseButton.setVisibility(VISIBLE);
               this.closeButtonContainer.setVisibility(GONE);
               this.setDislikeTopMargin(this.portraitTopMargin);
            } else {
               this.closeButtonContainer.setVisibility(VISIBLE);
               this.centerCloseButton.setVisibility(GONE);
               this.setDislikeTopMargin(this.landscapeTopMargin);
            }
            break;
         case 1:
            this.centerCloseButton.setVisibility(VISIBLE);
            this.closeButtonContainer.setVisibility(GONE);
            if (orientation == 1) {
               params.topMargin = DensityUtils.dp2px(this.getContext(), 27.0F);
            } else {
               params.topMargin = DensityUtils.dp2px(this.getContext(), 13.0F);
            }

            params.gravity = 1;
            this.centerCloseButton.setLayoutParams(params);
            this.setDislikeTopMargin(this.portraitTopMargin);
      }
   }

   /**
    * Takes a value in dp and replaces the margin set by getPrivacyPolicyParams. The cast holds
    * because the panel was added to rootLayout, which is a RelativeLayout.
    */
   public void setDislikeTopMargin(float topMargin) {
      if (AdTypeChecker.hasPrivacyPolicy(this.adModel)) {
         if (this.dislikePanel != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.dislikePanel.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(this.getContext(), topMargin);
            this.dislikePanel.setLayoutParams(params);
         }
      }
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The listener is registered again on every attach, so a re-attached view reports its
      // location again.
      this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
   }

   /**
    * Applies the new style immediately, so calling it again, for example after an orientation
    * change, re-evaluates the layout.
    */
   public void setInterstitialStyle(int style) {
      this.interstitialStyle = style;
      this.updateCloseButtonLayout();
   }

   public void setOnCloseListener(CloseListener listener) {
      this.closeListener = listener;
   }

   public void setOnShowListener(LocationListener onShowListener) {
      this.locationListener = onShowListener;
   }

   public void setupCenterButton() {
      this.centerCloseButton = new Button(this.getContext());
      this.centerCloseButton.setBackgroundDrawable(BitmapLoader.loadDrawable(this.getContext(), StringDecryptor.decrypt2(new byte[0], 51)));
      int size = DensityUtils.dp2px(this.getContext(), 33.0F);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
      // These are the same portrait defaults that updateCloseButtonLayout applies later. Until a
      // style is set, both the corner control and this button are visible.
      layoutParams.topMargin = DensityUtils.dp2px(this.getContext(), 27.0F);
      layoutParams.gravity = 1;
      this.centerCloseButton.setLayoutParams(layoutParams);
      this.contentLayout.addView(this.centerCloseButton);
      this.centerCloseButton.setOnClickListener(this.closeClickListener);
   }

   /**
    * Public so it can be called again with new ad data. The first call creates the feedback view
    * and attaches it to anchorView aligned right (rule 11). Later calls only push the new
    * parameters into the existing view.
    */
   public void showFeedbackDialog(AdInfo adInfo, Context context) {
      FeedbackView.ViewParams params = new FeedbackView.ViewParams(context, adInfo, this.positionId);
      params.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public void onShow(DialogInterface dialog) {
            InterstitialAdView.this.onDialogStateChanged(true);
         }
      });
      params.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            InterstitialAdView.this.onDialogStateChanged(false);
         }
      });
      if (this.feedbackView == null) {
         RelativeLayout.LayoutParams feedbackParams = new RelativeLayout.LayoutParams(-2, -2);
         feedbackParams.addRule(11);
         this.feedbackView = params.build();
         this.feedbackView.setId(ViewUtils.generateId());
         this.anchorView.addView(this.feedbackView, feedbackParams);
      } else {
         this.feedbackView.applyParams(params);
      }
   }

   public interface CloseListener {
      void onClose();
   }

   public interface LocationListener {
      /**
       * Receives the anchor's top-left point and a bottom-right point computed as described in the
       * pre-draw listener, in screen coordinates.
       */
      void onLocationReady(int startX, int startY, int endX, int endY);
   }
}
