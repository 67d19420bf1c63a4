/*
 * View click listener bound to one AdDialog, set once in the constructor, with the click handled
 * by the native onClick method.
 */
package app.ad.dialog;

import android.support.util.iUtaV;
import android.view.View;

/**
 * 弹窗点击监听器
 */
public class AdDialog$DialogClickListener implements View.OnClickListener {
    public final AdDialog dialog;

    static {
        iUtaV.classes3Init0(978);
    }
    
    public AdDialog$DialogClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public native void onClick(View view);
}
