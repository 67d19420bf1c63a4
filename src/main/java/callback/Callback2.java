/*
 * Event interface with success and error callbacks, neither taking arguments.
 */
package callback;

/** 带回调的事件接口 */
public interface Callback2 {
    void onSuccess();
    void onError();
}
