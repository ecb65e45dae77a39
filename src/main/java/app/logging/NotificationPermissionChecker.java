/*
 * Reports whether the user allows this app's notifications, using the AndroidX
 * NotificationManagerCompat check.
 */
package app.logging;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionChecker {
  public static boolean isNotificationEnabled(Context context) {
    return NotificationManagerCompat.from(context).areNotificationsEnabled();
  }
}
