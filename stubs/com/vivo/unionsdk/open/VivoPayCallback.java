/*
 * Stand-in for the vivo union SDK's pay callback (com.vivo.unionsdk.open), which no registry serves.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
