/*
 * Builds a modal dialog that shows a rate value, a scrolling message and two option buttons,
 * picking one of three layouts when it is constructed. initView reads a stored layout type and
 * looks up two layout resources by name, then hands off to the bottom, relative or simple builder.
 * Each builder inflates its layout, finds its child views through ids resolved at runtime, shows
 * the rate in hundredths, wires a close icon to dismiss and routes button clicks to the
 * leftListener and rightListener fields. Callers attach those listeners after construction through
 * setLeftListener and setRightListener, which also show or hide the buttons. In the bottom layout
 * the buttons only move a selection, and the action icon fires the listener for the selected side.
 */
package O0oo0O0.ooOOOOOO.pay;

import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import ui.toast.DensityUtil2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.hcrdph.vivo.R;

import java.text.DecimalFormat;

public class MessageDialog extends Dialog {
    /**
     * Each builder assigns these from its own layout; setLeftListener and setRightListener later
     * toggle their visibility.
     */
    public View leftButton;
    public View rightButton;
    public TextView messageView;
    public TextView progressText;
    public ImageView progressIcon;
    public LinearLayout contentLayout; 
    public TextView rateText; 
    /**
     * Read from preferences in initView before any builder runs; only 0 and 1 change the
     * arrangement, and any other value keeps what the inflated layout already has.
     */
    public int layoutType; 
    /**
     * Kept as raw ids, not just views, because they serve as anchors in RelativeLayout.BELOW
     * rules.
     */
    public int buttonRowBId; 
    public int buttonRowAId; 
    public LinearLayout buttonRowA; 
    public LinearLayout buttonRowB; 
    public ImageView closeIcon; 
    public ImageView iconView; 
    /**
     * Invoked by the left button in the simple and relative layouts, and by the action icon in the
     * bottom layout when leftSelected is true; null means the click does nothing.
     */
    public View.OnClickListener leftListener=null;
    public View.OnClickListener rightListener=null;
    public TextView titleView; 
    public ImageView actionIcon; 
    /**
     * Defaults to true and is only changed by the bottom layout, either from layoutType or from
     * button clicks; the action icon reads it to choose a listener.
     */
    public boolean leftSelected = true; 

    /**
     * The whole view tree is built here, so the buttons start wired to listener fields that are
     * still null until the setters run.
     */
    public MessageDialog(Context context, int rate, String msg){
        super(context);
        initView(context,rate,msg);
    }

    /**
     * Static accessors like this one let the anonymous click handlers reach the dialog's fields
     * through MessageDialog.this.
     */
    public static TextView getMessageView(MessageDialog dialog) {
        return dialog.messageView;
    }

    /**
     * Returns its argument, so a caller can store and test the new value in a single expression.
     */
    public static boolean setLeftSelected(MessageDialog dialog, boolean leftSelected) {
        dialog.leftSelected = leftSelected;
        return leftSelected;
    }

    public static boolean isLeftSelected(MessageDialog dialog) {
        return dialog.leftSelected;
    }

    public static View.OnClickListener getRightListener(MessageDialog dialog) {
        return dialog.rightListener;
    }

    public static View.OnClickListener getLeftListener(MessageDialog dialog) {
        return dialog.leftListener;
    }

