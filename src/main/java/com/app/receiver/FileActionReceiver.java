package com.app.receiver;

import app.codec.xor.StringDecryptor;
import app.download.worker.BannerAgent;
import app.notification.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * A tap on a download's notification: a download still running is cancelled, and the notification goes.
 * NotificationHelper puts the download's url in as the file path, under the key read here.
 */
public class FileActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 0x27));
        // Without a url there is nothing to cancel or dismiss.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NotificationHelper notifications = NotificationHelper.getInstance(context);
        // Only a download with no file recorded is cancelled; a finished one is kept.
        if (notifications.getFile(url) == null) {
            BannerAgent.getInstance(context).cancel(url);
        }
        // The notification goes in both cases.
        notifications.dismiss(url);
    }
}
