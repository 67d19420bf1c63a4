/*
 * Gives a string message for an integer type.
 */
package app.ads.sdk.core.internal.bridge.provider;

public interface MessageProvider {
    String getMessage(int type);
}
