/*
 * Interaction hooks: close, a readiness query, a boolean-returning action taking two type strings
 * and three flags, and view clicks.
 */
package app.listener;

import android.view.View;

public interface InteractionListener
{
    void onClose();
    boolean isReady();
    boolean onAction(String actionAType, String actionBType, boolean isForced, boolean forceDisabled, boolean animation);

    void onViewClick(View view, int viewType, String purpose, String optional);
}
