/*
 * Shows an unread count as a single notification whose number field carries the count. Every call
 * posts under the same id, so each call replaces the previous notification. A count of zero or
 * below cancels the notification instead.
 */
package cn.cylemex.dcy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.cylemex.dcy.R;

/**
 * 桌面角标：原生系统没有角标接口，用一条带 number 的通知表示未读数
 */
public class BadgeUtils {
    private static final String CHANNEL_ID = "badge";
    private static final int NOTIFY_ID = 0x1b;
    public static void setBadgeCount(Context context, int count) {
        if (count <= 0) {
            removeCount(context);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every call; creating a channel whose id already exists does not add a
            // second channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "未读消息", NotificationManager.IMPORTANCE_LOW);
            // Lets launchers that read badges from notifications show the count.
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Tapping the notification opens the app only when a launch intent exists; otherwise the
        // notification has no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("您有" + count + "条未读消息")
                .setNumber(count)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }

    public static void removeCount(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFY_ID);
    }
}
