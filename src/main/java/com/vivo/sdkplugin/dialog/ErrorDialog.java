/*
 * Page that, when shown, opens a blocking error dialog whose message comes from the page
 * parameters. The dialog's only button terminates the process. Back presses are consumed at both
 * levels: the page's interceptBackPressed returns true and the inner dialog's onBackPressed is
 * empty. Together with the base dialog refusing outside touches, the user has no way to close it
 * except that button.
 */
package com.vivo.sdkplugin.dialog;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorDialog extends BasePage {
    public ErrorDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        LOG.d(XorStringDecoder.xor(new byte[]{}, 45), StringDecryptor.decrypt(new byte[]{}, 133));
    }

    @Override
    public void onShow() {
        super.onShow();
        // A missing key yields null, which initDialog replaces with a fallback text.
        String message = params.get(XorStringDecoder.xor(new byte[]{}, 126));
        new ErrorMessageDialog(activity, message).show();
    }

    @Override
    public boolean interceptBackPressed() {
        LOG.d(XorStringDecoder.xor(new byte[]{}, 179), StringDecryptor.decrypt(new byte[]{}, 105));
        // Returning true consumes the back event, so the page stays up.
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class ErrorMessageDialog extends CommonDialog {
        public String message;

        /**
         * initDialog must run after message is assigned. initView and bindViews already ran inside
         * super(context), before this field existed.
         */
        public ErrorMessageDialog(Context context, String message) {
            super(context);
            this.message = message;
            initDialog();
        }

        /**
         * Same as the base version except that the layout is built with the DEFAULT style.
         */
        @Override
        public void initView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout rootView = new DialogLayout(this.context, DialogLayout.DialogStyle.DEFAULT);
            setContentView(rootView, rootView.getDefaultLayoutParams());
            this.dialogView = rootView;
        }

        public void initDialog() {
            setTitleText(StringDecryptor.decrypt(new byte[]{}, 9));
            // TextUtils.isEmpty treats both null and the empty string as missing.
            if (TextUtils.isEmpty(this.message)) {
                this.message = XorStringDecoder.xor(new byte[]{}, 29);
            }
            setContent(this.message);
            View textView = getContentView();
            if (textView instanceof TextView) {
                // Unit 1 is density-independent pixels, so 16dp becomes 32 px at a density of 2.0
                // after the int cast. Only the left padding is set; the other three sides become
                // 0.
                textView.setPadding((int) TypedValue.applyDimension(1, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            // The only way out of this dialog is to terminate the process
            setRightButtonText(StringDecryptor.decrypt(new byte[]{}, 24)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        /**
         * Left empty so the back key neither cancels nor dismisses this dialog.
         */
        @Override
        public void onBackPressed() {
        }
    }
}
