/*
 * Singleton that drives a single download-progress notification, id 11, shared by every caller.
 * init must run first to supply the Context and NotificationManager; until then showProgress
 * returns without doing anything. The first non-empty tag claims the notification and other tags
 * are ignored until cancel clears it, which also removes the notification. The channel, builder
 * and large icon are created lazily and reused across updates.
 */
package com.vivo.mobilead.download;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.sf.hcrdph.vivo.R;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.BitmapLoader;

public class NotificationHelper {
    private static volatile NotificationHelper instance;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private NotificationChannel channel;
    private String tag = "";
    private Context context;
    private String iconUrl;
    private Bitmap icon;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        // Double-checked locking on the volatile field, so at most one instance is created across
        // threads.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 69));
        this.context = context;
    }

    public void showProgress(float progress, String iconUrl, String tag) {
        if (notificationManager == null || context == null) {
            return;
        }

        // 检查标签
        if (!TextUtils.isEmpty(this.tag) && !this.tag.equals(tag)) {
            return;
        }
        this.tag = tag;

        // 为 Android O 及以上版本创建 Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once and reused; lights, vibration and sound are off so
            // repeated progress updates stay quiet.
            if (channel == null) {
                channel = new NotificationChannel(XorStringDecoder.decode(new byte[]{}, 173),
                        StringDecoder.decode(new byte[]{}, 80),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoder.decode(new byte[]{}, 220));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // 初始化通知构建器
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, StringDecoder.decode(new byte[]{}, 133));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // 设置大图标
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            icon = DiskCache.getInstance().getBitmap(iconUrl);
        }
        // If still missing, the cache is retried for the last URL, then a bundled bitmap is
        // loaded; setLargeIcon is called only here, when the icon was null on entry to this check.
        if (icon == null) {
            this.icon = DiskCache.getInstance().getBitmap(this.iconUrl);
            if (icon == null) {
                icon = BitmapLoader.loadBitmap(context, StringDecoder.decode(new byte[]{}, 86));
            }
            builder.setLargeIcon(icon);
        }

        // 更新通知
        if (builder != null && notificationManager != null) {
            // Progress is truncated to int for both title and bar, e.g. 42.9 shows as 42 of a
            // maximum of 100.
            builder.setContentTitle(StringDecoder.decode(new byte[]{}, 222) + (int) progress + StringDecoder.decode(new byte[]{}, 43));
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(11, builder.build());
        }
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        // Clearing the tag lets the next caller's tag claim the notification.
        tag = "";
    }

}
