/*
 * Two-outcome callback: onSuccess or onFailure, neither carrying data.
 */
package app.core.channel.task.listener;

public interface CompletionListener {
    void onSuccess();

    void onFailure();
}