    /**
     * Fallback used only when neither layout resource exists; unlike the other builders it keeps a
     * centered, wrap-content window with its own background instead of calling applyWindowStyle.
     */
    public final void initSimpleLayout(Context context,int rate, String msg)
    {
        String packageName = context.getPackageName();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        Resources resources = context.getResources();
        // getIdentifier resolves the layout by name, type and package at runtime rather than
        // through R, and it yields 0 when no match exists.
        int _id = resources.getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 3), XorStringDecoder.decodeXor(new byte[] {}, 93), packageName);
        LayoutInflater _inflater = LayoutInflater.from(context);
        ViewGroup lytPay = (ViewGroup) _inflater.inflate(_id,null);
        // The only lookup in this file that uses a compile-time R id instead of a name resolved at
        // runtime.
        TextView txtKFDH = (TextView)lytPay.findViewById(R.id.txt_kfdh);
        String strKFDH=XorStringDecoder.decodeXor(new byte[] {}, 92);
        txtKFDH.setText(strKFDH);
        // Must come before the dialog's findViewById calls below, because Dialog.findViewById
        // searches only the content view that has been set.
        setContentView(lytPay);
        Window window = getWindow();
        int resid;
        resid = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 148), XorStringDecoder.decodeXor(new byte[] {}, 64), packageName);
        // Replaces the window background with a drawable resource found by name.
        window.setBackgroundDrawableResource(resid);

        // rate is in hundredths and the division is done in double, so 1250 becomes 12.5 and 5
        // becomes 0.05 before the pattern formats it; zero or negative leaves the text as
        // inflated.
        if (rate > 0) {
            DecimalFormat df = new DecimalFormat(XorStringDecoder.decodeXor(new byte[] {}, 45));
            resid=context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 20), StringDecryptor.decrypt2(new byte[] {}, 254), packageName);
            TextView market_url = (TextView) findViewById(resid);
            // The view may not exist in this layout, so a missing view just skips the text.
            if(market_url!=null)
                market_url.setText(df.format(rate/100.00)+XorStringDecoder.decodeXor(new byte[] {}, 223));
        }
        // Repeat limit -1 makes the marquee run forever; the text view takes focus so the
        // scrolling can show.
        if (msg.length()>0)
        {
            resid= context.getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 110), StringDecryptor.decrypt2(new byte[] {}, 91), packageName);
            TextView msgView = (TextView)findViewById(resid);
            if(msgView!=null) {
                msgView.setHorizontallyScrolling(true);
                msgView.setMarqueeRepeatLimit(-1);
                msgView.setClickable(true);
                msgView.setFocusableInTouchMode(true);
                msgView.requestFocus();
                msgView.setText(msg);
            }
        }
        resid = context.getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 198), StringDecryptor.decrypt2(new byte[] {}, 24), packageName);
        // progressText and progressIcon are assigned only in this builder; setProgress uses them.
        progressText=(TextView) findViewById(resid);

        resid = context.getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 106), StringDecryptor.decrypt2(new byte[] {}, 123), packageName);
        progressIcon=(ImageView) findViewById(resid);

        resid = context.getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 63), StringDecryptor.decrypt2(new byte[] {}, 178), packageName);
        ImageView close=(ImageView) findViewById(resid);
        if(close!=null)
        {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss(); // 关闭弹窗
                }
            });
        }
        resid = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 19), XorStringDecoder.decodeXor(new byte[] {}, 0), packageName);
        // The click handler reads leftListener when clicked, not when wired, so a listener set
        // later still takes effect.
        leftButton = (View)findViewById(resid);
        if (leftButton!=null)
        {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(leftListener!=null) {
                        leftListener.onClick(v);
                    }
                }});
        }
        // The button starts hidden and setLeftListener makes it visible once it is given a
        // non-null listener.
        leftButton.setVisibility(View.GONE);
        resid = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 203), XorStringDecoder.decodeXor(new byte[] {}, 239), packageName);
        rightButton = (View)findViewById(resid);
        if (rightButton!=null)
        {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rightListener!=null) {
                        rightListener.onClick(v);
                    }
                }});
        }
        // Hidden for the same reason as the left button, until setRightListener supplies a
        // listener.
        rightButton.setVisibility(View.GONE);
        resid = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 203), XorStringDecoder.decodeXor(new byte[] {}, 245), packageName);
        // titleView is assigned only here, so setTitle changes text only after this builder has
        // run.
        titleView = (TextView)findViewById(resid);

    }

    /**
     * Builder for the relative layout; it sizes the content box and header icon from the screen
     * size and orientation, then fills the window using applyWindowStyle.
     */
    public final void initRelativeLayout(Context context, int rate, String msg, int _id) {
      
        // Inflated with no parent, so the root's own layout params are replaced by the FrameLayout
        // params given to setContentView at the end.
        RelativeLayout layView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(_id, null);
        // These two ids are kept because later rules place views ABOVE the content layout and
        // RIGHT_OF the icon view.
        int contentLayoutId= getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 67), StringDecryptor.decrypt2(new byte[] {}, 135), getContext().getPackageName());
        int iconViewId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 106), StringDecryptor.decrypt2(new byte[] {}, 160), getContext().getPackageName());

        contentLayout = layView.findViewById(contentLayoutId);
        iconView = layView.findViewById(iconViewId);
        messageView = (TextView) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 82), StringDecryptor.decrypt2(new byte[] {}, 163), getContext().getPackageName()));
        rateText =  (TextView) layView.findViewById(getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 55), XorStringDecoder.decodeXor(new byte[] {}, 148), getContext().getPackageName()));
        leftButton = (View) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 116), StringDecryptor.decrypt2(new byte[] {}, 38), getContext().getPackageName()));
        rightButton = (View) layView.findViewById(getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 122), XorStringDecoder.decodeXor(new byte[] {}, 129), getContext().getPackageName()));
        closeIcon = (ImageView) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 133), XorStringDecoder.decodeXor(new byte[] {}, 81), getContext().getPackageName()));
        buttonRowAId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 102), XorStringDecoder.decodeXor(new byte[] {}, 126), getContext().getPackageName());
        buttonRowBId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 13), StringDecryptor.decrypt2(new byte[] {}, 39), getContext().getPackageName());
        this.buttonRowA = (LinearLayout) layView.findViewById(buttonRowAId);
        this.buttonRowB = (LinearLayout) layView.findViewById(buttonRowBId);
        // the layout type decides which button row is placed below the other
        if (layoutType == 0) {  
            // A fresh LayoutParams replaces the row's XML params, so only this BELOW rule and the
            // 10dp top margin stay on buttonRowB.
            RelativeLayout.LayoutParams buttonRowBParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonRowBParams.addRule(RelativeLayout.BELOW, buttonRowAId);  
            buttonRowBParams.topMargin = DensityUtil2.dip2px(context, 10); 
            this.buttonRowB.setLayoutParams(buttonRowBParams);
        } else if (layoutType == 1) {  
            // Mirror of the case above, but now buttonRowA is stacked below buttonRowB with the
            // same 10dp gap.
            RelativeLayout.LayoutParams buttonRowAParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonRowAParams.addRule(RelativeLayout.BELOW, buttonRowBId);  
            buttonRowAParams.topMargin = DensityUtil2.dip2px(context, 10); 
            this.buttonRowA.setLayoutParams(buttonRowAParams);
        }

        
        if (rate > 0) {
            DecimalFormat df = new DecimalFormat(XorStringDecoder.decodeXor(new byte[] {}, 210));
            if (rateText != null) {
                // Same hundredths rule as the simple layout: 250 gives 2.5 before the pattern and
                // suffix are applied.
                String rateValue = df.format(rate / 100.00);
                rateText.setText(rateValue + XorStringDecoder.decodeXor(new byte[] {}, 58));
            }
        }

       
        // length() is called on msg first, so the text is applied only when msg has characters and
        // the view exists.
        if (msg.length() > 0&&messageView!=null) {
            messageView.setText(msg);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            // A tap restores clickability and takes focus again, so the marquee can resume after
            // focus has moved elsewhere.
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getMessageView(MessageDialog.this).setClickable(true);
                    getMessageView(MessageDialog.this).setFocusableInTouchMode(true);
                    getMessageView(MessageDialog.this).requestFocus();

                }
            });
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(); // 关闭弹窗
            }
        });
        // As in the simple layout, the handler looks up leftListener when clicked, so assigning
        // the listener after construction works.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });

        // Reads the display size in pixels for the current orientation; the sizes below depend on
        // which side is longer.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        int px60= DensityUtil2.dip2px(getContext(), 60);
        // The target height is 350dp in pixels; in landscape it is capped at the screen height
        // below.
        int iRequiredHeight=DensityUtil2.dip2px(getContext(), 350);
        String strScreanInfo = StringDecryptor.decrypt2(new byte[] {}, 145)+iRequiredHeight+XorStringDecoder.decodeXor(new byte[] {}, 17)+w_screen+XorStringDecoder.decodeXor(new byte[] {}, 94)+h_screen;
        LogUtils.logInfo(StringDecryptor.decrypt2(new byte[] {}, 134),strScreanInfo);
        // Only landscape takes this branch; a square screen falls into the portrait branch.
        if(w_screen>h_screen)
        {
            int iHeight=iRequiredHeight;
            // Caps the box at the screen height, for example 700 drops to 600 on a 1080 by 600
            // screen.
            if(iHeight>h_screen)
            {
                iHeight=h_screen;
            }
            // With iHeight 600 and dip2px giving 120 for 60 and 20 for 10, the box is 480 wide by
            // 460 tall, square apart from the 10dp cut.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(iHeight-px60, iHeight-px60-DensityUtil2.dip2px(getContext(), 10));
            // A negative bottom margin equal to the icon height moves the centered box down to
            // leave room for the icon above it.
            contentParams.bottomMargin =  -1 * px60;  
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
            contentLayout.setLayoutParams(contentParams);
            String strIHeight = XorStringDecoder.decodeXor(new byte[] {}, 210)+iHeight;
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 154),strIHeight);
            String strPX60= StringDecryptor.decrypt2(new byte[] {}, 172)+px60;
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 117),strPX60);
            int iPadding=DensityUtil2.dip2px(getContext(), 70);
            // The icon spans the box height less 70dp on each side, so 600 minus 2 times 140 gives
            // 320 when dip2px maps 70 to 140, and it is 60dp tall.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iHeight-iPadding*2, px60);
            // A negative bottom margin lets the icon overlap the top edge of the content box it
            // sits above.
            iconParams.bottomMargin = DensityUtil2.dip2px(getContext(), -34);  
            iconParams.topMargin= DensityUtil2.dip2px(getContext(), 10);  
            iconParams.addRule(RelativeLayout.ABOVE, contentLayoutId);  
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);  
            iconView.setLayoutParams(iconParams);
            int px40= DensityUtil2.dip2px(getContext(), 40);
            // The close icon is a 40dp square placed right of the header icon; it needs
            // iconViewId, which is why that id was kept.
            iconParams = new RelativeLayout.LayoutParams(px40, px40);
            iconParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
            iconParams.leftMargin= DensityUtil2.dip2px(getContext(), 10);  
            iconParams.topMargin= DensityUtil2.dip2px(getContext(), 18);  
            closeIcon.setLayoutParams(iconParams);
        }
        else
        {
            // In portrait the box spans the width less 30dp margins on each side, and its height
            // is the full 350dp target without a cap.
            int iPadding=DensityUtil2.dip2px(getContext(), 30);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,iRequiredHeight);
            contentParams.rightMargin=iPadding;
            contentParams.leftMargin=iPadding;
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);  
            contentLayout.setLayoutParams(contentParams);
            iPadding=DensityUtil2.dip2px(getContext(), 70);
            // The header icon matches the width less 70dp margins and overlaps the box by 22dp
            // through the negative margin.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px60);
            iconParams.rightMargin=iPadding;
            iconParams.leftMargin=iPadding;
            iconParams.bottomMargin= DensityUtil2.dip2px(getContext(), -22);  
            iconParams.addRule(RelativeLayout.ABOVE, contentLayoutId); 
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
            iconView.setLayoutParams(iconParams);
        }

       
        // Android accepts window features only before content is set, so this must precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(layView, new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

     
        // Runs after the content is set, so the full-screen, dimmed, transparent window surrounds
        // the layout that was just centered.
        applyWindowStyle();
    }



    /**
     * Builder selection happens here, so every field the setters use is filled by whichever
     * builder runs.
     */
    public void initView(Context context, int rate, String msg) {
        int relativeLayoutResId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 74), StringDecryptor.decrypt2(new byte[] {}, 181), getContext().getPackageName());
        int bottomLayoutResId = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 222), XorStringDecoder.decodeXor(new byte[] {}, 208), getContext().getPackageName());
        // Defaults to 0 when no value is stored, which gives the first arrangement in both the
        // relative and bottom builders.
        this.layoutType = PrefsUtils.getInt(StringDecryptor.decrypt2(new byte[] {}, 90),StringDecryptor.decrypt2(new byte[] {}, 135),0);
        String strLayoutInfo= StringDecryptor.decrypt2(new byte[] {}, 63)+ layoutType+ StringDecryptor.decrypt2(new byte[] {}, 80)+rate+XorStringDecoder.decodeXor(new byte[] {}, 87)+relativeLayoutResId+XorStringDecoder.decodeXor(new byte[] {}, 149)+bottomLayoutResId;
        LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[] {}, 174),strLayoutInfo);

        // use the first layout resource that exists, else the simple layout
        if (bottomLayoutResId > 0) {
            // The bottom layout wins when both resources exist; the relative layout is used only
            // if the bottom one is missing.
            initBottomLayout(context, rate, msg, bottomLayoutResId);
        } else if (relativeLayoutResId > 0) {
            initRelativeLayout(context, rate, msg, relativeLayoutResId);
        } else {
            initSimpleLayout(context,rate,msg);
        }

    }


    /**
     * Builder for the bottom layout: the two buttons act as a pair that moves a highlight, and the
     * action icon confirms the highlighted side.
     */
    public final void initBottomLayout(Context context, int rate, String msg, int _id) {
        RelativeLayout layView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(_id, null);

        contentLayout= (LinearLayout) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 94), StringDecryptor.decrypt2(new byte[] {}, 138), getContext().getPackageName()));
        messageView = (TextView) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 126), XorStringDecoder.decodeXor(new byte[] {}, 151), getContext().getPackageName()));
        rateText =  (TextView) layView.findViewById(getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 18), StringDecryptor.decrypt2(new byte[] {}, 66), getContext().getPackageName()));
        leftButton = (View) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 38), XorStringDecoder.decodeXor(new byte[] {}, 91), getContext().getPackageName()));
        rightButton = (View) layView.findViewById(getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 80), StringDecryptor.decrypt2(new byte[] {}, 63), getContext().getPackageName()));
        closeIcon = (ImageView) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 229), XorStringDecoder.decodeXor(new byte[] {}, 188), getContext().getPackageName()));
        actionIcon = (ImageView) layView.findViewById(getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 8), StringDecryptor.decrypt2(new byte[] {}, 196), getContext().getPackageName()));

        // Two background drawables mark the chosen row and the other row; every selection change
        // swaps them between the rows.
        int selectedBgId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 54), StringDecryptor.decrypt2(new byte[] {}, 61), getContext().getPackageName());
        int unselectedBgId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 254), StringDecryptor.decrypt2(new byte[] {}, 226), getContext().getPackageName());

        int leftRowResId = getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 91), StringDecryptor.decrypt2(new byte[] {}, 192), getContext().getPackageName());
        int rightRowResId = getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 87), StringDecryptor.decrypt2(new byte[] {}, 195), getContext().getPackageName());
        // Local rows captured by the click handlers below, which repaint them on each selection.
        LinearLayout leftRow = (LinearLayout) layView.findViewById(leftRowResId);
        LinearLayout rightRow = (LinearLayout) layView.findViewById(rightRowResId);

        // layoutType 0 preselects the left row and 1 the right row; other values keep leftSelected
        // at true and the XML backgrounds.
        if (layoutType == 0) {
            leftSelected = true;
            leftRow.setBackgroundResource(selectedBgId);
            rightRow.setBackgroundResource(unselectedBgId);
        } else if (layoutType == 1) {
            leftSelected = false;
            rightRow.setBackgroundResource(selectedBgId);
            leftRow.setBackgroundResource(unselectedBgId);
        }

        if (rate > 0) {
            DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt2(new byte[] {}, 87));
            if (rateText != null) {
                String rateValue = df.format(rate / 100.00);
                // Unlike the other builders the decoded text is a prefix here, placed before the
                // formatted rate.
                rateText.setText(StringDecryptor.decrypt2(new byte[] {}, 223) + rateValue);
            }
        }

        // TextUtils.isEmpty treats null and empty alike, so a null msg skips this block.
        if (!TextUtils.isEmpty(msg)&&messageView != null) {
            messageView.setText(msg);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getMessageView(MessageDialog.this).setClickable(true);
                    getMessageView(MessageDialog.this).setFocusableInTouchMode(true);
                    getMessageView(MessageDialog.this).requestFocus();

                }
            });
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(); // 关闭弹窗
            }
        });
        // In this layout the buttons never call the listeners; they only update leftSelected and
        // swap the row backgrounds.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeftSelected(MessageDialog.this, true);
                leftRow.setBackgroundResource(selectedBgId);
                rightRow.setBackgroundResource(unselectedBgId);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeftSelected(MessageDialog.this, false);
                rightRow.setBackgroundResource(selectedBgId);
                leftRow.setBackgroundResource(unselectedBgId);
            }
        });

        // confirms the currently selected option
        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strIcon = StringDecryptor.decrypt2(new byte[] {}, 173)+isLeftSelected(MessageDialog.this);
                LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[] {}, 157),strIcon);
                // Fires the listener for the selected side and passes the action icon as the view;
                // a null listener on that side makes the tap do nothing.
                if (isLeftSelected(MessageDialog.this)) {
                    if (leftListener != null) {
                        leftListener.onClick(view);
                    }
                } else {
                    if (rightListener != null) {
                        rightListener.onClick(view);
                    }
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        int px60= DensityUtil2.dip2px(getContext(), 60);
        int iRequiredHeight=DensityUtil2.dip2px(getContext(), 350);
        String strScreanInfo = XorStringDecoder.decodeXor(new byte[] {}, 53)+iRequiredHeight+XorStringDecoder.decodeXor(new byte[] {}, 213)+h_screen+XorStringDecoder.decodeXor(new byte[] {}, 248)+w_screen+StringDecryptor.decrypt2(new byte[] {}, 31)+px60;
        LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[] {}, 14),strScreanInfo);
        // Only landscape gets these adjustments; in portrait the inflated sizes are kept.
        if (w_screen > h_screen) {
            
            TextView textView = (TextView) layView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[] {}, 64), StringDecryptor.decrypt2(new byte[] {}, 238), getContext().getPackageName()));
            TextView textView1 = (TextView) layView.findViewById(getContext().getResources().getIdentifier(XorStringDecoder.decodeXor(new byte[] {}, 172), XorStringDecoder.decodeXor(new byte[] {}, 232), getContext().getPackageName()));
            if(textView!=null&&textView1!=null){
                // setTextSize with a bare float uses scaled pixels, so both labels become 12sp.
                textView.setTextSize(12); 
                textView1.setTextSize(12); 
                LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[] {}, 226),XorStringDecoder.decodeXor(new byte[] {}, 11));
            }
            // Seventy percent of the screen height, raised to at least dip2px(280); on a
            // 600-pixel-high screen this starts at 420.
            int px400 = (int)(h_screen * 0.7);
            int px2 = DensityUtil2.dip2px(getContext(), 280);
            if(px400<px2){
                px400=px2;
            }
            // The content box is fixed at 320dp wide with wrap-content height and centered; px400
            // goes only into the log line.
            int px300 = DensityUtil2.dip2px(getContext(), 320); 
            String strAnother=XorStringDecoder.decodeXor(new byte[] {}, 219)+px300+StringDecryptor.decrypt2(new byte[] {}, 30)+px400;
            LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[] {}, 146),strAnother);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px300,   
                    RelativeLayout.LayoutParams.WRAP_CONTENT);  
            params.addRule(RelativeLayout.CENTER_IN_PARENT); 
            contentLayout.setLayoutParams(params);
        }
        // Same order rule as the relative builder: the window feature is requested before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(layView, new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        applyWindowStyle();
    }



    /**
     * A null listener hides the button and a non-null one shows it; the button's handler reads
     * this field at click time.
     */
    public void setLeftListener(View.OnClickListener listener){
        leftButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.leftListener=listener;
    }

    /**
     * Same visibility rule as setLeftListener, applied to the right button.
     */
    public void setRightListener(View.OnClickListener listener){
        rightButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.rightListener=listener;
    }

    /**
     * progress is a fraction: 0.456 becomes 45 after truncation to int; zero or negative changes
     * nothing and does not hide the views.
     */
    public void setProgress(float progress){
        if (progress>0)
        {
            progressText.setText(XorStringDecoder.decodeXor(new byte[] {}, 23)+(int)(progress*100)+StringDecryptor.decrypt2(new byte[] {}, 121));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the window full screen with a transparent background, no decor padding and a
     * half-strength dim behind it, so the layout's own drawables form the visible dialog.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            // The FULLSCREEN flag hides the status bar, and DIM_BEHIND is needed for setDimAmount
            // below to have any effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Does not call super, so the window title is never set; only titleView, present in the simple
     * layout, receives non-empty text.
     */
    @Override
    public void setTitle(CharSequence title) {
        if(title.length()>0&&titleView != null)
            titleView.setText(title);
    }
}
