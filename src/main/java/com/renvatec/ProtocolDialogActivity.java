/*
 * Shows a privacy-agreement prompt as a full-width, centered activity and records the user's
 * choice in PrivacyManager. onCreate builds the layout, shows optional SDK notice lines and a
 * rating badge from LaunchConfig, and renders linked policy text from createSpannableString.
 * Button taps go through onClick, keyed by an integer tag set on each button. Accepting marks
 * agreement, fires the accept callback and finishes. Declining either closes through closeDialog
 * or, depending on the flag from NoticeConfig, first opens a confirmation dialog that hides the
 * prompt until the user picks an option.
 */
package com.renvatec;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.privacy.PrivacyManager;
import app.ui.dialog2.SizedDialog;
import app.config.loader.DeviceUtils;
import app.config.loader.LogUtils;
import app.config.loader.ThreadUtils3;
import ui.toast.DensityUtil2;
import app.lifecycle.bridge.Analytics;
import app.lifecycle.bridge.SdkManager;
import app.launch.config.LaunchConfig;
import app.api.request.NoticeConfig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.sf.app.vivo.R;

/**
 * 隐私协议弹窗
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    private final String TAG = XorStringDecoder.decodeXor(new byte[]{}, 172);
    private View rootView = null;
    private Button closeBtn;
    private Button positiveBtn;
    private Button nagativeBtn;
    /**
     * Assigned in showCancelDialog and cancelled from inside its own button listeners, so it must
     * be set before the dialog is shown.
     */
    private Dialog cancelDialog;

    /**
     * Mode taken from LaunchConfig.getMode in onCreate; it picks the badge image and is later
     * passed to fetchChannel when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent (default 0) and passed to every policy-opening call in the
     * link spans.
     */
    public int companyIndex = 0;
    private Dialog mLimitDialog;
    /**
     * Delay in milliseconds between acceptance and showing the age notice, applied through the
     * main-thread handler.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;
    //年龄提示
    private ImageView ageAppropriateTips;
    /**
     * Builds a 300dp-wide dialog that back and outside taps cannot dismiss; only tapping the
     * notice text closes it. Returns without showing anything when the context is null.
     */
    private void showAgeDialog(Context context) {
        if (null == context) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.adi);

        View view = LayoutInflater.from(context).inflate(R.layout.rzm, null);
        TextView noticeTv = view.findViewById(R.id.kwd);
        noticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() still works from code even though setCancelable(false) blocks the back
                // key and outside touches.
                mLimitDialog.cancel();

            }
        });

        mLimitDialog.setContentView(view);
        mLimitDialog.setCancelable(false);//设置不可取消
        mLimitDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil2.dp2px(context, 300.0F);// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }

    /**
     * Lowercases the meta value so the comparison ignores case, and returns true only on an exact
     * match; a null or empty value gives false.
     */
    private boolean enableEighteenAgeLimit() {
        String value = LaunchConfig.getInstance().getMetaValue(XorStringDecoder.decodeXor(new byte[]{}, 200));
        // 需要开户年龄限制
        if (!TextUtils.isEmpty(value)) {

            value = value.toLowerCase();

            if (value.equals(XorStringDecoder.decodeXor(new byte[]{}, 219))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取参数
     */
    private int getAgreementFlag() {
        // A value of -1 is treated as 6. With 6, the negative button is shown, and both the close
        // and negative buttons first open the confirmation dialog, whose decline option then
        // closes the prompt.
        int flag = NoticeConfig.getInstance().getSetAgreedFlag();
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    /**
     * Picks one of four texts (flag 0 or 1, with or without a footer) and marks character ranges
     * in it with colour and click spans. The offsets are fixed indexes into those resource
     * strings, so editing the text means updating them; a range past the string's end makes
     * setSpan throw.
     */
    private SpannableStringBuilder createSpannableString(final int flag) {
        String channelPolicyUrl = LaunchConfig.getInstance().getFooter();
        String content = TextUtils.isEmpty(channelPolicyUrl) ? getResources().getString(R.string.l69) : getResources().getString(R.string.ygo);
        // Flag 0 ranges, end exclusive: part 0 is [7,13), part 1 is [14,20), and part 2 is
        // [21,29), for example 21 + 8 = 29.
        int spanPart1Star = 14;
        // 第一段与第二段共用此长度
        int spanPart1End = 6;
        int spanPart2Star = 21;
        int spanPart2End = 8;
        int spanPart0Star = 7;
        // Flag 1 is the shorter text used in the confirmation dialog: part 0 is [2,6), part 1 is
        // [7,11) and part 2 is [12,18).
        if (flag == 1) {
            spanPart0Star = 2;
            content = TextUtils.isEmpty(channelPolicyUrl) ? getResources().getString(R.string.l8b) : getResources().getString(R.string.xm3);
            spanPart1Star = 7;
            spanPart1End = 4;
            spanPart2Star = 12;
            spanPart2End = 6;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        // Without a footer, only two ranges are coloured and linked. The third range exists only
        // in the footer variant of the text.
        if (TextUtils.isEmpty(channelPolicyUrl)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 219))), spanPart0Star, spanPart0Star + spanPart1End, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 40))), spanPart1Star, spanPart1Star + spanPart1End, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 113))), spanPart0Star, spanPart0Star + spanPart1End, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 64))), spanPart1Star , spanPart1Star + spanPart1End, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 202))), spanPart2Star, spanPart2Star + spanPart2End, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Part 0 opens the privacy policy. updateDrawState replaces the default link colour and
        // removes the underline, and it draws over the ForegroundColorSpan on the same range.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Analytics.reportKey(StringDecryptor.decrypt(new byte[]{}, 111));
                NoticeConfig.getInstance().openPrivacyPolicy(ProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(XorStringDecoder.decodeXor(new byte[]{}, 84)));
                ds.setUnderlineText(false);
            }
        }, spanPart0Star, spanPart0Star + spanPart1End, 0);

        // Part 1 opens the user agreement, using the same length as part 0 but starting at
        // spanPart1Star.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NoticeConfig.getInstance().openUserAgreement(ProtocolDialogActivity.this, companyIndex);
                Analytics.reportKey(XorStringDecoder.decodeXor(new byte[]{}, 90));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 126)));
                ds.setUnderlineText(false);
            }
        }, spanPart1Star, spanPart1Star + spanPart1End, 0);

        // The third link opens the child policy and is added only when a footer is set, matching
        // the text variant that contains a third segment.
        if (!TextUtils.isEmpty(channelPolicyUrl)) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    NoticeConfig.getInstance().openChildPolicy(ProtocolDialogActivity.this, companyIndex);
                    Analytics.reportKey(XorStringDecoder.decodeXor(new byte[]{}, 166));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 180)));
                    ds.setUnderlineText(false);
                }
            }, spanPart2Star, spanPart2Star + spanPart2End, 0);
        }

        return spannableStringBuilder;
    }

    /**
     * Resets the stored agreement, notifies onDismiss if a callback is registered, then finishes.
     * The callback is read from the singleton each time and null-checked.
     */
    private void closeDialog() {
        PrivacyManager.getInstance(this).resetAgreement();
        if (PrivacyManager.getInstance(this).callback != null) {
            PrivacyManager.getInstance(this).callback.onDismiss();
        }
        finish();
    }

    /**
     * Opens the confirmation dialog and makes the main prompt INVISIBLE, which keeps its layout
     * space, until a choice is made. Positive accepts just like the main accept button. Close
     * always returns to the prompt. Negative closes everything for flags 3 and 6, but returns to
     * the prompt for the other flags; for example, flag 2 reached from the close button returns.
     */
    private void showCancelDialog(final int agreementFlag) {
        Analytics.reportKey(StringDecryptor.decrypt(new byte[]{}, 187));

        cancelDialog = createMyDialog(this, "", getString(R.string.a11), getString(R.string.k4e), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.reportKey(XorStringDecoder.decodeXor(new byte[]{}, 181));
                cancelDialog.cancel();
                PrivacyManager.getInstance(ProtocolDialogActivity.this).setAgreed();
                if (PrivacyManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                    PrivacyManager.getInstance(ProtocolDialogActivity.this).callback.onAccept();
                }
                // The age notice is posted to the main handler because this activity finishes
                // right away. The runnable shows the dialog on the activity that SdkManager
                // reports when it runs.
                if (enableEighteenAgeLimit()) {
                    ThreadUtils3.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkManager.getInstance().getActivityOrCurrent());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.reportKey(XorStringDecoder.decodeXor(new byte[]{}, 198));
                // Only the flags 2, 3, 5 and 6 from the close button, or 5 and 6 from the negative
                // button, arrive here, so 3 and 6 end the flow and 2 and 5 go back.
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.reportKey(XorStringDecoder.decodeXor(new byte[]{}, 74));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show() so the confirmation dialog is not stacked over a visible prompt.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a dialog from layout qsp whose title always uses the flag 1 text. Buttons get a click
     * listener only when one is passed, and null listeners are skipped.
     */
    private Dialog createMyDialog(Context context, String content, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.qsp, R.style.sx4);
        dialog.setContentView(R.layout.qsp);
        TextView mTitleTV = (TextView) dialog.findViewById(R.id.ap2);
        Button mPositiveBtn = (Button) dialog.findViewById(R.id.btn_positive);
        Button mNegativeBtn = (Button) dialog.findViewById(R.id.btn_negative);
        AppCompatImageView mClose = (AppCompatImageView) dialog.findViewById(R.id.ld6);

        // LinkMovementMethod is needed so the ClickableSpans receive taps.
        mTitleTV.setMovementMethod(LinkMovementMethod.getInstance());
        mTitleTV.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        mPositiveBtn.setText(positiveText);
        mNegativeBtn.setText(negativeText);

        if (positiveListener != null) {
            mPositiveBtn.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            mNegativeBtn.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            mClose.setOnClickListener(closeListener);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation is left unset only on API level 26 (SDK_INT at least O and below P) when
        // targetSdkVersion is 28 or higher; in that case it just logs. Otherwise the orientation
        // comes from LaunchConfig.getStartDelay.
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 91), XorStringDecoder.decodeXor(new byte[]{}, 47));
        } else {
            setRequestedOrientation(LaunchConfig.getInstance().getStartDelay());
        }

        // Runs before super.onCreate and setContentView so window settings apply before the
        // content is inflated.
        LaunchConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.lzc);
        // Full width with height wrapping the content, centered, so the activity looks like a
        // dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView sdkPart1 = findViewById(R.id.cng);
        TextView sdkPart2 = findViewById(R.id.k5x);
        TextView sdkPart3 = findViewById(R.id.jci);
        // All three SDK lines start hidden. Each one is shown when any split part contains its
        // marker, and one part can show several lines.
        sdkPart1.setVisibility(View.GONE);
        sdkPart2.setVisibility(View.GONE);
        sdkPart3.setVisibility(View.GONE);
        String[] array = LaunchConfig.getInstance().getSplitParts();
        if (array != null && array.length > 0) {
            for (int i = 0; i < LaunchConfig.getInstance().getSplitParts().length; i++) {
                String part = LaunchConfig.getInstance().getSplitParts()[i];
                if (part.contains(StringDecryptor.decrypt(new byte[]{}, 153))) {
                    sdkPart2.setVisibility(View.VISIBLE);
                    sdkPart2.setText(getResources().getString(R.string.l2y) + getResources().getString(R.string.ozv));
                }
                if (part.contains(XorStringDecoder.decodeXor(new byte[]{}, 91))) {
                    sdkPart1.setVisibility(View.VISIBLE);
                    sdkPart1.setText(getResources().getString(R.string.x0q) + getResources().getString(R.string.g2v));
                }
                if (part.contains(XorStringDecoder.decodeXor(new byte[]{}, 198))) {
                    sdkPart3.setVisibility(View.VISIBLE);
                    sdkPart3.setText(getResources().getString(R.string.t2c) + getResources().getString(R.string.td7));
                }
            }
        } else {
            sdkPart2.setVisibility(View.VISIBLE);
            sdkPart2.setText(getResources().getString(R.string.l2y) + getResources().getString(R.string.ozv));
        }

        companyIndex = getIntent().getIntExtra(StringDecryptor.decrypt(new byte[]{}, 245), 0);
        TextView mTitleTV = findViewById(R.id.adh);
        mTitleTV.setMovementMethod(LinkMovementMethod.getInstance());
        mTitleTV.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        // The tags 1 (close), 3 (negative) and 2 (positive) select the branch in onClick. The
        // badge has no tag, so it is handled by id instead.
        closeBtn = (Button) findViewById(R.id.d93);
        closeBtn.setTag(1);

        nagativeBtn = (Button) findViewById(R.id.pmk);
        nagativeBtn.setTag(3);

        positiveBtn = (Button) findViewById(R.id.wf_);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.fzn);

        LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 217), StringDecryptor.decrypt(new byte[]{}, 164) + LaunchConfig.getInstance().getMode());
        flag = LaunchConfig.getInstance().getMode();

        // Modes 1 to 3 each show their own badge image; any other mode hides the badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable( R.drawable.jrk));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable( R.drawable.l06));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable( R.drawable.gua));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int type = getAgreementFlag();
        // The negative button appears only for flags 4, 5 and 6.
        if (type == 4 || type == 5 || type == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setImmersiveMode(this);
        Analytics.reportKey(StringDecryptor.decrypt(new byte[]{}, 47));
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            // The tags were stored as boxed Integers by setTag, so this cast unboxes them.
            int type = (int) view.getTag();
            switch (type) {
                case 1:
                    Analytics.reportKey(XorStringDecoder.decodeXor(new byte[]{}, 3));
                    final int showType = getAgreementFlag();
                    if (showType == 2 || showType == 3 || showType == 5 || showType == 6) {
                        showCancelDialog(showType);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    Analytics.reportKey(StringDecryptor.decrypt(new byte[]{}, 50));
                    PrivacyManager.getInstance(this).setAgreed();
                    if (PrivacyManager.getInstance(this).callback != null) {
                        PrivacyManager.getInstance(this).callback.onAccept();
                    }
                    // Same acceptance path as the confirmation dialog's positive button: agreement
                    // is saved, the callback fires, the age notice is optionally scheduled and the
                    // activity finishes.
                    if (enableEighteenAgeLimit()) {
                        ThreadUtils3.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkManager.getInstance().getActivityOrCurrent());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    Analytics.reportKey(StringDecryptor.decrypt(new byte[]{}, 189));
                    int type2 = getAgreementFlag();
                    if (type2 == 5 || type2 == 6) {
                        showCancelDialog(type2);
                    } else {
                        closeDialog();
                    }
                    break;

            }
        }else {

            if (view.getId() == R.id.fzn){
                // The URL is looked up from the current mode. A null or empty result shows
                // nothing.
                String url = LaunchConfig.getInstance().fetchChannel(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    LaunchConfig.getInstance().showDialog(this, url);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the prompt can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 不处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skips the base Activity handling, which can finish a floating activity on an outside
        // touch when close-on-touch-outside is set.
        return false;
    }


}
