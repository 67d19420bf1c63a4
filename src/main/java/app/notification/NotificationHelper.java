/*
 * Posts and updates Android notifications for file operations, with one notification per file
 * path. show hashes the path into a numeric id, records the path-to-id pair in idMap, builds
 * either a custom-layout progress notification or a plain one, and posts it. updateProgress,
 * setDownloadComplete and dismiss later look the id up by path, then re-post or cancel it, reusing
 * the shared builder and remoteViews from the latest build. Completed files are kept in fileMap
 * for getFile, and tapping a notification broadcasts the id, path and icon to FileActionReceiver.
 */
package app.notification;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sf.app.vivo.R;
import com.app.receiver.FileActionReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    public NotificationManager notificationManager;
    /**
     * Builder from the latest show call; progress and completion updates change and re-post it, so
     * they always reflect whichever file was shown last.
     */
    public NotificationCompat.Builder builder;
    public Notification notification;
    public int iconResId = R.drawable.notification_icon;
    public Context context;
    /**
     * Set by buildProgressNotification and not cleared by buildNotification. While it is non-null,
     * updates go through this layout instead of the builder's text and progress.
     */
    public RemoteViews remoteViews;
    /**
     * Maps each file path to its notification id, stored as decimal text.
     */
    public HashMap<String, String> idMap;
    /**
     * Maps each file path to the File recorded by setDownloadComplete.
     */
    public HashMap<String, File> fileMap;
    public static NotificationHelper instance;


    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 0x8d));
        this.context = context;
        this.idMap = new HashMap<>();
        this.fileMap = new HashMap<>();
    }

    /**
     * Not synchronized; the first context passed is kept, and later ones are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * show calls this before each post, so the notification is posted fresh rather than updated in
     * place.
     */
    public void cancel(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            idMap.remove(String.valueOf(notificationId));
        }
    }

    // ELF-style hash of the bytes
    public long hash(byte[] bytes) {
        long h = 0;
        int len = bytes.length;
        for (int i = 0; i < len; i++) {

            // Shifts in each byte as an unsigned value; for "ab", h goes to 0x61, then to 0x610 +
            // 0x62 = 0x672 (1650).
            h = (h << 4) + (((int) bytes[i]) & 0xff);

            // Bits above the low 28 are folded back into bits 4 to 7 and then cleared, so h stays
            // below 2^28 after every byte.
            long g = h & ~0xfffffffL;
            if (g != 0) {
                h ^= g >> 24;
                h ^= g;
            }

        }
        return h;
    }

    /**
     * Builds a notification with the custom notification_style layout and keeps that layout in
     * remoteViews for later updates. iconResId serves as both the small and large icon, while
     * iconSmall is only passed to the receiver as an extra.
     */
    public final NotificationCompat.Builder buildProgressNotification(Context context, int notificationId, String title, String text, String filepath, int iconResId, int iconSmall) {
        int smallIconId = iconResId;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        remoteViews.setImageViewResource(R.id.notification_icon, iconResId);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_text, text);

        Intent cancelDownloadIntent = new Intent(context, FileActionReceiver.class);
        cancelDownloadIntent.setAction(XorStringDecoder.decodeXor(new byte[]{}, 0xd7));
        cancelDownloadIntent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 0x10), iconSmall);
        cancelDownloadIntent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 0xe8), notificationId);
        cancelDownloadIntent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 0x27), filepath);
        // Using notificationId as the request code gives each path its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, cancelDownloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8.0 and later, a silent minimum-importance channel is created whose id is the
        // notification id, so each path gets its own channel named after the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // setOngoing keeps the notification from being swiped away while the operation runs.
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIconId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * Like the progress variant but with the standard layout, so progress shows through
     * builder.setProgress; setOnlyAlertOnce stops repeated posts from alerting again.
     */
    public final NotificationCompat.Builder buildNotification(Context context, int notificationId, String title, String text, String filepath, int iconResId, int iconSmall) {
        Intent cancelDownloadIntent = new Intent(context, FileActionReceiver.class);
        cancelDownloadIntent.setAction(StringDecryptor.decrypt2(new byte[]{}, 0x3d));
        cancelDownloadIntent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 0xd2), iconSmall);
        cancelDownloadIntent.putExtra(XorStringDecoder.decodeXor(new byte[]{}, 0x43), notificationId);
        cancelDownloadIntent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 0x3a), filepath);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, cancelDownloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconResId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * Marks the latest notification as finished and records the file for getFile. If the path has
     * no idMap entry, the id falls back to a decoded default. fileMap is updated only when both
     * the manager and the builder exist.
     */
    public void setDownloadComplete(File file, String filepath) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress, View.GONE);
                remoteViews.setTextViewText(R.id.notification_title, XorStringDecoder.decodeXor(new byte[]{}, 0x84));
                remoteViews.setViewVisibility(R.id.notification_text, View.VISIBLE);
                remoteViews.setProgressBar(R.id.notification_progress, 100, 100, false);
            } else {
                builder.setContentText(StringDecryptor.decrypt2(new byte[]{}, 0xe0));
                builder.setProgress(100, 100, false);
            }
            String strProNotifyId = StringDecryptor.decrypt2(new byte[]{}, 0xd4);
            if (idMap != null && !TextUtils.isEmpty(filepath) && idMap.containsKey(filepath)) {
                strProNotifyId = idMap.get(filepath);
            }
            if (!TextUtils.isEmpty(strProNotifyId)) {
                // parseInt throws NumberFormatException for non-numeric text; ids written by show
                // are always numeric.
                int proNotifyId = Integer.parseInt(strProNotifyId);
                notificationManager.notify(proNotifyId, builder.build());
            }
            fileMap.put(filepath, file);
        }
    }

    public File getFile(String filepath) {
        return fileMap.get(filepath);
    }

    /**
     * Masking with ~0L leaves the hash unchanged, and because the hash stays below 2^28 the int
     * cast is never negative. Different paths can hash to the same id and then share one
     * notification.
     */
    public final int toNotificationId(String filepath) {
        byte[] filepathBytes = filepath.getBytes();
        int notificationId = (int) (~0L & this.hash(filepathBytes));
        return notificationId;
    }

    /**
     * Does nothing for an empty path. The caller's iconResId becomes iconSmall, while the field's
     * icon is used for display.
     */
    public void show(String title, String text, String filepath, int iconResId, int type) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        int notificationId = toNotificationId(filepath);
        idMap.put(filepath, String.valueOf(notificationId));
        // type 2 uses the custom progress layout, type 3 reuses the current builder
        if(type == 2){
            builder = buildProgressNotification(context, notificationId, title, text, filepath, this.iconResId, iconResId);
        }else if(type != 3){
            builder = buildNotification(context, notificationId, title, text, filepath, this.iconResId, iconResId);
        }
        notification = builder.build();
        this.cancel(notificationId);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * progress is a percentage on a 0 to 100 scale, and nothing is posted unless show registered
     * the path.
     */
    public void updateProgress(int progress, String filepath) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_text, View.GONE);
                remoteViews.setProgressBar(R.id.notification_progress, 100, progress, false);
            } else {
                builder.setContentText(progress + XorStringDecoder.decodeXor(new byte[]{}, 0x5b));
                builder.setProgress(100, progress, false);
                // At 100 or more, the percent text is replaced by a completion text.
                if (progress >= 100) {
                    builder.setContentText(StringDecryptor.decrypt2(new byte[]{}, 0x2a));
                }
            }
            String strProNotifyId = idMap.get(filepath);
            if (!TextUtils.isEmpty(strProNotifyId)) {
                int proNotifyId = Integer.parseInt(strProNotifyId);
                notificationManager.notify(proNotifyId, builder.build());
            }
        }
    }

    /**
     * Cancels the notification and forgets the path; fileMap is cleared even when no id was
     * recorded.
     */
    public void dismiss(String filepath) {
        if (notificationManager != null) {
            String strProNotifyId = idMap.get(filepath);
            if (!TextUtils.isEmpty(strProNotifyId)) {
                int proNotifyId = Integer.parseInt(strProNotifyId);
                notificationManager.cancel(proNotifyId);
                idMap.remove(filepath);
            }
            fileMap.remove(filepath);
        }
    }
}
