/*
 * Reports three strings, an int error code, and completion as separate calls.
 */
package app.callback.result;

public interface DetailedResultCallback
{
    void onDetail(String androidDeviceId, String iosDeviceId, String qaidMd5);
    void onCode(int errorCode);
    void onDone();
}
