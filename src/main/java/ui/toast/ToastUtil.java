/*
 * Shows the given text in a toast of the short duration, built and shown in one call.
 */
package ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
