package com.galtator.exsocket.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.RomNotification;
import com.galtator.exsocket.rom.RomServiceClient;
import com.galtator.exsocket.sample.rom.PackageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Forwards posted and removed notifications as JSON commands through RomServiceClient, and only
 * while the persist.noti.enable property is above zero.
 */
public class RomNotificationListenerService extends NotificationListenerService {


    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * pendingIntents is filled by reportPosted and the deprecated handler and read by openTarget;
     * postedKeys is used only by the deprecated handlers.
     */
    public ArrayMap<String, PendingIntent> pendingIntents = new ArrayMap<>();
    public ArrayMap<String, String> postedKeys = new ArrayMap<>();
    /**
     * Created lazily on the first accepted event. One thread keeps posted and removed reports in
     * arrival order.
     */
    public ExecutorService executor;
    /**
     * Holds the ids already reported as posted. Keyed by id alone, so equal ids from different
     * packages or users share one entry.
     */
    public Set<Integer> notificationIds = new HashSet<>();
    /**
     * Holds the keys already reported as posted, so that a removal is sent only for a notification
     * that was reported.
     */
    private final Set<String> reportedKeys = new HashSet<>();

    /**
     * 打开或者关闭监听服务
     */
    public static void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        // Disabling and then re-enabling the component makes the system rebind the listener;
        // DONT_KILL_APP keeps the process alive across both switches.
        pm.setComponentEnabledSetting(new ComponentName(context, RomNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, RomNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void disabledNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, RomNotificationListenerService.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 判断是否已经打开通知监听权限
     */
    public static boolean isNotificationListenersEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            // The setting holds flattened component names joined by ':'. Any listener of this
            // package counts, whatever its class.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 将指定的监听组件加入系统的通知监听列表
     */
    public static void grantNotificationListenerAccess(Context context, String pkg, String clz) {
        ContentResolver resolver = context.getContentResolver();
        String str = Settings.Secure.getString(resolver, "enabled_notification_listeners");
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", "befor grand permission str = " + str);
        }
        StringBuilder builder = new StringBuilder(pkg);
        builder.append("/");
        builder.append(clz);

        String listeners = builder.toString();
        // A missing setting is treated as an empty list, so the first entry is written without a
        // leading ':'.
        if (str == null) {
            str = new String("");
        }
        // The plain substring test also matches when a longer component name contains this one,
        // and in that case nothing is added.
        if (!str.contains(listeners)) {
            StringBuilder stringBuilder = new StringBuilder(str);
            if (!str.equals("")) {
                stringBuilder.append(":");
            }
            stringBuilder.append(builder.toString());
            String result = stringBuilder.toString();
            // Writing a secure setting needs WRITE_SECURE_SETTINGS; without it putString throws
            // and nothing is caught here.
            Settings.Secure.putString(resolver, "enabled_notification_listeners", result);
        }
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", "after grand permission str = " + Settings.Secure.getString(resolver, "enabled_notification_listeners"));
        }
    }

    public static boolean gotoNotificationAccessSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This is the fallback when the public settings action has no handler: the stock
                // Settings activity with the fragment extra. If that also fails, a toast is shown
                // and false is returned.
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                Toast.makeText(context, "对不起，您的手机暂不支持", Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
        return false;
    }

