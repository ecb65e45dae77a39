/*
 * Keeps one foreground-service notification whose text joins the labels of all active notification
 * types. addNotification merges the given types into a shared set, builds the notification and
 * makes the service foreground. It also posts the notification through NotificationManager under
 * the same fixed id. removeNotification drops types, then either rebuilds the notification from
 * what remains or stops foreground when the set is empty. It skips the stop on API 34 and above.
 * The set and the last service live in one singleton. getInstance and addNotification are
 * synchronized, but removeNotification is not.
 */
package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;

public class SystemNotifyManager {

    private static final String TAG = "SystemNotifyManager";

    /**
     * One id is used for both startForeground and notify, so each update replaces the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 555;
    @SuppressLint("StaticFieldLeak")
    private static SystemNotifyManager instance;
    @NonNull
    private final Set<NotifyType> notifyTypes = new HashSet<>();
    @Nullable
    private Service service;

    private SystemNotifyManager() {
    }

    public static synchronized SystemNotifyManager getInstance() {
        if (instance == null) {
            instance = new SystemNotifyManager();
        }
        return instance;
    }

    /**
     * True for API level 34 and higher.
     */
    public static boolean isAndroid14() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public synchronized void addNotification(@NonNull Service service, @NonNull NotifyType... types) {
        L.d(TAG, "addNotification() type: " + Arrays.toString(types) + " service: " + service);
        Notification notification = createNotification(types);
        // Null when the set is still empty after merging, for example when called with no types.
        // In that case nothing is started and the service is not stored.
        if (notification != null) {
            L.d(TAG, "addNotification() startForeground() " + "notification:" + notification);
            this.service = service;
            service.startForeground(NOTIFICATION_ID, notification);
            NotificationManager notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(SystemNotifyManager.NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Uses the same tap intent as the main notification but never reads or changes the type set.
     */
    public Notification createLocationNotification(String text) {
        NotificationCompat.Builder builder = NotificationCreator.createLocationNotification(text);
        Intent startIntent = new Intent();
        startIntent.setComponent(CheckFrontAppUtils.getComponentName());
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent activity = PendingIntentUtil.getActivity(MainApplication.getInstance(), 0, startIntent);
        return builder.setContentIntent(activity).build();
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    public Notification createNotification(@NonNull NotifyType... types) {
        // Calling with no types adds nothing and just rebuilds from the current set.
        // removeNotification relies on this.
        if (types.length > 0) {
            notifyTypes.addAll(Arrays.asList(types));
        }
        L.d(TAG, "createNotification() mNotificationTypes: " + notifyTypes);
        String text = getNotifyTypesText();
        // An empty set yields empty text, so the method returns null.
        if (text.length() > 0) {
            NotificationCompat.Builder builder = NotificationCreator.createFennoraNotification(text);
            Intent startIntent = new Intent();
            startIntent.setComponent(CheckFrontAppUtils.getComponentName());
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            PendingIntent activity = PendingIntentUtil.getActivity(MainApplication.getInstance(), 0, startIntent);
            return builder.setContentIntent(activity).build();
        }
        return null;
    }

    @NonNull
    private String getNotifyTypesText() {
        StringBuilder builder = new StringBuilder();
        for (NotifyType type : notifyTypes) {
            builder.append(MainApplication.getInstance().getString(type.stringRes()));
            // Each label is followed by a full-width comma, and the last one is cut off below. For
            // example, labels A and B give "A，B".
            builder.append("，"); //全角逗号
        }
        int length = builder.length();
        if (length > 0) {
            // The separator is one character, so deleting the final character removes only the
            // trailing comma.
            builder.delete(length - 1, length);
            return builder.toString();
        } else {
            return "";
        }
    }

    public void removeNotification(@NonNull NotifyType... types) {
        L.d(TAG, "removeNotification() type: " + Arrays.toString(types) + " mCurrentService: " + service);
        boolean changed = false;
        if (types.length > 0) {
            for (NotifyType type : types) {
                // With |=, changed becomes true if any given type was actually in the set. Types
                // that were not present change nothing.
                changed |= notifyTypes.remove(type);
            }
        }
        if (changed) {
            if (service != null) {

                String text = getNotifyTypesText();
                // The remaining text is computed first to choose between rebuilding and stopping.
                if (text.length() > 0) {
                    Notification notification = createNotification();
                    if (notification != null) {
                        L.d(TAG, "removeNotification() " + "startForeground()");
                        service.startForeground(NOTIFICATION_ID, notification);
                        NotificationManager notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.notify(SystemNotifyManager.NOTIFICATION_ID, notification);
                        }
                    }
                } else {
                    // On API 34 and above, the service stays in the foreground with its previous
                    // notification when the last type is removed.
                    if (isAndroid14()) {
                        return;
                    }

                    // The true argument also removes the notification.
                    service.stopForeground(true);
                    L.d(TAG, "removeNotification() " + "stopForeground()");
                }
            }
        }
    }


    public void destroy() {

    }

}
