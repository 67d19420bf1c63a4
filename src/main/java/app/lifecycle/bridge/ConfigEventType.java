/*
 * Event kinds for SdkManager's listeners: RESULT after loadConfig, STATE from reportState.
 */
package app.lifecycle.bridge;

public enum ConfigEventType {
    RESULT,
    STATE
}
