/* Stand-in for Reyun SolarEngine's init callback (the SDK is served by no registry): 0 means the SDK started. */
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
