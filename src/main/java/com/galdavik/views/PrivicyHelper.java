/*
 * Decides whether the user must accept the agreement and privacy terms, and shows a dialog for it.
 * check() reads the installed version code and a stored acceptance flag through SPUtils, then
 * either fires the confirm listener at once or opens the dialog. The dialog text gets colored,
 * enlarged, clickable spans over the user-agreement and privacy-policy phrases, which hand off to
 * AgreementManager. Listeners are read when the event fires, so they must be set before check() or
 * before the user taps. Confirming stores the current version code and the flag, so the dialog
 * comes back after any version change.
 */
package com.galdavik.views;

import sdk.common.util.AppUtils;
import sdk.common.util.ResourceUtil;
import sdk.common.util.SPUtils;
import app.codec.xor.StringDecoder;
import app.codec.xor.TextDecoder;
import sdk.platform.agreement.AgreementManager;
import app.config.loader.LogUtils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivicyHelper {

    /**
     * These are static, so every helper instance shares them; the currentVersionCode set by
     * check() is the value the confirm button later stores, and if showPrivacy runs without a
     * prior check() it stores whatever an earlier check left, or 0.
     */
    private static long versionCode;
    private static long currentVersionCode;
    private static boolean isCheckPrivacy;
    private static String SP_VERSION_CODE;
    private static String SP_PRIVACY;
    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public PrivicyHelper(final Context activity) {
        act = activity;
    }

    public void check() {
        currentVersionCode = AppUtils.getAppVersionCode(act);
        versionCode = (long) SPUtils.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtils.get(act, SP_PRIVACY, false);
        // Both conditions are needed: an acceptance stored under version 5 with version 6
        // installed falls through to the dialog, and the defaults 0L and false mean a first run
        // shows it.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (null != mConfirmClickListener) {
                mConfirmClickListener.onClick();
            }
        } else {
            showPrivacy();
        }
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }

    public void showPrivacy() {
        LogUtils.log(TextDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 240));
        showPrivacy(true);
    }

    /**
     * Shows the dialog first, then fills its text and resizes its window; the three views are
     * found by resource name through ResourceUtil.
     */
    public void showPrivacy(final boolean isForce) {
        LogUtils.log(TextDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 224));
        final PrivacyDialog dialog = new PrivacyDialog(act);
        final TextView tvContent = (TextView) dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), TextDecoder.decode(new byte[]{}, 68)));
        TextView tvCancel = (TextView) dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), TextDecoder.decode(new byte[]{}, 59)));
        TextView tvConfirm = (TextView) dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), TextDecoder.decode(new byte[]{}, 81)));

        dialog.show();
        String content = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 201)));
        String userStr = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), TextDecoder.decode(new byte[]{}, 201)));
        String policyStr = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), TextDecoder.decode(new byte[]{}, 99)));
        // Both phrases must occur in content: indexOf gives -1 when a phrase is absent, and
        // setSpan then throws IndexOutOfBoundsException. For content "Read User Agreement and
        // Privacy Policy" and userStr "User Agreement", userBegin is 5 and the spans cover 5 to
        // 19.
        int userBegin = content.indexOf(userStr);
        int policyBegin = content.indexOf(policyStr);
        //部分字体变色
        SpannableString spannableString = new SpannableString(content);
        //设置部分文字的前景色
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 188)))), userBegin, userBegin + userStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 73)))), policyBegin, policyBegin + policyStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文字大小
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), userBegin, userBegin + userStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 18 a dip size, so the phrases scale with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), policyBegin, policyBegin + policyStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                ds.setUnderlineText(false);

            }
        };
        // Each clickable span covers the same range as its color and size spans, so only the
        // styled phrase reacts to taps.
        spannableString.setSpan(clickableSpan, userBegin, userBegin + userStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                ds.setUnderlineText(false);

            }
        };
        spannableString.setSpan(clickableSpan1, policyBegin, policyBegin + policyStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Color 0 is transparent, so a tapped phrase gets no background highlight;
        // LinkMovementMethod is what routes taps to the ClickableSpan objects at all.
        tvContent.setHighlightColor(0);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);

        WindowManager wm = (WindowManager) act.getSystemService(StringDecoder.decode(new byte[]{}, 157));
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is 80% of the display width and is moved up by 15% of its height; on a 1080
        // by 1920 display that gives width 864 and y -288.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener runs before the preferences are written; the stored version
                // and flag are what let the next check() skip the dialog.
                if (null != mConfirmClickListener) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SPUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtils.put(act, SP_PRIVACY, true);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel writes nothing, so the next check() shows the dialog again.
                if (null != mCancelClickListener) {
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();
            }
        });

    }

}