    public static Bitmap getSmallIcon(Context context, String packName, int resId) {
        Bitmap icon = null;
        try {
            Context targetContext = context.createPackageContext(packName, 0);
            Resources res = targetContext.getResources();
            Drawable drawable = res.getDrawable(resId);
            if (drawable != null) {
                // Throws ClassCastException for a non-bitmap drawable; the catch below turns that
                // into a null result.
                icon = ((BitmapDrawable)drawable).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmosR", " RomNotificationListenerService onCreate");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmosR", " RomNotificationListenerService onStartCommand " + intent);
        }
        // The ROM side asks to open a notification by its key; the stored PendingIntent for that
        // key is fired.
        if (intent != null && "com.galtator.exsocket.engine.ACTION_ROM_NOTIFICATION".equals(intent.getAction())) {
            openTarget(intent.getStringExtra("key"));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onListenerConnected() {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmosR", " RomNotificationListenerService onListenerConnected");
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The property defaults to 0 when it cannot be read, so reporting is off unless the
        // property is set to a positive value.
        if (getInt("persist.noti.enable", 0) <= 0) {
            return;
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The work runs off the main thread because reportPosted does package lookups and may
        // write an icon file.
        executor.submit(() -> this.reportPosted(sbn));
    }

    public final void reportPosted(StatusBarNotification sbn) {
        long start = SystemClock.uptimeMillis();
        try {
            // Ongoing notifications that cannot be cleared are never reported, so their ids never
            // enter notificationIds and their removal is not reported either.
            if (!sbn.isClearable()) {
                return;
            }
            JSONObject posted = new JSONObject();
            String packageName = sbn.getPackageName();
            Notification notification = sbn.getNotification();
            Bundle extras = notification.extras;
            // A notification with neither title nor text is skipped.
            if (TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TITLE)) && TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TEXT))) {
                return;
            }
            // A failure while looking up the package only leaves the app fields out; the rest is
            // still sent. An exception here also means the system-app filter is skipped.
            try {
                posted.putOpt("package_name", packageName);
                PackageManager pm = getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // Returning here drops the notification entirely; because it comes before
                // notificationIds.add, its removal is never sent.
                if(isSystemApp) {
                    // 忽略系统应用的任务栏通知
                    return;
                }
                posted.put("is_system_app", isSystemApp);
                posted.put("app_name", packageInfo.applicationInfo.loadLabel(pm));

                // save app icon
                File file = PackageHelper.getIconFile(packageName, packageInfo.versionCode);
                if (!file.exists()) {
                    BitmapUtils2.toFile(BitmapUtils2.toBitmap(packageInfo.applicationInfo.loadIcon(pm)), file.getAbsolutePath());
                }
                if (file.exists()) {
                    posted.put("app_icon", file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // collect primitive and text extras
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof CharSequence || value instanceof Integer || value instanceof Float || value instanceof Long || value instanceof Boolean || value instanceof Double) {
                    posted.putOpt(key, extras.get(key));
                }
            }

            //category
            posted.putOpt("key", sbn.getKey());
            String category = notification.category;
            posted.putOpt("category", category);
            //priority
            int priority = notification.priority;
            posted.put("priority", priority);
            //when
            long when = notification.when;
            posted.put("when", when);
            //count
            int number = notification.number;
            posted.put("number", number);
            // autocancel
            boolean autoCancel = (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0;
            posted.put("auto_cancel", autoCancel);
            // id
            int id = sbn.getId();
            posted.put("id", id);

            posted.put("action_type", "posted");
            // The cost is the milliseconds spent building this payload, measured from the start of
            // reportPosted.
            posted.put("cost", SystemClock.uptimeMillis() - start);
            posted.put("user_id", sbn.getUserId());

            // The id is recorded before sending, so a send failure still leaves it marked as
            // posted.
            notificationIds.add(id);
            reportedKeys.add(sbn.getKey());
            if (notification.contentIntent != null) {
                synchronized (pendingIntents) {
                    pendingIntents.put(sbn.getKey(), notification.contentIntent);
                }
            }
            RomServiceClient.getInstance().sendCommand(posted.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void onNotificationPostedDeprecated(StatusBarNotification sbn) {
        if (getInt("persist.noti.enable", 0) <= 0) {
            return;
        }
        String packName = sbn.getPackageName();// 服务送来的包名
        if (shouldIgnorePackage(packName)) {
            return;
        }

        String appName = PackageHelper.getAppLabel(packName, getApplicationContext().getPackageManager());
        RomNotification notification = new RomNotification();
        notification.setLable(appName);

        Bundle extras = sbn.getNotification().extras;

        // app的标题
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        // app的内容
        CharSequence content = extras.getCharSequence(Notification.EXTRA_TEXT);

        if (!TextUtils.isEmpty(content)) {
            if (content instanceof String) {
                String c = (String)content;
                // Longer content is cut to 139 characters; for example, a text of 200 characters
                // keeps indices 0 to 138. Non-String CharSequences such as spanned text leave the
                // content unset.
                if (c.length() > 140) {
                    notification.setContent(c.substring(0, 139));
                } else {
                    notification.setContent((String)content);
                }

            }
        } else {
            notification.setContent("点击查看");
        }

        if (TextUtils.isEmpty(title)) {
            notification.setTitle("有新消息!");
        } else {
            if (title instanceof String) {
                notification.setTitle((String)title);
            }
        }

        notification.setCategory(sbn.getNotification().category);
        notification.setPackName(sbn.getPackageName());

        int progress = extras.getInt(Notification.EXTRA_PROGRESS);
        int progressMax = extras.getInt(Notification.EXTRA_PROGRESS_MAX);
        notification.setProgress(progress);
        notification.setProgressMax(progressMax);

        String key = sbn.getKey();
        notification.setKey(key);

        notification.setUserId(sbn.getUserId());

        String json = RomNotification.toJson(notification);
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", " RomNotificationListenerService onNotificationPosted " + json);
        }

        // For these two packages every post is sent. For other packages a key+content+title string
        // sends identical repeats only once, until the removal handler clears that entry.
        if ("com.tencent.mobileqq".equals(packName) || "com.tencent.mm".equals(packName)) {// QQ 要全部显示
            RomServiceClient.getInstance().sendCommand(json);
        } else {
            String check = key + content + title;
            check = check.trim();
            boolean containsKey = postedKeys.containsKey(check);
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", check + " exist only show once " + containsKey);
            }
            if (!containsKey) {
                postedKeys.put(check, packName);
                RomServiceClient.getInstance().sendCommand(json);
            }

        }
        if (sbn.getNotification().contentIntent != null) {
            pendingIntents.put(key, sbn.getNotification().contentIntent);
        }
    }

    public final void saveIcon(String pack, PackageManager pm, Bundle extras, String key) {
        String exSDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(exSDCard, "note");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the notification key as given, in the "note" folder of external
        // storage. If a file already exists, no new image is written.
        File icoBitmap = new File(dir, key);
        boolean isExist = icoBitmap.exists();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", " RomNotificationListenerService onNotificationPosted icoBitmap isExist " + isExist);
        }
        if (!isExist) {
            Bitmap img = null;
            try {
                // Icon sources are tried in order: the large icon bitmap, then the "android.icon"
                // resource id decoded against this app's own resources, then the app icon of the
                // package.
                Parcelable largeIcon = extras.getParcelable("android.largeIcon");
                if (largeIcon instanceof Bitmap) {
                    img = (Bitmap)largeIcon;
                }
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmosR", " RomNotificationListenerService onNotificationPosted large " + img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (img == null) {
                try {
                    int smallIcon = extras.getInt("android.icon");
                    img = BitmapFactory.decodeResource(getResources(), smallIcon);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmosR", "RomNotificationListenerService onNotificationPosted small " + img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (img == null) {
                try {
                    Drawable applicationIcon = pm.getApplicationIcon(pack);
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)applicationIcon;
                    img = bitmapDrawable.getBitmap();
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmosR", applicationIcon + " RomNotificationListenerService onNotificationPosted small " + img);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (img != null) {
                boolean isRecycled = img.isRecycled();
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmosR", isRecycled + " onNotificationPosted isRecycled ");
                }
                if (!isRecycled) {
                    String absolutePath = icoBitmap.getAbsolutePath();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(icoBitmap);

                        img.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.flush();
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The bitmap is recycled after writing, even when it is the caller's large
                        // icon or a package-manager bitmap, so it must not be used again
                        // afterward.
                        img.recycle();
                    }
                }

            }
        }
    }

