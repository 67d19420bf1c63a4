/*
 * Dialog button listener that stores its AdDialog.DialogButtonHandler in a final field at
 * construction and handles each click through its native onClick method.
 */
package app.ad.dialog;

import android.content.DialogInterface;
import android.support.util.iUtaV;

/**
 * 弹窗按钮监听器
 */
public class AdDialog$DialogButtonHandler$ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AdDialog.DialogButtonHandler handler;

    static {
        iUtaV.classes3Init0(569);
    }
    
    public AdDialog$DialogButtonHandler$ConfirmClickListener(AdDialog.DialogButtonHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public native void onClick(DialogInterface dialog, int which);
}
