package app.lifecycle2;

public interface DownloadListener2
{
    void onComplete(String content, int code, String content2, String baseUrl);
    void onError(int code, String errorMsg, String baseUrl);
}
