/*
 * Event names SdkManager sends: resultCode after a config load, stateChanged from reportState.
 */
package app.lifecycle.bridge;

public enum ConfigEvent {
    resultCode,
    stateChanged
}
