/*
 * Lifecycle listener that also receives an activity's request code, result code and Intent.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends ActivityLifecycleListener
{
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
