/*
 * Load control: init, TaskCallback registration, start, cancel, pause, resume, and loading a
 * string-named resource.
 */
package app.listener;

import app.callback.TaskCallback;

public interface LoadController
{
    void init();
    void setTaskCallback(TaskCallback callback);

    void start();
    void cancel();
    void load(String resource);

    void pause();
    void resume();
}
