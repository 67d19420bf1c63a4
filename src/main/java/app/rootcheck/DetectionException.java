/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package app.rootcheck;

public class DetectionException extends Exception {
    public DetectionException(String message) {
        super(message);
    }
}
