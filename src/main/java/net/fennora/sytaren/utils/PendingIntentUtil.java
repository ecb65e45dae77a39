package net.fennora.sytaren.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Pending intents that Android 12 and later accept: each one is marked immutable there, unless
 * the caller asked for a mutable one.
 */
public class PendingIntentUtil {

    private PendingIntentUtil() {
    }

    public static PendingIntent getActivity(@NonNull Context context, int requestCode, @NonNull Intent intent) {
        return getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getActivity(@NonNull Context context, int requestCode, @NonNull Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withImmutable(flags));
    }

    public static PendingIntent getBroadcast(@NonNull Context context, int requestCode, @NonNull Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, withImmutable(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static int withImmutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (flags & PendingIntent.FLAG_MUTABLE) == 0) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
