package net.fennora.sytaren.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import net.fennora.sytaren.common.base.MainApplication;

/** Builders of the SDK's ongoing notifications (connection service, location use). */
public class NotificationCreator {

    public static final String CHANNEL_FENNORA = "sytaren_connect";
    public static final String CHANNEL_LOCATION = "sytaren_location";

    @NonNull
    public static NotificationCompat.Builder createFennoraNotification(String text) {
        return create(CHANNEL_FENNORA, "Car connection", text);
    }

    @NonNull
    public static NotificationCompat.Builder createLocationNotification(String text) {
        return create(CHANNEL_LOCATION, "Location", text);
    }

    @NonNull
    private static NotificationCompat.Builder create(String channelId, String channelName, String text) {
        Context context = MainApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            }
        }
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }
}
