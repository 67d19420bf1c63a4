package app.sdk.base.core.ad.manager.callback;

/**
 * Hears the vivo account's sign-in: VivoSdkManager.login passes the union SDK's account callbacks on to it.
 */
public interface AdSdkManager {
    void onSuccess(String userName, String openId, String authToken);

    void onFailure();

    /**
     * onError carries a code; onFailure carries none.
     */
    void onError(int code);
}
