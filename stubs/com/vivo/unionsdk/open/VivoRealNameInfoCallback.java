/*
 * Stand-in for the vivo union SDK's real-name callback (com.vivo.unionsdk.open), which no registry serves.
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
