/*
 * Declares a logging interface bound by the ATSApi annotation under the name "alog", where each
 * method carries its own distinct ATSMethod id. Callers start with init, can adjust the level and
 * tag, write entries at several severities with or without a Throwable, and then flush, upload,
 * release or close.
 */
package app.ads.adapter.ats.log;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import org.json.JSONObject;

@ATSApi("alog")
public interface AlogApi {

    /**
     * Takes an Android Context plus a JSON object of settings; the keys it reads are not fixed by
     * this interface.
     */
    @ATSMethod(1)
    void init(Context context, JSONObject params);

    @ATSMethod(3)
    void release();

    @ATSMethod(4)
    void setLevel(int level);

    @ATSMethod(5)
    void upload(Context context, String param1, String param2);

    @ATSMethod(6)
    void setTag(String tag);

    @ATSMethod(7)
    void flush();

    @ATSMethod(8)
    void logInfo(String tag, String msg);

    @ATSMethod(9)
    void logDebug(String tag, String msg);

    @ATSMethod(10)
    void logWarn(String tag, String msg);

    @ATSMethod(11)
    void logVerbose(String tag, String msg);

    /**
     * The WithCause and Throwable variants attach an exception to the entry instead of only a
     * message string.
     */
    @ATSMethod(13)
    void logInfoWithCause(String tag, String msg, Throwable throwable);

    @ATSMethod(14)
    void logError(String tag, String msg);

    @ATSMethod(15)
    void logDebugWithCause(String tag, String msg, Throwable throwable);

    @ATSMethod(16)
    void logDebugThrowable(String tag, Throwable throwable);

    @ATSMethod(17)
    void close();
}
