package net.fennora.sytaren.common.utils;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.BackgroundStartActivity;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseProjectableActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PendingIntentUtil;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 当前应用是否处在顶部-是否在前台
 */
public class CheckFrontAppUtils {

    public static final String TAG = "CheckFrontAppUtils";

    private static final List<String> homePackageNames = new ArrayList<>();

    @Nullable
    private static WeakReference<Activity> currentActivity;
    @Nullable
    private static UsageStatsManager usageStatsManager;
    private static Field lastEventField;
    private static String foregroundPackageName = "";

    static {
        try {
            // Reflection on a hidden field of UsageStats; if the lookup fails the field stays
            // null, every stats entry then reads state 0 and none counts as resumed.
            lastEventField = UsageStats.class.getField("mLastEvent");
        } catch (NoSuchFieldException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Returns the package whose most recent usage entry in the last 60 seconds had a resumed
     * activity as its last event. The result is cached in foregroundPackageName, so when nothing
     * qualifies the previous value is returned, not an empty string.
     */
    public static String getLastRunningPackage(@NonNull Context mContext) {
        try {
            if (usageStatsManager == null) {
                try {
                    usageStatsManager = (UsageStatsManager) mContext.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
                } catch (Throwable e) {
                    L.e(TAG, e);
                }
            }
            if (usageStatsManager != null) {
                int n;
                long ts = System.currentTimeMillis();
                // The window runs from 60000 ms before now up to now, so an app used only before
                // that minute is never picked up here.
                List<UsageStats> statsList = usageStatsManager.queryUsageStats(
                        UsageStatsManager.INTERVAL_BEST, ts - 60000, ts);
                if (statsList != null && !statsList.isEmpty()) {
                    n = 0;
                    UsageStats tmpStats;
                    long tmpAccessTime = 0;
                    for (Iterator<UsageStats> i = statsList.iterator(); i.hasNext(); ) {
                        tmpStats = i.next();
                        // Entries stamped in the future are skipped, and only a strictly later
                        // time than the best so far can replace the candidate, so on equal
                        // timestamps the first entry wins.
                        if (tmpStats != null && tmpStats.getLastTimeUsed() <= ts
                                && tmpStats.getLastTimeUsed() > tmpAccessTime) {
                            int state = lastEventField != null ? lastEventField.getInt(tmpStats) : 0;
                            if (state == UsageEvents.Event.ACTIVITY_RESUMED) {
                                n++;
                                tmpAccessTime = tmpStats.getLastTimeUsed();
                                foregroundPackageName = tmpStats.getPackageName();
                            }
                        }
                    }
                } else {
                    n = 0;
                }
                // n counts how often a newer resumed entry replaced the candidate, not how many
                // apps are in front.
                L.v(TAG, "foreground app package name is: " + foregroundPackageName + ",foreground count is:" + n);
            } else if (foregroundPackageName == null || foregroundPackageName.length() == 0) {
                foregroundPackageName = getLegacyTopPackageName(mContext);
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return foregroundPackageName;
    }

    /**
     * 判断当前顶部页面是否在白名单里面
     *
     * @param context
     * @param pkgs
     * @return
     */
    public static boolean isTopPackageInWhiteList(@NonNull Context context, @NonNull List<String> pkgs) {
        // An empty top package means false even if pkgs is empty or contains this app.
        String topPkg = getLastRunningPackage(context);
        if (TextUtils.isEmpty(topPkg)) {
            return false;
        }
        for (int i = 0; i < pkgs.size(); i++) {
            // When the top package is this app itself the check passes on the first element, so
            // pkgs must hold at least one entry for that case to return true.
            if (pkgs.get(i).equals(topPkg) ||
                    topPkg.equals(context.getPackageName())) {
                L.d("control", "topPkg: " + topPkg + " selfPkg: " + context.getPackageName() + " white: " + pkgs.get(i));
                return true;
            }
        }
        return false;
    }

    @NonNull
    private synchronized static List<String> getHomePackageNames(@NonNull Context context) {
        if (homePackageNames.isEmpty()) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // 设置类别为，查询启动程序
                intent.addCategory(Intent.CATEGORY_HOME);
                // 获得所有桌面应用的信息
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    ActivityInfo activityInfo = resolveInfoList.get(i).activityInfo;
                    String packagename = activityInfo.packageName;
                    homePackageNames.add(packagename);
                }
            } catch (Exception ignore) {
                L.e(TAG, ignore);
            }
        }
        return homePackageNames;
    }

    /**
     * Returns an empty string when no top activity is found. tasks.get(0) assumes the running task
     * list is not empty; an empty list throws here.
     */
    private static String getLegacyTopPackageName(@NonNull Context context) {
        //版本在5.0以下的时候
        ActivityManager mManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity = null;
        if (mManager != null) {
            List<ActivityManager.RunningTaskInfo> tasks = mManager.getRunningTasks(1);
            topActivity = tasks.get(0).topActivity;
        }
        if (topActivity != null) {
            L.p(CheckFrontAppUtils.TAG, "<5.0 " + topActivity.getPackageName());
            return topActivity.getPackageName();
        }
        return "";
    }

    public static void clearShowingPackageName() {
        foregroundPackageName = "";
    }

    /**
     * Falls back to this app's home activity when the stack manager holds no remaining activity;
     * that lookup may itself return null.
     */
    public static ComponentName getComponentName() {
        Activity topActivity = ActivityStackManager.getInstance().getLastRemainActivity();
        L.d(TAG, "getComponentName() topActivity:" + topActivity);
        if (topActivity == null) {
            ComponentName componentName = getHomeActivityComponent(MainApplication.getInstance());
            return componentName;
        }
        ComponentName componentName = topActivity.getComponentName();
        return componentName;
    }

    /**
     * 得到当前Activity
     *
     * @return
     */
    @Nullable
    public static Activity getCurrentActivity() {
        if (currentActivity != null) {
            Activity activity = currentActivity.get();
            if (!(activity instanceof BaseActivity)) {
                L.e(TAG, "current activity is = " + activity);
            }
            return activity;
        } else {
            L.e(TAG, "mCurrentActivity null");
            return null;
        }
    }

    public static String getForegroundPackageName() {
        return foregroundPackageName;
    }

    /**
     * Resolves the custom home action inside this app's own package only, so another app cannot
     * answer it; null when no activity declares it.
     */
    public static ComponentName getHomeActivityComponent(Context context) {
        Intent intent = new Intent("net.fennora.sytaren.action.home");
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = intent.resolveActivity(packageManager);
        L.d(TAG, "componentName" + componentName);
        return componentName;
    }

    @NonNull
    public static List<String> getOnTopRunningActivityNames(@NonNull Context context) {
        List<String> runningActivityNames = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am != null ? am.getRunningTasks(1) : null;
        if (runningTasks != null && !runningTasks.isEmpty()) {
            // Only the single most recent task is asked for, so the list holds at most one name.
            runningActivityNames.add(runningTasks.get(0).topActivity.getClassName());
        }
        return runningActivityNames;
    }

    /**
     * Prefers the active window's root node; otherwise takes the first window with an anchor node.
     * Empty string when the service is null or nothing matches.
     */
    public static String getTopPackageName(AccessibilityService service) {
        if (service != null) {
            AccessibilityNodeInfo nodeinfo = service.getRootInActiveWindow();
            if (nodeinfo != null) {
                return nodeinfo.getPackageName().toString();
            } else {
                List<AccessibilityWindowInfo> windows = service.getWindows();
                if (windows != null) {
                    for (AccessibilityWindowInfo window : windows) {
                        nodeinfo = window.getAnchor();
                        if (nodeinfo != null) {
                            return nodeinfo.getPackageName().toString();
                        }
                    }
                }
            }
        }
        return "";
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasUsagePermission(@NonNull Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps != null ? appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName()) : -1;
        // A missing AppOpsManager yields -1, which is never MODE_ALLOWED, so the result is false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isAppRunningOnTop() {
        return ActivityStackManager.getInstance().isAppStarted();
    }

    /**
     * 判断指定包名的应用进程是否处于前台
     *
     * @param appPackageName
     * @return
     */
    public static boolean isAppRunningOnTop(@NonNull Context context, @NonNull String appPackageName) {
        if (TextUtils.isEmpty(appPackageName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am != null ? am.getRunningAppProcesses() : null;
        boolean result = false;
        if (runningAppList != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
                String[] pkgList = info.pkgList;
                // Only the first package of each process is compared, case-insensitively, and the
                // process must have foreground importance.
                if (appPackageName.equalsIgnoreCase(pkgList != null && pkgList.length > 0 ? pkgList[0] : "") && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Unlike isAppRunningOnTop, a process found for the package settles the answer; only when no
     * process matches does it fall back to the top running task.
     */
    public static boolean isApplicationRunningOnTop(@NonNull Context context, @NonNull String appPackageName) {
        if (TextUtils.isEmpty(appPackageName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = am != null ? am.getRunningAppProcesses() : null;
        boolean onTop = false;
        boolean activeApp = false;
        if (runningAppList != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
                String[] pkgList = info.pkgList;
                if (appPackageName.equalsIgnoreCase(pkgList != null && pkgList.length > 0 ? pkgList[0] : "")) {
                    activeApp = true;
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        onTop = true;
                    }
                    break;
                }
            }
        }
        if (!activeApp && am != null) {
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
            // getRunningTasks is assumed to return a non-null list here.
            if (taskInfoList.size() > 0) {
                String pkgAct = taskInfoList.get(0).topActivity.getPackageName();
                onTop = appPackageName.equalsIgnoreCase(pkgAct);
            }
        }
        return onTop;
    }

    public static boolean isHomeActivityRunningOnTop(Context context) {
        if (currentActivity != null) {
            Activity topActivity = currentActivity.get();
            // Only a BaseProjectableActivity can count as home; its own isShowing flag decides,
            // and the context argument is not used.
            if (topActivity instanceof BaseProjectableActivity) {
                return ((BaseProjectableActivity) topActivity).isShowing();
            }
        }
        return false;
    }

    public static boolean isLauncherOnTop(@NonNull Context context) {
        try {
            List<String> list = getHomePackageNames(context);
            String lastPackage = getLastRunningPackage(context);
            // With a known foreground package, a miss against the launcher list returns false
            // without trying the task fallback.
            if (lastPackage != null && lastPackage.length() > 0) {
                L.d(TAG, "lastPackage " + lastPackage);
                for (String packagename : list) {
                    if (lastPackage.equalsIgnoreCase(packagename)) {
                        L.d(TAG, "getLastRunningPackage " + packagename);
                        return true;
                    }
                }
            } else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTasks = am != null ? am.getRunningTasks(1) : null;
                if (runningTasks != null && runningTasks.size() > 0) {
                    String packageName = runningTasks.get(0).topActivity.getPackageName();
                    L.d(TAG, "packageName " + packageName);
                    if (TextUtils.isEmpty(packageName)) {
                        return false;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(packageName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        return false;
    }

    public static boolean isLauncherOnTop(Context context, AccessibilityService service) {
        List<String> list = getHomePackageNames(context);
        String lastPackage = getTopPackageName(service);
        if (lastPackage != null && lastPackage.length() > 0) {
            L.v(TAG, "getTopPackageName " + lastPackage);
            for (String packagename : list) {
                if (lastPackage.equalsIgnoreCase(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 拉起app
     *
     * @param context
     */
    public static void launchSelf(@NonNull Context context) {
        L.d(TAG, "launchSelf: packageName = " + context.getPackageName());
        // Only this package name gets a fresh launch when no live activity exists; all other
        // cases, and this one with a live activity, go through moveToFront.
        if ("net.fennora.sytaren.neutral".equals(context.getPackageName())) {
            if (currentActivity == null || currentActivity.get() == null || currentActivity.get().isDestroyed()) {
                L.d(TAG, "intent found!!");
                Intent mLaunchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                // NEW_TASK is needed because the context may not be an activity.
                // getLaunchIntentForPackage may return null, which would throw here.
                mLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mLaunchIntent);
                return;
            } else {
                L.e(TAG, "intent can not find!!");
            }
        } else {
            L.d(TAG, "moveToFront");
        }
        moveToFront(context);
    }

    public static void moveToBackGround(String where) {
        L.ps(TAG, "moveToBackGround: " + where);
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity != null) {
            L.d(TAG, "moveToBackGround: moveTaskToBack: topActivity=" + topActivity);
            topActivity.moveTaskToBack(true);
        }
    }

    @SuppressLint("MissingPermission")
    public static void moveToFront(Context context) {
        L.d(TAG, "moveToFront");
        moveToFrontNew("moveToFront");
    }

    public static void moveToFrontNew(String where) {
        L.ps(TAG, "moveToFrontNew: " + where);
        // The top activity may be null; it is passed through as is.
        BackgroundStartActivity.launch(ActivityStackManager.getInstance().getTopActivity(), null);
    }

    public static void moveTopActivity2Front() {
        moveToFrontNew("moveTopActivity2Front");
    }

    public static void restartSelf(Context mContext) {
        Context applicationContext = mContext.getApplicationContext();
        // FLAG_ONE_SHOT lets the pending intent fire only once; the alarm fires it about 1000 ms
        // later on wall clock time.
        PendingIntent restartIntent = PendingIntentUtil.getActivity(applicationContext, 0, applicationContext.getPackageManager()
                .getLaunchIntentForPackage(applicationContext.getPackageName()), PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        // The restart alarm is set before the current activity is finished or the process exits,
        // so the relaunch survives the shutdown.
        Activity currentActivity = CheckFrontAppUtils.getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        } else {
            System.exit(0);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void startActivity(@NonNull Context context, @NotNull Intent intent) {
        startActivity(context, intent, true);
    }

    public static void startActivity(@NonNull Context context, @NotNull Intent intent, boolean isCheckScreen) {
        // While the screen is off or locked, and the system virtual display is not in use, the
        // start is dropped and the screen is lit instead; passing isCheckScreen false skips this
        // check.
        if (ScreenBrightnessUtils.isScreenOffOrLocked() && !MediaProjectService.getInstance().getUseSystemVirtualDisplayFlag() && isCheckScreen) {
            L.e(TAG, "skip start Activity when phone is locked!" + intent);
            ScreenBrightnessUtils.lightScreenAndRelease();
            return;
        }
        if (null == intent.getComponent()) {
            // Intents without an explicit component are sent to this app's home activity.
            intent.setComponent(getHomeActivityComponent(context));
        }
        // setFlags replaces any flags the caller set; the two flags are distinct bits, so adding
        // them equals combining them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        L.d(CheckFrontAppUtils.TAG, "start activity:" + intent);
        // Starting through a pending intent with request code 0 and FLAG_UPDATE_CURRENT replaces
        // extras of an earlier pending intent that matches this one.
        PendingIntent pi = PendingIntentUtil.getActivity(context.getApplicationContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            L.e(CheckFrontAppUtils.TAG, e);
        }
    }

    /**
     * A live BaseActivity handles the switch itself; otherwise the last remaining activity from
     * the stack manager is brought forward.
     */
    public static void switchForegroundIfOnBackground() {
        if (currentActivity != null) {
            Activity topActivity = currentActivity.get();
            if (topActivity != null) {
                if (topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).switchForegroundIfOnBackground();
                    return;
                } else {
                    L.e(TAG, "mCurrentActivity 0:" + topActivity);
                }
            }
        }
        Activity topActivity = ActivityStackManager.getInstance().getLastRemainActivity();
        if (topActivity != null) {
            tryMoveToFront(topActivity);
        } else {
            L.e(TAG, "mCurrentActivity is null");
        }
    }

    @SuppressLint("MissingPermission")
    public static void tryMoveToFront(@NonNull Activity context) {
        L.ps(TAG, "tryMoveToFront");
        moveToFrontNew("tryMoveToFront");
    }
}
