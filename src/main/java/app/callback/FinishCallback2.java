/*
 * Same shape as FinishCallback: one onFinish method taking no arguments.
 */
package app.callback;

public interface FinishCallback2
{
    void onFinish();
}
