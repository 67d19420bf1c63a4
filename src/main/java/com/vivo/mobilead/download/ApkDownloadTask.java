/*
 * Tracks one advertised app's APK from download through install, and keeps any attached AdIconView
 * buttons showing matching text. Clicks arrive through handleClick, which picks start, pause or
 * resume from the numeric status field. DownloadManager calls run on TaskExecutor background
 * threads, while button text, toasts and the progress notification are posted to the UI thread.
 * Download callbacks move status through updateProgress, refreshStatus, updateStatus and
 * checkPermissionAndStart, and a verified file can lead to installApk. After the installer opens,
 * a short poll task and a long timeout task decide what is reported and whether the button shows
 * installed or resets.
 */
package com.vivo.mobilead.download;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.provider.FileUriProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AutoInstallManager;
import com.vivo.mobilead.c.cache.FileCacheManager;
import com.vivo.mobilead.unified.base.view.AdIconView;
import com.vivo.mobilead.util.AdReportUtil2;
import com.vivo.mobilead.util.AppJumpUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ApkDownloadTask {
    /**
     * Both delayed tasks are built once per instance and reused, so TaskExecutor.removeCallbacks
     * can find and drop the exact object that scheduleInstallTasks queued.
     */
    private final ApkDownloadTask.InstallPollTask installPollTask = new ApkDownloadTask.InstallPollTask(this);
    private final ApkDownloadTask.InstallTimeoutTask installTimeoutTask = new ApkDownloadTask.InstallTimeoutTask(this);
    /**
     * Counts runs of retryTask. It is shared across beginDownload calls and only goes back to zero
     * in cancelDownload.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * The three request guards stop repeated clicks from queuing the same action twice.
     * handleClick sets them, and only refreshStatus clears them.
     */
    private final AtomicBoolean startRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    /**
     * Copy-on-write lets UI-thread loops walk the buttons while background paths add to or clear
     * the list, without ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<AdIconView> listeners = new CopyOnWriteArrayList();
    /**
     * True from installApk until the outcome is known. onInstallerLaunched, cancelInstallTimer and
     * checkInstallState each clear it, so at most one install result report is sent per launch.
     */
    private volatile boolean installPending = false;
    private AdInfo adModel;
    /**
     * Stays 0 until startDownload or a findDownloadId lookup fills it. pause and resume treat any
     * value of 1 or below as unknown and look it up again.
     */
    private long downloadId;
    private boolean installNotified = false;
    private int priority = 1;
    private int reportCode = 9;
    /**
     * Holds either the value 1 (checked by isIdle and isBusy) or a download status code passed to
     * Downloads.Impl helpers. installApk and handleTimerTask store 200, which getButtonState
     * treats through isStatusSuccess.
     */
    private int status = 1;
    /**
     * Each of the three report flags makes its matching report method send at most once for the
     * life of this task.
     */
    private volatile boolean failReported = false;
    private volatile boolean downloadReported = false;
    private volatile boolean installReported = false;
    private String title;
    private String appName;
    private String sourceUrl;
    private String packageName;
    private String userAgent;
    /**
     * Install stage: 0 none or reset, 1 installer launched, 2 installed. getButtonState maps these
     * to 4, 6 and 7.
     */
    private int installType = 0;
    /**
     * Set when a valid cached file of the expected size exists at construction, or after
     * installApk runs. While true, checkInstallState will not start the installer on its own.
     */
    private boolean alreadyInstalled = false;
    // Restarts the download up to four times, then gives up and resets the task
    private SafeRunnable retryTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet returns 1 to 4 for the first four runs, so downloads restart on
            // those. The fifth run, and every run after it until cancelDownload resets the
            // counter, takes the give-up branch.
            if (ApkDownloadTask.this.retryCounter.incrementAndGet() <= 4) {
                ApkDownloadTask.this.startDownloadAsync();
            } else {
                TaskExecutor.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                        while (iterator.hasNext()) {
                            AdIconView listener = (AdIconView) iterator.next();
                            listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 223));
                        }

                        ApkDownloadTask.this.showErrorToast(ApkDownloadTask.this.appName);
                    }
                });
                // The reset runs right here on the calling thread, while the text and error toast
                // above are only queued for the UI thread.
                ApkDownloadTask.this.status = 1;
                ApkDownloadTask.this.cancelDownload();
                ApkDownloadTask.this.listeners.clear();
                AppInstallCache.getInstance().remove(ApkDownloadTask.this.packageName);
            }

        }
    };

    /**
     * A null adInfo leaves the model, title, package and id fields null. Later methods check
     * adModel before reading its download info.
     */
    public ApkDownloadTask(AdInfo adInfo) {
        new AtomicBoolean(false);
        if (adInfo != null) {
            this.adModel = adInfo;
            AppInfo appModule = this.adModel.getDownloadInfo();
            if (appModule != null) {
                this.title = appModule.getTitle();
                this.sourceUrl = appModule.getSourceUrl();
                this.appName = appModule.getAppName();
                this.packageName = appModule.getPackageName();
                long packageSize = appModule.getSize();
                // This is the same size-checked cache test used by checkInstallState,
                // isReadyToInstall and getButtonState.
                if (FileCacheManager.getInstance().hasValidFile(AdManager.getInstance().getContext(), this.packageName, packageSize)) {
                    this.alreadyInstalled = true;
                }
            }

            // The timestamp id is sent with the download start, pause, resume and result reports,
            // so those events from one task share a value.
            this.userAgent = IdUtils.generateTimestampId();
        }
    }

    /**
     * Must run off the UI thread, as startDownloadAsync and handleStart arrange. The file name
     * comes from the package name, so findDownloadId and cancelDownloads can find the record later
     * by package.
     */
    private void startDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(new byte[]{}, 213), this.title);
            values.put(StringDecryptor.decrypt(new byte[]{}, 192), XorStringDecoder.decode(new byte[]{}, 93));
            values.put(StringDecryptor.decrypt(new byte[]{}, 33), DownloadUtils.encodeFileName(this.packageName));
            values.put(XorStringDecoder.decode(new byte[]{}, 129), Integer.valueOf(3));
            values.put(XorStringDecoder.decode(new byte[]{}, 234), this.packageName);
            // If start or any put throws, the exception is swallowed and downloadId keeps its old
            // value, often 0. pause and resume then fall back to a lookup.
            this.downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    public void startDownloadAsync() {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ApkDownloadTask.this.startDownload();
            }
        });
    }

    /**
     * Null and duplicate buttons are ignored, so one button gets each text update only once.
     */
    public void addListener(AdIconView button) {
        if (button != null) {
            if (!this.listeners.contains(button)) {
                this.listeners.add(button);
            }

        }
    }

    public void removeListener(AdIconView button) {
        if (button != null) {
            this.listeners.remove(button);
        }
    }

    /**
     * Used as the failure path. It records the given status, which checkPermissionAndStart passes
     * as 495, then clears every download entry for the package and queues one retryTask run 15 s
     * later.
     */
    public void beginDownload(int status) {
        this.status = status;
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                while (iterator.hasNext()) {
                    AdIconView listener = (AdIconView) iterator.next();
                    listener.setInstallText(XorStringDecoder.decode(new byte[]{}, 206));
                }

                NotificationHelper.getInstance().cancel();
            }
        });
        DownloadUtils.cancelDownloads(this.packageName);
        // Each call queues one more retry. Through retryCounter, the fifth queued run since the
        // last cancelDownload gives up instead of restarting.
        TaskExecutor.postDelayed(this.retryTask, 15000L);
    }

    /**
     * Clearing installPending first means a pending poll task will not also send a failed install
     * result. If the package is now installed, this marks it done; otherwise it launches the
     * installer only for a valid cached file that has not already been handed to installApk.
     */
    public void checkInstallState() {
        this.installPending = false;
        if (AppJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), this.packageName)) {
            this.onInstalled();
        } else if (this.adModel != null && this.adModel.getDownloadInfo() != null) {
            AppInfo appModule = this.adModel.getDownloadInfo();
            long packageSize = appModule.getSize();
            if (FileCacheManager.getInstance().hasValidFile(AdManager.getInstance().getContext(), this.packageName, packageSize) && !this.alreadyInstalled) {
                this.installApk();
            }
        }
    }

    /**
     * Returns the task to not-installed. Buttons are dropped and the package leaves
     * AppInstallCache, so later UI must attach again.
     */
    private void resetDownload() {
        this.installType = 0;
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                while (iterator.hasNext()) {
                    AdIconView listener = (AdIconView) iterator.next();
                    listener.setInstallText(XorStringDecoder.decode(new byte[]{}, 198));
                }

            }
        });
        AdReportUtil2.reportInstallState(this.adModel, 0);
        this.listeners.clear();
        AppInstallCache.getInstance().remove(this.packageName);
    }

    /**
     * The install-state report is sent once per download cycle, because installNotified is only
     * cleared when handleStart begins a fresh download.
     */
    private void onInstalled() {
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                while (iterator.hasNext()) {
                    AdIconView listener = (AdIconView) iterator.next();
                    listener.setInstallText(XorStringDecoder.decode(new byte[]{}, 165));
                }

            }
        });
        if (!this.installNotified) {
            this.installNotified = true;
            AdReportUtil2.reportInstallState(this.adModel, 1);
        }
        this.installType = 2;
        this.listeners.clear();
        AppInstallCache.getInstance().remove(this.packageName);
    }

    /**
     * Runs 3 s after the installer is launched. If onInstallerLaunched or checkInstallState has
     * not cleared installPending by then, a result of 0 is reported.
     */
    private void cancelInstallTimer(ApkDownloadTask.InstallPollTask timer) {
        TaskExecutor.removeCallbacks(timer);
        if (this.installPending) {
            this.installPending = false;
            AdReportUtil2.reportInstallResult(this.adModel, 0);
        }

    }

    /**
     * Runs 10 min (600000 ms) after launch. It removes the timeout task and reads the real install
     * state: installed gives status 200 and the installed path, otherwise status 1 and a full
     * reset.
     */
    private void handleTimerTask(Runnable runnable) {
        {
            TaskExecutor.removeCallbacks(runnable);
            if (AppJumpUtils.isPackageInstalled(AdManager.getInstance().getContext(), this.packageName)) {
                this.status = 200;
                this.onInstalled();
            } else {
                this.status = 1;
                this.resetDownload();
            }

        }
    }

    /**
     * Reports result 1 and drops the 3 s poll so it cannot later report 0. It does nothing if the
     * poll has already cleared installPending.
     */
    public void onInstallerLaunched() {
        if (this.installPending) {
            this.installPending = false;
            TaskExecutor.removeCallbacks(this.installPollTask);
            AdReportUtil2.reportInstallResult(this.adModel, 1);
        }
    }

    public void resumeDownload() {
        // Skipped when the file is verified and status is a success code, since there is nothing
        // left to resume.
        if (!this.isReadyToInstall(this.status)) {
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (ApkDownloadTask.this.downloadId <= 1L) {
                        ApkDownloadTask.this.downloadId = DownloadUtils.findDownloadId(ApkDownloadTask.this.title, ApkDownloadTask.this.packageName);
                    }

                    DownloadManager.getInstance().resume(ApkDownloadTask.this.downloadId);
                }
            });
            // The resume report goes out on the calling thread right away, before the queued
            // background resume runs.
            AdReportUtil2.reportDownloadResume(this.adModel, this.reportCode, this.userAgent);
        }
    }

    /**
     * True for status 1, any paused code, or any success code. A download that is running or has
     * failed gives false.
     */
    public boolean isBusy() {
        return this.status == 1 || Downloads.Impl.isStatusPause(this.status) || Downloads.Impl.isStatusSuccess(this.status);
    }

    /**
     * A record found for this title and package (any id but -1) is resumed, and the buttons are
     * set to the 192 text. Otherwise a new download starts, installNotified is cleared so the next
     * install can be reported, and a toast with the app name is shown.
     */
    public void handleStart() {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ApkDownloadTask.this.downloadId = DownloadUtils.findDownloadId(ApkDownloadTask.this.title, ApkDownloadTask.this.packageName);
                if (ApkDownloadTask.this.downloadId != -1L) {
                    ApkDownloadTask.this.resumeDownload();
                    // refreshStatus also clears startRequested, so later clicks are handled again.
                    // On the fresh-start branch nothing here clears it; a later refreshStatus call
                    // must do so.
                    ApkDownloadTask.this.refreshStatus(192);
                } else {
                    ApkDownloadTask.this.installNotified = false;
                    ApkDownloadTask.this.startDownload();
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ApkDownloadTask.this.showToast(ApkDownloadTask.this.appName);
                        }
                    });

                }

            }
        });
    }

    /**
     * Chooses by current status. Paused resumes, running pauses, error only changes button text,
     * and anything else starts. Each action is guarded by its AtomicBoolean until refreshStatus
     * runs. For example, two quick clicks while paused send one resume.
     */
    public void handleClick(int reportCode, int priority) {
        if (Downloads.Impl.isStatusPause(this.status)) {
            if (!this.resumeRequested.get()) {
                this.resumeRequested.set(true);
                this.reportCode = reportCode;
                this.resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(this.status)) {
            // reportCode 14 never pauses a running download. Any other code pauses it once.
            if (reportCode != 14 && !this.pauseRequested.get()) {
                this.pauseRequested.set(true);
                this.pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(this.status)) {
            TaskExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        AdIconView listener = (AdIconView) iterator.next();
                        listener.setInstallText(XorStringDecoder.decode(new byte[]{}, 134));
                    }
                }
            });
        } else if (!this.startRequested.get()) {
            // status is set to 1 before the async start so isIdle and isBusy see the task as idle
            // while the lookup runs. priority is stored after handleStart only queues work, so the
            // value is in place by the time the queued work finishes.
            this.status = 1;
            this.startRequested.set(true);
            this.reportCode = reportCode;
            this.handleStart();
            this.priority = priority;
        }
    }

    /**
     * Same guard and id lookup as resumeDownload. No report is sent here; updateStatus sends the
     * pause report once the download manager confirms.
     */
    public void pauseDownload() {
        if (!this.isReadyToInstall(this.status)) {
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (ApkDownloadTask.this.downloadId <= 1L) {
                        ApkDownloadTask.this.downloadId = DownloadUtils.findDownloadId(ApkDownloadTask.this.title, ApkDownloadTask.this.packageName);
                    }

                    DownloadManager.getInstance().pause(ApkDownloadTask.this.downloadId);
                }
            });

        }
    }

    /**
     * Resetting retryCounter gives the next beginDownload a fresh set of four retries. The cancel
     * uses whatever downloadId holds when the background task runs.
     */
    public void cancelDownload() {
        this.retryCounter.set(0);
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(ApkDownloadTask.this.downloadId);
            }
        });
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                NotificationHelper.getInstance().cancel();
            }
        });
    }

    /**
     * Ignored while already paused, so the pause text and report fire only on the switch into a
     * paused state.
     */
    public void updateStatus(int status) {
        if (!Downloads.Impl.isStatusPause(this.status)) {
            this.status = status;
            TaskExecutor.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        AdIconView listener = (AdIconView) iterator.next();
                        listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 222));
                    }

                }
            });
            AdReportUtil2.reportDownloadPause(this.adModel, this.userAgent);
        }
    }

    /**
     * Clearing all three click guards is what re-enables handleClick. Only the 192 code and paused
     * codes change button text; other codes just update status.
     */
    public void refreshStatus(final int status) {
        this.startRequested.set(false);
        this.resumeRequested.set(false);
        this.pauseRequested.set(false);
        this.status = status;
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        AdIconView listener = (AdIconView) iterator.next();
                        listener.setInstallText(XorStringDecoder.decode(new byte[]{}, 63));
                    }
                } else if (Downloads.Impl.isStatusPause(ApkDownloadTask.this.status)) {
                    Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        AdIconView listener = (AdIconView) iterator.next();
                        listener.setInstallText(XorStringDecoder.decode(new byte[]{}, 11));
                    }
                }
            }
        });
    }

    public boolean isIdle() {
        return this.status == 1;
    }

    /**
     * Button text is replaced on every tick unless a button already shows one particular text. The
     * notification gets a whole percent: 2500000 of 10000000 bytes gives 250000000 / 10000000 =
     * 25, and 999 of 1000 truncates to 99.
     */
    public void updateProgress(final long nowLength, final long totalLength) {
        TaskExecutor.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                while (iterator.hasNext()) {
                    AdIconView listener = (AdIconView) iterator.next();
                    String text = listener.getText().toString();
                    if (!XorStringDecoder.decode(new byte[]{}, 4).equals(text)) {
                        listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 226));
                    }
                }

                // An unknown or zero total skips the notification, which also avoids dividing by
                // zero.
                if (totalLength <= 0L) {
                    return;
                }
                NotificationHelper.getInstance().showProgress(nowLength * 100L / totalLength, ApkDownloadTask.this.sourceUrl, ApkDownloadTask.this.packageName);
            }
        });
    }

    /**
     * Marks the task as installing before the installer opens, so both delayed checks and
     * getButtonState see stage 1.
     */
    public void installApk() {
        try {
            this.status = 200;
            final String downloadPath = DownloadUtils.getDownloadPath(AdManager.getInstance().getContext(), this.packageName);
            TaskExecutor.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Iterator iterator = ApkDownloadTask.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        AdIconView listener = (AdIconView) iterator.next();
                        listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 254));
                    }

                }
            });
            AdReportUtil2.reportInstallStart(this.adModel);
            this.installType = 1;
            this.installPending = true;
            // API 24 and up rejects file Uris handed to other apps, so a provider content Uri is
            // used there. Older versions get a plain path Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                this.installApkWithProvider(AdManager.getInstance().getContext(), downloadPath);
            } else {
                this.openApkInstaller(AdManager.getInstance().getContext(), downloadPath);
            }

            // If startActivity throws, the catch skips this scheduling and the alreadyInstalled
            // flag, but installPending and installType 1 stay set.
            this.scheduleInstallTasks();
            this.alreadyInstalled = true;
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The provider authority is this app's package name plus a fixed suffix, so it must match a
     * provider declared under that authority.
     */
    public void installApkWithProvider(Context context, String mFileName) {
        Uri uri = FileUriProvider.getUriForFile(context,
                context.getPackageName() + XorStringDecoder.decode(new byte[]{}, 42), new File(mFileName));
        Intent intent = new Intent(XorStringDecoder.decode(new byte[]{}, 215));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Flag 1 is
        // FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the content Uri.
        intent.setFlags(268435456);
        intent.addFlags(1);
        intent.setDataAndType(uri, XorStringDecoder.decode(new byte[]{}, 169));
        context.startActivity(intent);
    }

    private void openApkInstaller(Context context, String mFileName) {
        Intent intent = new Intent(XorStringDecoder.decode(new byte[]{}, 188));
        // The Uri is a fixed prefix followed directly by the absolute file path.
        intent.setDataAndType(Uri.parse(StringDecryptor.decrypt(new byte[]{}, 23) + mFileName), StringDecryptor.decrypt(new byte[]{}, 218));
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    private void scheduleInstallTasks() {
        // The 3 s poll decides the install result report, and the 10 min timeout decides the final
        // installed-or-reset state.
        TaskExecutor.executeDelayed(this.installPollTask, 3000L);
        TaskExecutor.executeDelayed(this.installTimeoutTask, 600000L);
    }

    public void showToast(String msg) {
        Context context = AdManager.getInstance().getContext();
        if (!TextUtils.isEmpty(msg) && context != null) {
            // A blank name or a missing context skips the toast. Length 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, XorStringDecoder.decode(new byte[]{}, 61) + msg, 0).show();
        }
    }

    public void showErrorToast(String msg) {
        {

            Context context = AdManager.getInstance().getContext();

            if (!TextUtils.isEmpty(msg) && context != null) {


                {
                    Toast.makeText(context, msg + XorStringDecoder.decode(new byte[]{}, 199), 0).show();


                }

            }
        }
    }

    /**
     * Both checks must pass: a cached file of the expected size and a success status. A success
     * code without the file gives false.
     */
    public boolean isReadyToInstall(int status) {
        {

            boolean isVerified = false;
            if (this.adModel != null && this.adModel.getDownloadInfo() != null) {
                AppInfo appModule = this.adModel.getDownloadInfo();
                long packageSize = appModule.getSize();
                isVerified = FileCacheManager.getInstance().hasValidFile(AdManager.getInstance().getContext(), this.packageName, packageSize);

            }

            return isVerified && Downloads.Impl.isStatusSuccess(status);

        }
    }

    /**
     * Handles a finished download at filePath. The file is checked against the expected size and
     * recorded in the cache; if either step fails, beginDownload(495) starts the retry cycle and
     * false is returned. Without a model or app info, both checks are skipped and the file is
     * accepted.
     */
    public boolean checkPermissionAndStart(int recordId, String filePath) {
        {


            if (this.adModel != null) {
                AppInfo appModule = this.adModel.getDownloadInfo();
                if (appModule != null) {
                    long packageSize = appModule.getSize();
                    if (!FileCacheManager.getInstance().verifyFile(AdManager.getInstance().getContext(), filePath, packageSize)
                            || !FileCacheManager.getInstance().put(AdManager.getInstance().getContext(), this.packageName, packageSize)) {
                        this.beginDownload(495);
                        return false;
                    }
                }
            }

            // recordId is stored as the new status. Installing on its own happens only when
            // auto-install is enabled; otherwise a later click or checkInstallState starts it.
            this.status = recordId;
            if (AutoInstallManager.getInstance().isAutoInstallEnabled()) {
                this.installApk();
            }


            // Also resets retryCounter and removes the progress notification once the download is
            // done.
            this.cancelDownload();
            return true;

        }
    }

    /**
     * packageName is left unchanged, so cache keys, lookups and install checks still use the
     * package from construction.
     */
    public void updateAdModel(AdInfo model) {
        if (model != null && model.getDownloadInfo() != null) {
            this.adModel = model;
            AppInfo appModule = this.adModel.getDownloadInfo();
            this.title = appModule.getTitle();
            this.sourceUrl = appModule.getSourceUrl();
            this.appName = appModule.getAppName();
        }
    }

    /**
     * Only the first failure is reported; later error codes are dropped for the life of the task.
     */
    public void reportFailure(int errorCode) {

        {

            if (this.failReported == true) {
                return;
            }
            this.failReported = true;
            AdReportUtil2.reportDownloadResult(this.adModel, 0, errorCode, this.userAgent);


        }
    }

    /**
     * Guarded by its own installReported flag, so a success report is sent at most once, apart
     * from any failure report.
     */
    public void reportDownloadSuccess() {
        if (this.installReported == true) {
            return;
        }
        this.installReported = true;
        AdReportUtil2.reportDownloadResult(this.adModel, 1, -1, this.userAgent);
    }

    /**
     * Re-reads status from the download records, overwriting the field. A valid cached file wins
     * over the record state, so a deleted record with a verified file still maps by installType.
     * For example, no cached file and a paused record gives 2.
     */
    public int getButtonState() {


        this.status = DownloadUtils.queryDownloadStatus(this.packageName);
        if (this.adModel != null && this.adModel.getDownloadInfo() != null) {
            AppInfo module = this.adModel.getDownloadInfo();
            if (FileCacheManager.getInstance().hasValidFile(AdManager.getInstance().getContext(), this.packageName, module.getSize())) {
                if (this.installType == 2) {
                    return 7;
                }

                if (this.installType == 1) {
                    return 6;
                }

                return 4;
            }
        }

        // The success branch maps only installType 0, 1 and 2. Any other value falls through to 1.
        if (Downloads.Impl.isStatusSuccess(this.status)) {
            if (this.installType == 2) {
                return 7;
            }

            if (this.installType == 1) {
                return 6;
            }

            if (this.installType == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(this.status)) {
                return 5;
            }

            if (Downloads.Impl.isStatusPause(this.status)) {
                return 2;
            }

            // 190 is tested before isDownloading so it gets its own state, 8.
            if (this.status == 190) {
                return 8;
            }

            if (Downloads.Impl.isDownloading(this.status)) {
                return 3;
            }
        }

        return 1;


    }

    /**
     * Sent once per task using the reportCode and priority last stored by handleClick.
     */
    public void reportDownloadStart() {

        {

            if (this.downloadReported == true) {
                return;
            }
            this.downloadReported = true;
            AdReportUtil2.reportDownloadStart(this.adModel, this.reportCode, this.priority, this.userAgent);


        }
    }



    /**
     * Holds the task weakly so a queued delayed run does not keep it alive. If it has been
     * collected, the run does nothing.
     */
    public static class InstallPollTask extends SafeRunnable {
        private WeakReference<ApkDownloadTask> listenerRef;

        public InstallPollTask(ApkDownloadTask listener) {
            this.listenerRef = new WeakReference(listener);
        }

        @Override
        public void safelyRun() {
            ApkDownloadTask instance = (ApkDownloadTask) this.listenerRef.get();
            if (instance != null) {
                // Passes itself so cancelInstallTimer can remove this same queued object.
                instance.cancelInstallTimer(this);
            }

        }
    }

    /**
     * Same weak-reference pattern as InstallPollTask, for the 10 min install timeout.
     */
    public static class InstallTimeoutTask extends SafeRunnable {
        private WeakReference<ApkDownloadTask> listenerRef;

        public InstallTimeoutTask(ApkDownloadTask listener) {
            this.listenerRef = new WeakReference(listener);
        }

        @Override
        public void safelyRun() {
            ApkDownloadTask instance = (ApkDownloadTask) this.listenerRef.get();
            if (instance != null) {
                instance.handleTimerTask(this);
            }

        }
    }
}
