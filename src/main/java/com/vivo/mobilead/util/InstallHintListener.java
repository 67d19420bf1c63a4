/*
 * Receives the install hint dialog's button events for one InstallHintTask and reports them. Both
 * install buttons record the install state with result 1 and report code 0; they differ only in
 * the show-event value, and cancel reports without recording any state.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.unified.base.view.InstallHintDialog;

public class InstallHintListener implements InstallHintDialog.DialogListener {
    public final InstallHintTask task;

    public InstallHintListener(InstallHintTask installHintTask) {
        this.task = installHintTask;
    }

    /**
     * Same as onInstallConfirmed apart from show-event value 2 instead of 1.
     */
    @Override
    public void onInstallClicked() {
        AdActionHelper.reportInstallState(this.task.adInfo, this.task.appInfo,
                1, this.task.adType);
        AdReporter.reportWithCode(this.task.adInfo, 0, "");
        AdReporter.reportAdShow(this.task.adInfo, 3, 2);
    }

    @Override
    public void onInstallConfirmed() {
        AdActionHelper.reportInstallState(this.task.adInfo, this.task.appInfo,
                1, this.task.adType);
        AdReporter.reportWithCode(this.task.adInfo, 0, "");
        AdReporter.reportAdShow(this.task.adInfo, 3, 1);
    }

    /**
     * Cancelling only sends show event value 3; the ad is never added to AppInstallCache.
     */
    @Override
    public void cancel() {
        AdReporter.reportAdShow(this.task.adInfo, 3, 3);
    }
}
