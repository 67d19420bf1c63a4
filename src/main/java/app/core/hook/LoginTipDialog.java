/*
 * A dialog without a title, built from the pay_login_tip layout, that back and outside touches
 * cannot close, so one of its two buttons must end it. Each button first dismisses the dialog and
 * then calls the listener read at that moment, so a listener set after the dialog shows still
 * receives the press.
 */
package app.core.hook;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import callback.Callback2;

import com.sf.hcrdph.vivo.R;

/**
 * Tells the player that the channel's sign-in failed: sign in again (the listener's onSuccess) or leave the game
 * (its onError).
 */
public class LoginTipDialog extends Dialog {
    /**
     * May stay null; a press then only dismisses the dialog.
     */
    private Callback2 listener;

    public LoginTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_login_tip);
        // Without this, back or an outside touch would close the dialog with no listener call.
        setCancelable(false);
        findViewById(R.id.pay_login_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        findViewById(R.id.pay_login_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }
}
