/*
 * Opens a URL from an Activity externally, as a page, or as a titled page, and shows a dialog for
 * a URL with two key strings.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

public interface WebLauncher
{
    void openExternal(Activity activity, String url);
    void openPage(Activity activity, String url);
    void openPageWithTitle(Activity activity, String url, String title);

    void onDialogShow(Context context, String url, String allowUrlKeys, String bookUrlKeys);
}
