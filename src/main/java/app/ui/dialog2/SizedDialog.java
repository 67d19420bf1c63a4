/*
 * A Dialog that sets its content layout and theme, then sizes its window from dp values and
 * centers it. The size is written into the window's LayoutParams, so it takes effect on the window
 * itself rather than on the content view.
 */
package app.ui.dialog2;

import ui.toast.DensityUtil2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float width, float height, int layoutRes, int themeRes) {
        super(context, themeRes);

        setContentView(layoutRes);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = DensityUtil2.dpToPx(context, width);
        // Only used on the negative branch, so for example -2f becomes -2, the
        // WindowManager.LayoutParams WRAP_CONTENT value, and -1f becomes MATCH_PARENT.
        int maxHeight = (int) height;
        // Negative heights are passed through without conversion.
        if (height < 0.0f) {
            params.height = maxHeight;
        } else {
            params.height = DensityUtil2.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER;

        // The edited params take effect only once they are set back on the window.
        window.setAttributes(params);
    }
}
