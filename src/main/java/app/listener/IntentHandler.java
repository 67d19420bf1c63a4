/*
 * Lifecycle listener extended with new-Intent delivery and an activity result carrying request and
 * result codes.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

public interface IntentHandler extends ActivityLifecycleListener
{
    void onNewIntent(Intent intent);

    void onIntentResult(Activity activity, int requestCode, int resultCode, Intent data);
}
