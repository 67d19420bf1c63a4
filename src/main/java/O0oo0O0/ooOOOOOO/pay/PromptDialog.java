/*
 * Builds a full-screen, transparent, undimmed dialog from a layout resource looked up by name at
 * runtime, with a content box, an image, a close button and two action buttons. The constructor
 * calls initViews, which resolves every resource id through getIdentifier and reads a layout mode
 * from PrefsUtils that decides the order of two sections. It also sizes the content and image
 * differently for landscape and portrait screens. The click handlers read the listener fields
 * through the static getters when a click happens, so listeners set after construction still take
 * effect. Only the close button also dismisses the dialog.
 */
package O0oo0O0.ooOOOOOO.pay;

import ui.toast.DensityUtil2;
import app.config.loader.PrefsUtils;
import app.config.loader.LogUtils;
import app.codec.xor.ByteStringDecoder;
import app.codec.xor.StringDecoder;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PromptDialog extends Dialog {
    //结果布局模式
    public int  layoutMode ;
    public ImageView imageView;
    public ImageView closeButton;
    public LinearLayout topLayout;
    public LinearLayout  bottomLayout;
    public LinearLayout contentLayout;

    /**
     * Ids resolved by name in initViews. They are kept in fields because the layoutMode rules use
     * them as RelativeLayout anchors.
     */
    public int headerId;
    public int footerId;

    /**
     * Each listener is read when its button is clicked, not when the handler is installed. A null
     * listener makes that click do nothing beyond the built-in behaviour.
     */
    public View.OnClickListener firstListener = null;
    public View.OnClickListener secondListener = null;
    public View.OnClickListener closeListener = null;//关闭事件点击事件
    public View firstButton;
    public View secondButton;

    /**
     * Hides the button when the listener is null and shows it otherwise. This dereferences
     * firstButton, so initViews must have found that view first.
     */
    public void setFirstListener(final View.OnClickListener listener) {
        firstButton.setVisibility(listener==null?View.GONE:View.VISIBLE);
        firstListener = listener;
    }

    public void setCloseListener(final View.OnClickListener listener){
        closeListener=listener;
    }

    public void setSecondListener(final View.OnClickListener listener) {
        secondButton.setVisibility(listener==null?View.GONE:View.VISIBLE);
        secondListener = listener;
    }

    public PromptDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Runs once from the constructor. All view fields are filled only inside the topID check, so
     * when that check fails every view field stays null and the setters that touch buttons cannot
     * be used.
     */
    public void initViews(Context context) {

        Resources toppopID_basic_1 = context.getResources();
        String packageNamebasic_1 = context.getPackageName();
        // The inflated root and all child ids are looked up by decoded names in the app's own
        // package, so the dialog depends on those resources existing under those names.
        int topID = toppopID_basic_1.getIdentifier(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 57), packageNamebasic_1);
        // The 0 passed as the last argument is also the value for which the mode-0 branch below
        // runs.
        layoutMode= PrefsUtils.getInt(ByteStringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 180), 0);

        // All inflation, wiring and window setup happen only in this branch. If it is skipped, the
        // dialog has no content view.
        if (topID != -1) {

            RelativeLayout topLayout = (RelativeLayout) LayoutInflater.from(context).inflate(topID, null);

            Resources contentPointID_basic_2 = context.getResources();
            String packageNamebasic_2 = context.getPackageName();
            int contentPointLayoutID = contentPointID_basic_2.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 179), packageNamebasic_2);

            Resources imageViewID_basic_3 = context.getResources();
            String packageNamebasic_3 = context.getPackageName();
            int imageViewID = imageViewID_basic_3.getIdentifier(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 29), packageNamebasic_3);

            contentLayout = (LinearLayout)topLayout.findViewById(contentPointLayoutID);
            imageView = (ImageView)topLayout.findViewById(imageViewID);

            Resources submitFormBtnID_basic_4 = context.getResources();
            String packageNamebasic_4 = context.getPackageName();
            firstButton = (View)topLayout.findViewById(submitFormBtnID_basic_4.getIdentifier(StringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 29), packageNamebasic_4));

            Resources submitFormBtnID_basic_5 = context.getResources();
            String packageNamebasic_5 = context.getPackageName();
            secondButton = (View)topLayout.findViewById(submitFormBtnID_basic_5.getIdentifier(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 242), packageNamebasic_5));

            Resources closeButtonID_basic_6 = context.getResources();
            String packageNamebasic_6 = context.getPackageName();
            closeButton = (ImageView)topLayout.findViewById(closeButtonID_basic_6.getIdentifier(StringDecoder.decode(new byte[]{}, 153), ByteStringDecoder.decode(new byte[]{}, 44), packageNamebasic_6));

            Resources savedhearderID_basic_7 = getContext().getResources();
            String  packageNamebasic_7= getContext().getPackageName();
            headerId = savedhearderID_basic_7.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 12), packageNamebasic_7);

            Resources savedFooterID_basic_8 = getContext().getResources();
            String  packageNamebasic_8= getContext().getPackageName();
            footerId = savedFooterID_basic_8.getIdentifier(StringDecoder.decode(new byte[]{}, 253), ByteStringDecoder.decode(new byte[]{}, 184), packageNamebasic_8);

            // The field named bottomLayout holds the headerId view, and the field named topLayout
            // holds the footerId view. The mode branches below go by these ids.
            bottomLayout = (LinearLayout)topLayout.findViewById(headerId);
            this.topLayout = (LinearLayout)topLayout.findViewById(footerId);

            /**根据布局模式调整两个区域的上下顺序**/
            if (layoutMode == 0) {
                // Mode 0: the footerId view is placed below the headerId view with a 20 dp gap,
                // which replaces any layout params it had from the inflated resource.
                RelativeLayout.LayoutParams topLayout_RFootterSLLMB=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                topLayout_RFootterSLLMB.addRule(RelativeLayout.BELOW, headerId);
                topLayout_RFootterSLLMB.topMargin= DensityUtil2.dp(context,20);
                this.topLayout.setLayoutParams(topLayout_RFootterSLLMB);
            }
            else if(layoutMode == 1){

                // Mode 1: the order is reversed, and the headerId view goes below the footerId
                // view with the same 20 dp gap.
                RelativeLayout.LayoutParams topLayout_RFootterSLLMB=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                topLayout_RFootterSLLMB.addRule(RelativeLayout.BELOW, footerId);
                topLayout_RFootterSLLMB.topMargin=DensityUtil2.dp(context,20);
                this.bottomLayout.setLayoutParams(topLayout_RFootterSLLMB);
            }
            // The clicked view fades from transparent to opaque over 300 ms. The close listener,
            // if one is set, runs before dismiss, so it still sees the dialog open.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animatorObject;
                    //关闭按钮点击事件
                    (animatorObject=ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f)).setDuration(300);
                    ((ObjectAnimator)animatorObject).start();
                    if (getCloseListener(PromptDialog.this)!=null) {
                        getCloseListener(PromptDialog.this).onClick(v);
                    }
                    // Dismisses the dialog whether or not a close listener is set.
                    dismiss();
                }
            });
            // The two action buttons only forward the click and never dismiss the dialog. Any
            // closing is left to the listener.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getFirstListener(PromptDialog.this)!=null) {
                        getFirstListener(PromptDialog.this).onClick(v);
                    }
                }
            });
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSecondListener(PromptDialog.this)!=null) {
                        getSecondListener(PromptDialog.this).onClick(v);
                    }
                }
            });

            // Orientation is judged from the default display's pixel size. Width greater than
            // height counts as landscape, and equal sides fall to the portrait branch.
            DisplayMetrics lengrac_basic = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(lengrac_basic);
            /**根据屏幕方向调整布局**/
            int i_w_basic = lengrac_basic.widthPixels;
            int i_h_basic= lengrac_basic.heightPixels;
            //图片高度
            int imageHight=DensityUtil2.dp(context, 60f);
            //布局高度
            int layoutHight=DensityUtil2.dp(context, 340f);
            // Logs the computed layout height together with the screen width and height so the
            // sizing decision below can be checked.
            String f_basic6 = ByteStringDecoder.decode(new byte[]{}, 14) + layoutHight + StringDecoder.decode(new byte[]{}, 8) + i_w_basic + ByteStringDecoder.decode(new byte[]{}, 128) + i_h_basic;
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 58), f_basic6);
            // Landscape: the layout height is clamped to the screen height so the box fits
            // vertically. For example, a 1920×1080 screen with layoutHight 1190 gives 1080.
            if(i_w_basic>i_h_basic){
                //横屏如果设定的layout高度超过屏幕原有高度，那么layout高度设定为屏幕高度
                layoutHight=layoutHight>i_h_basic?i_h_basic:layoutHight;
                // The content box is layoutHight minus imageHight wide, and 10 dp less than that
                // tall. For example, with layoutHight 1080, imageHight 210 and 10 dp equal to 35,
                // it is 870×835. Its negative bottom margin equals the image height.
                RelativeLayout.LayoutParams contentPointRFLMBasic_logomargin=new RelativeLayout.LayoutParams(layoutHight-imageHight,layoutHight-imageHight-DensityUtil2.dp(context, 10));
                contentPointRFLMBasic_logomargin.bottomMargin=-imageHight;
                contentPointRFLMBasic_logomargin.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentPointRFLMBasic_logomargin);

                String f_basic10 = ByteStringDecoder.decode(new byte[]{}, 194) + layoutHight;
                LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 176), f_basic10);
                String f_basic11 = ByteStringDecoder.decode(new byte[]{}, 68) + imageHight;
                LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 13), f_basic11);
                // The image is 140 dp narrower than the clamped layout height and sits above the
                // content box. The negative bottom margin pulls it down so it overlaps the box's
                // top edge.
                RelativeLayout.LayoutParams dragonflyRFLParams_1=new RelativeLayout.LayoutParams((layoutHight-2*DensityUtil2.dp(context, 70)), imageHight);

                dragonflyRFLParams_1.bottomMargin=DensityUtil2.dp(context,-34);
                dragonflyRFLParams_1.topMargin=DensityUtil2.dp(context,10);

                dragonflyRFLParams_1.addRule(RelativeLayout.ABOVE, contentPointLayoutID);
                dragonflyRFLParams_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(dragonflyRFLParams_1);

                // A fixed 40 dp square to the right of the image, 18 dp from the top, so that in
                // landscape the close button sits beside the image.
                RelativeLayout.LayoutParams RFLLayoutMB=new RelativeLayout.LayoutParams(DensityUtil2.dp(context, 40), DensityUtil2.dp(context, 40));

                RFLLayoutMB.addRule(RelativeLayout.RIGHT_OF, imageViewID);
                RFLLayoutMB.leftMargin=DensityUtil2.dp(context,10);
                RFLLayoutMB.topMargin = DensityUtil2.dp(context,18);
                closeButton.setLayoutParams(RFLLayoutMB);
            }else{
                //竖屏语句
                int v_mgLeft_basic7=DensityUtil2.dp(context, 30);
                int dp_basicLayout=DensityUtil2.dp(context, 70);
                // Portrait: the content spans the width minus 30 dp on each side, at the unclamped
                // layout height, centred in the parent.
                RelativeLayout.LayoutParams contentPointRFLMBasic_logomargin=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHight);

                contentPointRFLMBasic_logomargin.rightMargin=v_mgLeft_basic7;
                contentPointRFLMBasic_logomargin.leftMargin=v_mgLeft_basic7;
                contentPointRFLMBasic_logomargin.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentPointRFLMBasic_logomargin);

                // The image spans the width minus 70 dp on each side. Its -22 dp bottom margin
                // overlaps the content top. The close button keeps its position from the inflated
                // layout in portrait.
                RelativeLayout.LayoutParams dragonflyRFLParams_1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHight);
                dragonflyRFLParams_1.rightMargin=dp_basicLayout;
                dragonflyRFLParams_1.leftMargin=dp_basicLayout;

                dragonflyRFLParams_1.bottomMargin=DensityUtil2.dp(context,-22);

                dragonflyRFLParams_1.addRule(RelativeLayout.ABOVE, contentPointLayoutID);
                dragonflyRFLParams_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(dragonflyRFLParams_1);
            }

            // This must come before setContentView, because Android rejects window feature
            // requests once content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(topLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            //取消背景变暗，使用透明背景
            Window window = this.getWindow();
            // Removes the dim and the background so only the inflated layout is visible. The
            // window is stretched to MATCH_PARENT, matching the content view's params.
            if (window != null)
            {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }

    }

    /**
     * These static getters are what the click handlers call, so each click reads the listener that
     * is current at that moment.
     */
    public static View.OnClickListener getSecondListener(PromptDialog promptDialog) {
        return promptDialog.secondListener;
    }

    public static View.OnClickListener getFirstListener(PromptDialog promptDialog) {
        return promptDialog.firstListener;
    }

    public static View.OnClickListener getCloseListener(PromptDialog promptDialog) {
        return promptDialog.closeListener;
    }
}
