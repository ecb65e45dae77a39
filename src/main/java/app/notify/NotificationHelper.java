/*
 * Builds an ongoing notification for a Service from NotificationData.
 * PlatformConfig.useLegacyNotification selects either the channel-based builder or the legacy one.
 * On the channel path, a low-importance channel named after the data's title is registered before
 * the build. Tapping the notification opens an activity for the data's action, or for a default
 * action when that is empty.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.config.PlatformConfig;

import com.quariria.vck.alive.data.NotificationData;

public class NotificationHelper {

  private static final String CHANNEL_ID = "com.quariria.notification.channel";
  private static final String ACTION = "com.quariria.notification.ACTION";

  public static NotificationHelper instance = new NotificationHelper();

  public NotificationCompat.Builder builder;

  public static NotificationHelper getInstance() {
    return instance;
  }

  public Notification buildNotification(Service context, NotificationData data) {
    boolean newVersion = !PlatformConfig.useLegacyNotification;

    NotificationCompat.Builder builder;
    if (newVersion) {
      builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    } else {
      builder = new NotificationCompat.Builder(context);
    }

    builder.setSmallIcon(data.getSmallIcon())
        .setContentTitle(data.getTitle())
        .setContentText("保活服务运行中")
        .setShowWhen(true)
        .setAutoCancel(false)
        .setOngoing(true);

    String color = data.getColor();
    // Only a seven-character value such as "#3366FF" is applied; a value of any other length, like
    // "#FF3366FF", is ignored.
    if (!TextUtils.isEmpty(color) && color.length() == 7) {
      builder.setColor(Color.parseColor(color));
    }

    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Returns null when the system gives no NotificationManager, so callers must handle a missing
    // notification.
    if (null == notificationManager) {
      return null;
    }

    if (newVersion) {
      CharSequence channelName = data.getTitle();
      String description = "正在运行...";
      NotificationChannel channel =
          new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
      channel.setDescription(description);
      notificationManager.createNotificationChannel(channel);

      builder.setChannelId(CHANNEL_ID);
    }

    builder.setContentIntent(createPendingIntent(context, data.getAction()));

    getInstance().setBuilder(builder);
    return builder.build();
  }

  public final PendingIntent createPendingIntent(Context context, String action) {

    // A null or empty action falls back to the default action string.
    if (TextUtils.isEmpty(action)) {
      action = ACTION;
    }

    Intent intent = new Intent(action);
    // With request code 0 and no update flag, repeated calls for the same action match one
    // existing PendingIntent.
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
  }

  public final void setBuilder(NotificationCompat.Builder builder) {
    this.builder = builder;
  }
}
