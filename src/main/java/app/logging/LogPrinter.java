/*
 * Defines the pluggable log sink that LogManager sends every message to.
 */
package app.logging;

public interface LogPrinter {
    void println(int priority, String tag, String content, Throwable throwable);
}