    /**
     * Deletes the files and then the folder itself. When the folder is absent, it is created
     * instead.
     */
    public final void clearNoteCache() {
        String exSDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(exSDCard, "note");
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                boolean delete = dir.delete();
            } else {
                dir.delete();
            }
        } else {
            dir.mkdirs();
        }
    }

    public final boolean shouldIgnorePackage(String packName) {
        if (!TextUtils.isEmpty(packName)) {
            return PackageHelper.isSystemApp(getApplicationContext(), packName);
        }
        return false;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (getInt("persist.noti.enable", 0) <= 0) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(() -> this.reportRemoved(sbn));
    }

    public final void reportRemoved(StatusBarNotification sbn) {
        try {
            int id = sbn.getId();
            synchronized (pendingIntents) {
                pendingIntents.remove(sbn.getKey());
            }
            // Only keys recorded by reportPosted produce a removal report, and each key is reported
            // removed at most once.
            if (!reportedKeys.remove(sbn.getKey())) {
                return;
            }
            JSONObject removed = new JSONObject();
            removed.put("id", sbn.getId());
            removed.put("action_type", "removed");
            removed.put("user_id", sbn.getUserId());
            notificationIds.remove(id);
            RomServiceClient.getInstance().sendCommand(removed.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void onNotificationRemovedDeprecated(StatusBarNotification sbn) {
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", " RomNotificationListenerService onNotificationRemoved");
        }
        if (sbn == null || TextUtils.isEmpty(sbn.getKey())) {
            return;
        }

        if (pendingIntents.get(sbn.getKey()) != null) {
            pendingIntents.remove(sbn.getKey());
        }

        Notification notification = sbn.getNotification();
        if (notification == null) {
            return;
        }
        Bundle extras = notification.extras;
        if (extras == null) {
            return;
        }

        // getString returns null for non-String CharSequence titles, so the check string can
        // differ from the one built at post time, and the entry then stays in postedKeys.
        String title = extras.getString(Notification.EXTRA_TITLE);
        String content = extras.getString(Notification.EXTRA_TEXT);
        String check = sbn.getKey() + content + title;
        check = check.trim();
        boolean containsKey = postedKeys.containsKey(check);
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", check + " onNotificationRemoved " + containsKey);
        }
        if (containsKey) {
            postedKeys.remove(check);
        }

    }

    /**
     * Reads android.os.SystemProperties by reflection. Any failure, including a missing class or
     * access denial, returns def.
     */
    public static int getInt(String key, int def) {
        try {
            Class<?> aClass = Class.forName("android.os.SystemProperties");
            Method getInt = aClass.getMethod("getInt", String.class, int.class);
            getInt.setAccessible(true);
            return (int)getInt.invoke(null, key, def);
        } catch (Exception e) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.e("exvmosR", "get error() " + e);
            }
        }
        return def;
    }

    public final void openTarget(String key) {
        try {
            PendingIntent contentIntent;
            synchronized (pendingIntents) {
                contentIntent = pendingIntents.get(key);
            }
            if (ExConstants.DEBUG_LOG) {
                DebugLog.e("exvmosR", key + " openTarget PendingIntent " + contentIntent);
            }
            if (contentIntent != null) {
                contentIntent.send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
