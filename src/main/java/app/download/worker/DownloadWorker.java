/*
 * Runs a WorkManager job that downloads one URL into a file and resumes from the bytes already on
 * disk. startWork reads the job's input data and passes a callback to fetchFile; that callback
 * later resolves the returned future with success or with the failure's exception. fetchFile
 * enqueues an OkHttp call, streams the body into a RandomAccessFile at the resume offset, and
 * posts DownloadProgress events to the default EventBus at start, on each percent gain, on
 * completion and on failure. Notifications appear only when the input flag allows; completion also
 * stores the path in preferences.
 */
package app.download.worker;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;
import app.notification.NotificationHelper;
import app.main.core.module.util.IconAgent;
import app.config.loader.LogUtils;
import app.config.loader.PrefsUtils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Worker that handles downloading files with support for resuming interrupted downloads
 */
public class DownloadWorker extends ListenableWorker {

    /**
     * Stored before enqueue so onStopped can cancel the in-flight request.
     */
    public Call activeCall;
    public OkHttpClient httpClient;
    /**
     * Opened before the request when the target already exists, otherwise opened in onResponse;
     * closed in the finally block after streaming.
     */
    public RandomAccessFile outputFile;
    /**
     * Byte count already on disk; it seeds the request header, the write position and the progress
     * total.
     */
    public long resumeOffset;
    /**
     * Highest percentage reported so far; events fire only when the computed percent exceeds it,
     * so there is at most one per percent point.
     */
    public int lastPercent;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecoder.decode(new byte[]{}, 182);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 174));
        // Cancelling makes OkHttp report an IOException through onFailure or from the body stream,
        // which then fails the future.
        if (activeCall != null) {
            activeCall.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The resolver's return value serves only as the future's debug tag; the future itself is
        // resolved later from OkHttp's callback thread.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callbackNotify = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures complete the future exceptionally instead of returning a failure
                    // Result.
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    completer.set(Result.success());
                }
            };

            // Get parameters from input data
            Data inputData = getInputData();
            String downloadUrl = inputData.getString(StringDecoder.decode(new byte[]{}, 240));
            String downloadFolder = inputData.getString(StringDecoder.decode(new byte[]{}, 89));
            boolean showNotification = inputData.getBoolean(XorStringDecoder.decodeXor(new byte[]{}, 218), false);
            // totalFiles and fileIndex default to 1 and feed only the start notification;
            // downloadId defaults to -1 when absent.
            int totalFiles = inputData.getInt(StringDecoder.decode(new byte[]{}, 15), 1);
            int fileIndex = inputData.getInt(XorStringDecoder.decodeXor(new byte[]{}, 84), 1);
            long downloadId = inputData.getLong(StringDecoder.decode(new byte[]{}, 223), -1);
            // Media registration is on unless the input turns it off.
            boolean shouldRegisterMedia = inputData.getBoolean(XorStringDecoder.decodeXor(new byte[]{}, 107), true);
            String contentPath = inputData.getString(XorStringDecoder.decodeXor(new byte[]{}, 37));
            String fileName = inputData.getString(StringDecoder.decode(new byte[]{}, 133));

            fetchFile(
                    downloadUrl,
                    downloadFolder,
                    downloadId,
                    contentPath,
                    fileName,
                    showNotification,
                    shouldRegisterMedia,
                    totalFiles,
                    fileIndex,
                    callbackNotify);

            return callbackNotify;
        });
    }

    /**
     * Handles the file download process with support for resuming
     */
    public void fetchFile(String url,
                          String downloadPath,
                          final long downloadId,
                          String contentPath,
                          String displayName,
                          boolean showNotification,
                          boolean shouldRegisterMedia,
                          int totalFiles,
                          int fileIndex,
                          final Callback fileCallback
    ) {
        // The path is the folder string plus a fixed suffix; displayName is used only for the
        // start notification.
        File targetFile = new File(downloadPath + StringDecoder.decode(new byte[]{}, 16));

        String debugMsg = StringDecoder.decode(new byte[]{}, 188) + targetFile.getPath();
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 149), debugMsg);

        // Setup for resuming download if file exists
        if (targetFile.exists() && !targetFile.isDirectory()) {
            try {
                outputFile = new RandomAccessFile(targetFile, XorStringDecoder.decodeXor(new byte[]{}, 18));
                resumeOffset = outputFile.length();
            } catch (FileNotFoundException e) {
                fileCallback.onFailure(null, e);
            } catch (IOException e) {
                fileCallback.onFailure(null, e);
            }
        } else {
            // No usable file exists, so the download starts from byte zero.
            resumeOffset = 0;
        }

        debugMsg = StringDecoder.decode(new byte[]{}, 249) + resumeOffset;
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 255), debugMsg);

        // Setup HTTP client and request
        httpClient = new OkHttpClient();
        // The header value embeds resumeOffset between two fixed strings, so the request depends
        // on the bytes on disk; the check in onResponse expects 206 for a nonzero offset.
        Request downloadRequest = new Request.Builder()
                .url(url)
                .header(
                        XorStringDecoder.decodeXor(new byte[]{}, 85),
                        StringDecoder.decode(new byte[]{}, 90) + resumeOffset + StringDecoder.decode(new byte[]{}, 123))
                .build();

        activeCall = httpClient.newCall(downloadRequest);
        activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // State 3 carries the exception text; the percent argument here is filled with
                // downloadId.
                postProgress(new DownloadProgress(downloadId, 3, (int) downloadId, e.getMessage()));
                fileCallback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                InputStream inputStream = null;

                int responseCode = response.code();
                String statusMsg = XorStringDecoder.decodeXor(new byte[]{}, 59) + responseCode;
                LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 175), statusMsg);

                // Anything other than 206 Partial Content, or a whole 200 for a download from the start, is reported as a failure
                if (responseCode != 206 && !(responseCode == 200 && resumeOffset == 0)) {
                    ResponseBody errorBody = response.body();
                    if (errorBody != null) {
                        String body = XorStringDecoder.decodeXor(new byte[]{}, 15) + errorBody.toString();
                        LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 11), body);
                    }
                    // The HTTP reason phrase becomes the failure message.
                    IOException exception = new IOException(response.message());
                    postProgress(new DownloadProgress(downloadId, 3, (int) downloadId, exception.getMessage()));
                    fileCallback.onFailure(call, exception);
                    return;
                }

                byte[] buffer = new byte[2048];

                try {
                    // OkHttp reports the length of this response body only, or -1 when the server
                    // gives none.
                    long contentLength = response.body().contentLength();
                    String contentMsg = StringDecoder.decode(new byte[]{}, 184) + contentLength;
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 253), contentMsg);

                    // The start notification appears before any byte is written.
                    recordDownloadStart(showNotification, contentPath, displayName, totalFiles, fileIndex, url);

                    float divisor = contentLength;
                    postProgress(new DownloadProgress(downloadId, 0, 0, (int) (divisor * 1.0f / divisor * 100.0f)));

                    inputStream = response.body().byteStream();

                    // Reached with no open file when the target did not exist before the request.
                    if (outputFile == null) {
                        outputFile = new RandomAccessFile(targetFile, XorStringDecoder.decodeXor(new byte[]{}, 33));
                    }

                    long bytesRead = resumeOffset;
                    // contentLength counts only the remaining bytes, so the offset is added back:
                    // 5000 on disk plus 15000 sent gives 20000.
                    long totalBytes = contentLength + resumeOffset;
                    // Writing begins right after the existing content, which is position 0 for a
                    // new file.
                    outputFile.seek(resumeOffset);

                    int nread = 0;
                    while ((nread = inputStream.read(buffer)) != -1) {
                        bytesRead += nread;
                        outputFile.write(buffer, 0, nread);

                        // Float arithmetic, e.g. 10240 of 20480 bytes gives 50; the cast
                        // truncates, so 99.9 reports 99.
                        int progress = (int) (bytesRead * 1.0f / totalBytes * 100.0f);

                        if (progress > lastPercent) {
                            lastPercent = progress;
                            long currentPosition = outputFile.getFilePointer();
                            LogUtils.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 230), XorStringDecoder.decodeXor(new byte[]{}, 138) + progress);
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 75), XorStringDecoder.decodeXor(new byte[]{}, 25) + currentPosition);
                            // The notification and the event share this gate, so both advance at
                            // most once per percent.
                            recordProgress(progress, url, showNotification);
                            // The current file pointer is passed as the size argument; this
                            // constructor does not store it.
                            postProgress(new DownloadProgress(downloadId, 1, progress, currentPosition));
                        }
                    }

                    // Finalization runs before state 2 is posted and before the future resolves,
                    // so notification and preferences are updated before listeners see completion.
                    finalizeDownload(targetFile.getPath(), url, showNotification, shouldRegisterMedia);
                    postProgress(new DownloadProgress(downloadId, 2, targetFile.getPath()));
                    fileCallback.onResponse(call, response);

                } catch (IOException e) {
                    // Stream or write errors, including those caused by cancellation, post state 3
                    // and fail the future.
                    postProgress(new DownloadProgress(downloadId, 3, (int) downloadId, e.getMessage()));
                    fileCallback.onFailure(call, e);
                } finally {
                    // Close errors are ignored so they cannot replace the result already sent
                    // through the callback.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputFile != null) {
                            outputFile.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Completes the download process
     */
    public final void finalizeDownload(String filePath, String fileName, boolean showNotification, boolean registerMedia) {
        // fetchFile passes the download URL as fileName, so the notification and the preference
        // entry are keyed by URL while the value is the local path.
        File downloadedFile = new File(filePath);

        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).setDownloadComplete(downloadedFile, fileName);
        }

        // The first argument is a fixed string and the URL and path follow it; later downloads of
        // the same URL call this again with the same arguments in the same positions.
        PrefsUtils.putString2(StringDecoder.decode(new byte[]{}, 79), fileName, filePath);

        if (registerMedia) {
            // Registration receives the finished file only when the input flag asks for it.
            IconAgent.register(getApplicationContext(), downloadedFile);
        }
    }

    /**
     * Posts download progress event
     */
    public void postProgress(DownloadProgress progress) {
        // Called from OkHttp's callback thread; each subscriber is invoked according to its own
        // thread mode.
        EventBus.getDefault().post(progress);
    }

    /**
     * Shows download progress in notification
     */
    public final void recordProgress(int percent, String filename, boolean showNotification) {
        // filename receives the URL from fetchFile; without the flag the call is a no-op.
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(percent, filename);
        }
    }

    /**
     * Shows download start notification
     */
    public final void recordDownloadStart(boolean show, String format, String name, int count, int number, String url) {
        // format receives contentPath and name receives displayName; count and number come
        // straight from the input data defaults.
        if (show) {
            NotificationHelper.getInstance(getApplicationContext()).show(format, name, url, count, number);
        }
    }
}
