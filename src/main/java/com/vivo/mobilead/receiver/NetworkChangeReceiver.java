/*
 * Receives broadcasts and, on the first one that arrives while a network is available, tells
 * ReportManager the network is up and has it report pending items. After that, this receiver
 * instance ignores every broadcast.
 */
package com.vivo.mobilead.receiver;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkTypeHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {

    // 联网后只处理一次
    private boolean receiveReport = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 46), XorStringDecoder.decodeXor(new byte[]{}, 16));
        if (receiveReport) {
            LogUtil.logError(StringDecryptor.decrypt2(new byte[]{}, 113), XorStringDecoder.decodeXor(new byte[]{}, 65));
            return;
        }
        // A broadcast with network type 0 leaves the flag unset, so a later broadcast can still
        // trigger the report.
        if (NetworkTypeHelper.queryNetworkType(AdManager.getInstance().getContext()) != 0) {//有网
            LogUtil.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 226), XorStringDecoder.decodeXor(new byte[]{}, 156));
            // The flag is set before the two calls, in their fixed order: onNetworkAvailable, then
            // reportPending.
            receiveReport = true;
            ReportManager.getInstance().onNetworkAvailable();
            ReportManager.getInstance().reportPending();
        }
    }
}
