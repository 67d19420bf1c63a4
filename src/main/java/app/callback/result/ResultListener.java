package app.callback.result;

public interface ResultListener
{
    void onError(int errorCode, String message);
    void onSuccess();
}
