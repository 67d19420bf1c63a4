/*
 * Shows a one-button message dialog with a title and text from the caller. showTip2 builds a
 * TipDialog, finds its title, content and confirm views by name, shows it, fills the text and
 * resizes the window; showTip has an empty body and displays nothing. The confirm listener is read
 * when the button is tapped, so it may be set any time before then, while the cancel listener is
 * stored but nothing here calls it.
 */
package com.galdavik.views;

import app.floatmenu.ResourceUtils;
import app.codec.xor.StringDecoder;
import app.codec.xor.TextDecoder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TipHelper {
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    private Context act;

    public TipHelper(Context activity) {
        act = activity;
    }

    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }

    public void showTip(String title, String tip) {
    }

    public void showTip2(final String title, String tip) {

        final TipDialog dialog = new TipDialog(act);
        TextView titleView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 22)));
        final TextView tvContent = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 75)));
        TextView tvConfirm = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), StringDecoder.decode(new byte[]{}, 245)));

        dialog.show();
        titleView.setText(title);
        // LinkMovementMethod also lets long text scroll inside the view, and highlight color 0
        // keeps taps from painting a background.
        tvContent.setHighlightColor(0);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(tip);

        WindowManager wm = (WindowManager) act.getSystemService(TextDecoder.decode(new byte[]{}, 200));
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Same sizing as the privacy dialog: 80% of the display width, raised by 15% of its
        // height.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog open.
                if (null != mConfirmClickListener) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });

    }
}
