/*
 * Carries one install request's ad, app info, context and ad type, and when run either shows an
 * install hint or records the install at once. With a dialog the install is recorded later by
 * InstallHintListener; without one it is recorded here with result 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.unified.base.view.InstallHintDialog;
import com.vivo.mobilead.util.dialogactivity.InstallHintActivity;
import com.vivo.mobilead.util.thread.SafeRunnable;

public final class InstallHintTask extends SafeRunnable {
    public final boolean useDialog;
    public final AdInfo adInfo;
    public final Context context;
    public final int adType;
    public final AppInfo appInfo;

    public InstallHintTask(boolean useDialog, AdInfo adInfo, Context context, int adType, AppInfo appInfo) {
        this.useDialog = useDialog;
        this.adInfo = adInfo;
        this.context = context;
        this.adType = adType;
        this.appInfo = appInfo;
    }

    @Override
    public void safelyRun() {
        if (this.useDialog) {
            // Wi-Fi-only ads use InstallHintActivity instead of the in-place dialog, and get no
            // listener from this task.
            if (this.adInfo.isWifiOnly()) {
                InstallHintActivity.start(this.context,
                        this.adInfo, this.adType);
            } else {
                InstallHintDialog dialog = new InstallHintDialog(this.context);
                dialog.setTitle(this.appInfo.getAppName());
                dialog.show();
                // The listener reads this task's fields, which are final, so the button events
                // report on the same ad and app info that the dialog shows.
                dialog.setListener(new InstallHintListener(this));
            }
            // Event 3 is sent whenever a hint is shown, before any button is pressed.
            AdReporter.reportAdInfo(this.adInfo, 3);
        } else {
            // Without a dialog the install state is recorded straight away, with download result
            // 0.
            AdActionHelper.reportInstallState(this.adInfo, this.appInfo,
                    0, this.adType);
            AdReporter.reportWithCode(this.adInfo, 0, "");
        }
    }
}
