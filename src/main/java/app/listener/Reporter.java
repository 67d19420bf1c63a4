package app.listener;

import app.callback.ProgressCallback;

import org.json.JSONObject;

/**
 * The ad scheduler's service: its switch, the daily caps of ad shows and today's count of them.
 */
public interface Reporter
{
    JSONObject fetchJson(String adType, boolean empty);
    void flush();
    void onCode(int code, String adType);
    /**
     * The counting methods take the ad type and a position; the others go by ad type alone.
     */
    int getValue(String adType, String position);
    boolean update(boolean count, String adType, String position);
    void reportEvent(ProgressCallback callback, int id, String adType, String position);
    boolean isActive();
    boolean hasKey(String adType);
    void logEntry(int id, String adType, String position);
}
