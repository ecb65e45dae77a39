package com.quariria.vck.alive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;

import app.keepalive.AliveConfig;

/**
 * Foreground service that keeps the digital key's BLE link alive; its notification is built from
 * the extras AliveKeeper puts in the start intent.
 */
public class DigitalKeyService extends Service {
    public static final String EXTRA_CONNECTION_VIN = "com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN";
    private static final String CHANNEL_ID = "quariria_digital_key";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        int id = intent.getIntExtra("key_notification_id", 0x5143);
        startForeground(id == 0 ? 0x5143 : id, build(intent));
        return START_STICKY;
    }

    private Notification build(Intent intent) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Digital key", NotificationManager.IMPORTANCE_LOW));
        }
        String title = intent.getStringExtra("key_notification_title");
        String text = intent.getStringExtra("key_action_name");
        int icon = intent.getIntExtra("key_notification_icon_id", 0);
        Notification.Builder b = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(TextUtils.isEmpty(title) ? getApplicationInfo().loadLabel(getPackageManager()) : title)
                .setContentText(text)
                .setSmallIcon(icon != 0 ? icon : getApplicationInfo().icon)
                .setOngoing(true);
        String color = intent.getStringExtra("key_notification_color");
        if (!TextUtils.isEmpty(color)) {
            try {
                b.setColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
        String group = intent.getStringExtra("key_notification_group_key");
        if (!TextUtils.isEmpty(group)) {
            b.setGroup(group).setGroupSummary(intent.getBooleanExtra("key_notification_group_summary", false));
        }
        String action = AliveConfig.getInstance(this).getNotificationAction();
        if (!TextUtils.isEmpty(action)) {
            Intent open = new Intent(action).setPackage(getPackageName());
            b.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return b.build();
    }
}
