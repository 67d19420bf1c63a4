/*
 * Stand-in for the vivo ad SDK's VivoAdError (com.vivo.mobilead.unified.base), which no registry serves: the
 * code and message of a failed request. See TestAd.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return code + ": " + msg;
    }
}
