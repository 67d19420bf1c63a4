/*
 * Stand-in for the vivo union SDK's exit callback (com.vivo.unionsdk.open), which no registry serves.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
