/*
 * One callback, resume, with no arguments and no result.
 */
package app.listener;

public interface ViewHandler {
    void resume();
}
