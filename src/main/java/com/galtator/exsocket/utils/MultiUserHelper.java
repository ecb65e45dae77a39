package com.galtator.exsocket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.UserHandle;
import android.util.Log;

import java.util.List;

/**
 * 多用户兼容帮助类
 */
public class MultiUserHelper {

    /**
     * userId -1 registers for the current user only. Any other id goes through the hidden
     * registerReceiverAsUser with no broadcast permission. A reflection failure there is logged
     * and the receiver is left unregistered.
     */
    public static void registerReceiverAsUser(Context context, BroadcastReceiver receiver, IntentFilter filter, int userId, Handler handler) {
        if (userId == -1) {
            context.registerReceiver(receiver, filter);
        } else {
            ReflectionHelper2.invokeMethod(Context.class, context, "registerReceiverAsUser",
                    new Class[]{BroadcastReceiver.class, UserHandle.class, IntentFilter.class, String.class, Handler.class},
                    new Object[]{receiver, UserProfileUtils.getUserHandleForUserId(userId), filter, null, handler});
        }
    }

    /**
     * The intent starts as the given user through the hidden Context method. Errors are logged and
     * otherwise swallowed.
     */
    public static void startActivityAsUser(Context context, Intent intent, int userId) {
        try {
            Class con = Context.class;
            final UserHandle userHandle = UserProfileUtils.getUserHandleForUserId(userId);
            ReflectionHelper2.invokeMethod(con, context, "startActivityAsUser",
                    new Class[]{Intent.class, UserHandle.class},
                    new Object[]{intent, userHandle});
        } catch (Exception ex) {
            Log.e("exvmosR", "startActivityAsUser", ex);
        }
    }

    /**
     * Prefers an INFO activity and falls back to LAUNCHER. The first match is returned as an
     * explicit NEW_TASK intent. Null means nothing matched or the lookup failed.
     */
    public static Intent getLaunchIntentForPackageAsUser(Context context, String packageName, int userId) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_INFO);
            intent.setPackage(packageName);
            List<ResolveInfo> apps = queryIntentActivitiesAsUser(packageManager, intent, 0, userId);
            if (apps == null || apps.size() <= 0) {
                // setPackage is repeated, but the package was already set on this same intent.
                intent.removeCategory(Intent.CATEGORY_INFO);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                apps = queryIntentActivitiesAsUser(packageManager, intent, 0, userId);
            }
            if (apps != null && apps.size() > 0) {
                Intent launchIntent = new Intent(intent);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setClassName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name);
                return launchIntent;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls the hidden per-user query. The result is null when reflection fails, and callers must
     * handle that.
     */
    public static List<ResolveInfo> queryIntentActivitiesAsUser(PackageManager packageManager, Intent intent, int flag, int userId) {
        return (List<ResolveInfo>) ReflectionHelper2.invokeMethod(PackageManager.class, packageManager, "queryIntentActivitiesAsUser",
                new Class[]{Intent.class, int.class, int.class},
                new Object[]{intent, flag, userId});
    }

    /**
     * With one profile or none, a plain broadcast is enough. With more than one, it goes to each
     * profile.
     */
    public static void sendBroadcastToAllUser(Context context, Intent intent) {
        List<UserHandle> profiles = UserProfileUtils.getUserProfiles(context);
        if (profiles != null && profiles.size() > 1) {
            for (UserHandle h : profiles) {
                context.sendBroadcastAsUser(intent, h);
            }
        } else {
            context.sendBroadcast(intent);
        }
    }

    public static void sendBroadcastAsUser(Context context, Intent intent, int userId) {
        // -2 sends as the current user through the normal broadcast.
        if (userId == -2) {
            context.sendBroadcast(intent);
        } else {
            context.sendBroadcastAsUser(intent, UserProfileUtils.getUserHandleForUserId(userId));
        }
    }
}
