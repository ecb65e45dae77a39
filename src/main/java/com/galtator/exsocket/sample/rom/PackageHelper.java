/*
 * Answers package and process queries on the device and returns the results mostly as JSON
 * strings. The callers include APK paths, running packages, per-process memory and recent tasks,
 * plus launching an app and resolving an icon cache file. Several entry points take a user id
 * where -1 means the context's own user, while other values go through PackageCompat,
 * UserProfileUtils or MultiUserHelper. listZygoteForkedProcesses is the one path that shells out:
 * it runs "ps -A" through runShellCommand and matches the text against the installed non-system
 * packages. Nearly every method catches its own exceptions and falls back to null, an empty JSON
 * value or a status code.
 */
package com.galtator.exsocket.sample.rom;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.protocol.ExFileParcel;
import com.galtator.exsocket.sample.rom.apks.ShellCommands;
import com.galtator.exsocket.sample.rom.apks.StreamUtils;
import com.galtator.exsocket.utils.DebugLog;
import com.galtator.exsocket.utils.MultiUserHelper;
import com.galtator.exsocket.utils.PackageCompat;
import com.galtator.exsocket.utils.UserProfileUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageHelper {
    /**
     * Returns the APK source path for the package in the calling user, or null. An unknown package
     * returns null without a stack trace, while any other failure prints one and also returns
     * null.
     */
    public static String getApkPath(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
                return pkgInfo.applicationInfo.sourceDir;
            }
        } catch (PackageManager.NameNotFoundException ex) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getApkPath but for another user through PackageCompat; a null PackageInfo or
     * any exception gives null.
     */
    public static String getApkPathAsUser(Context context, String packageName, int user) {
        try {
            PackageInfo pkgInfo = PackageCompat.getPackageInfoAsUser(context, packageName, user);
            if (pkgInfo != null) {
                return pkgInfo.applicationInfo.sourceDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The value -1 selects the calling user's own PackageManager path; any other value, including
     * the caller's own id, takes the cross-user path.
     */
    public static String getApkPathForUser(Context context, String packageName, int user) {
        if (user == -1) {
            return getApkPath(context, packageName);
        } else {
            return getApkPathAsUser(context, packageName, user);
        }
    }

    /**
     * Chooses the same-user or cross-user listing using the -1 convention; both return a JSON
     * array string of source paths.
     */
    public static String listAppApkPathsForUser(Context context, boolean isSystem, int userId) {
        if (userId == -1) {
            return listAppApkPaths(context, isSystem);
        } else {
            return listAppApkPathsAsUser(context, isSystem, userId);
        }
    }


    /**
     * Builds a JSON array of sourceDir strings from the user's installed applications. A null list
     * or an exception mid-loop still returns whatever was collected, at worst "[]".
     */
    public static String listAppApkPathsAsUser(Context context, boolean isSystem, int userId) {
        JSONArray jsonArray = new JSONArray();
        try {
            List<ApplicationInfo> pkgList =
                    PackageCompat.getInstalledApplicationsAsUser(context, userId);
            if (pkgList == null) {
                return jsonArray.toString();
            }
            for (int i = 0; i < pkgList.size(); i++) {
                ApplicationInfo app = pkgList.get(i);
                if (app == null) {
                    continue;
                }
                // With isSystem true, apps carrying FLAG_SYSTEM are skipped, so the array holds
                // only non-system apps; with isSystem false every app is kept.
                if (isSystem && ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                    continue;
                }
                jsonArray.put(app.sourceDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Same filtering as listAppApkPathsAsUser, but it queries the calling user's PackageManager
     * directly with no flags.
     */
    public static String listAppApkPaths(Context context, boolean isSystem) {
        JSONArray jsonArray = new JSONArray();
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> pkgList =
                    pm.getInstalledApplications(0);
            for (int i = 0; i < pkgList.size(); i++) {
                ApplicationInfo app = pkgList.get(i);
                if (app == null) {
                    continue;
                }
                if (isSystem && ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                    continue;
                }
                jsonArray.put(app.sourceDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    // Parses "ps -A" output and collects non-system packages running in processes forked from zygote.
    public static List listZygoteForkedProcesses(Context context) {
        // Raw list of ExFileParcel built from package names; it is returned empty on every early
        // exit.
        List fileParcelList = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        // The map is sized to the full list before system apps are dropped, so it may be larger
        // than needed.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_SHARED_LIBRARY_FILES);
        if (installedApplications == null || installedApplications.size() == 0) {
            return fileParcelList;
        }
        ArrayMap<String, String> appPathMap = new ArrayMap<>(installedApplications.size());
        Iterator<ApplicationInfo> iterator = installedApplications.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo appInfo = iterator.next();
            // The check goes through isSystemApp, which does a fresh PackageManager lookup per app
            // rather than reading appInfo.flags. Unknown packages count as non-system and are
            // kept.
            if (isSystemApp(context, appInfo.packageName)) {
                // Removing from the iterator only shrinks this local list; the map below is what
                // the matching uses.
                iterator.remove();
                continue;
            }
            appPathMap.put(appInfo.packageName, appInfo.sourceDir);
        }
        if (appPathMap.isEmpty()) {
            return fileParcelList;
        }
        ShellCommands.ShellCommand shellCommand = new ShellCommands.ShellCommand("ps -A");
        final ShellCommands.ShellResult shellResult = runShellCommand(shellCommand);
        // A non-zero exit code, including the -1 that runShellCommand reports on an exception,
        // only logs and returns an empty list.
        if (shellResult.exitCode == 0) {
            String psResult = shellResult.output;
            if (TextUtils.isEmpty(psResult)) {
                return fileParcelList;
            }
            String[] psLines = psResult.split("\n");
            for (String psLine : psLines) {
                if (psLine.contains("zygote")) {
                    // Splits on whitespace runs, so column 1 is the PID on a standard ps line. For
                    // example, "root 612 1 ... zygote64" gives "612" as targetPid.
                    String[] psLineSplit = psLine.split("\\s+");
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmosR", psLine + " lchpid ps result ");
                    }
                    if (psLineSplit == null || psLineSplit.length < 2) {
                        continue;
                    }
                    String targetPid = psLineSplit[1];
                    for (String psLineSub : psLines) {
                        // Matching is by substring on the whole line, so "612" also matches lines
                        // containing "6120" or a PPID of 612. Each line that matches both a PID
                        // and a package adds another entry, so one package can appear several
                        // times.
                        if (psLineSub.contains(targetPid)) {
                            for (String pkg : appPathMap.keySet()) {
                                if (psLineSub.contains(pkg)) {
                                    fileParcelList.add(new ExFileParcel(pkg));
                                    if (ExConstants.DEBUG_LOG) {
                                        DebugLog.d("exvmosR", " lchpid>>>>>>> " + pkg);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", " ps err ");
            }
        }
        return fileParcelList;
    }

    /**
     * Collects package names from the running app processes and keeps them in a LinkedHashSet, so
     * duplicates across processes collapse while first-seen order is preserved.
     */
    public static String listRunningPackages(Context context, boolean isSystem, int userId) {
        JSONArray jsonArray = new JSONArray();
        Set<String> runningPkgList = new LinkedHashSet<>();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo proc : list) {
                    if (proc == null) {
                        continue;
                    }
                    String[] pkgList = proc.pkgList;
                    int uid = proc.uid;
                    // The -1 value accepts processes of every user. Otherwise the process uid is
                    // mapped to its user id, e.g. uid 1010123 maps to user 10 with the usual
                    // 100000-per-user scheme.
                    if (userId == -1 || UserProfileUtils.getUserIdForUid(uid) == userId) {
                        if (pkgList != null) {
                            runningPkgList.addAll(Arrays.asList(pkgList));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only this branch writes to jsonArray, and it keeps packages whose ApplicationInfo for
        // userId lacks FLAG_SYSTEM. Lookups that throw or return null drop the package silently.
        if (isSystem) {
            PackageManager packageManager = context.getPackageManager();
            for (String runningPkg : runningPkgList) {
                try {
                    ApplicationInfo applicationInfo = PackageCompat.getApplicationInfoAsUser(
                            packageManager, runningPkg, 0, userId);
                    if (applicationInfo != null) {
                        int flags = applicationInfo.flags;
                        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            jsonArray.put(runningPkg);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * pidList must be a JSON array text such as "[1234,5678]". The output maps each PID string to
     * its total PSS in bytes. Null input returns "{}".
     */
    public static String getProcessMemoryJson(Context context, String pidList) {
        JSONObject rs = new JSONObject();
        if (pidList != null) {
            try {
                JSONArray pids = new JSONArray(pidList);

                int[] pidArray = new int[pids.length()];
                for (int i = 0; i < pids.length(); i++) {
                    // optInt yields 0 for entries that are not numbers, so a malformed element
                    // becomes PID 0 rather than failing the whole call.
                    pidArray[i] = pids.optInt(i);
                }

                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pidArray);
                for (int i = 0; i < infos.length; i++) {
                    Debug.MemoryInfo memInfo = infos[i];
                    // getTotalPss reports kilobytes, and multiplying by 1024L gives bytes in long
                    // arithmetic. For example, 2048 KB is stored as 2097152. An exception part way
                    // through leaves the entries already put.
                    rs.put(String.valueOf(pidArray[i]), memInfo.getTotalPss() * 1024L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rs.toString();
    }

    /**
     * Runs the command text through "/system/bin/sh -c", so shell syntax such as pipes is
     * interpreted. Failures surface as exit code -1 instead of an exception.
     */
    public static ShellCommands.ShellResult runShellCommand(ShellCommands.ShellCommand command) {
        ShellCommands.ShellCommand.ShellExecSpec execSpec =
                new ShellCommands.ShellCommand.ShellExecSpec("/system/bin/sh", "-c", command.toString());
        ShellCommands.ShellResult result;
        final StringBuilder outBuilder = new StringBuilder();
        final StringBuilder errBuilder = new StringBuilder();
        Thread outThread;
        Thread errThread;
        try {
            Process proc = Runtime.getRuntime().exec(execSpec.getExecSpec().toArray());
            // Stdout and stderr are drained on their own threads while the process runs; without
            // this a process that fills a pipe buffer would block and waitFor would never return.
            outThread = StreamUtils.StreamReaderThread.startReader(
                    outBuilder, proc.getInputStream());
            errThread = StreamUtils.StreamReaderThread.startReader(
                    errBuilder, proc.getErrorStream());
            proc.waitFor();
            // Joining after waitFor ensures both builders hold the complete output before they are
            // read; the process can exit before its readers finish.
            outThread.join();
            errThread.join();
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", "lchpid " + proc.exitValue() + ",out:" + outBuilder.toString().trim() + ",err:" + errBuilder.toString().trim());
            }
            result = new ShellCommands.ShellResult(
                    command, proc.exitValue(),
                    outBuilder.toString().trim(),
                    errBuilder.toString().trim());
            return result;
        } catch (Exception e) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", "lchpid -1,out:" + outBuilder.toString().trim() + ",err:" + errBuilder.toString().trim() + " exp:" + e.getMessage());
            }
            // The error text keeps the untrimmed stderr and appends the exception message, so
            // callers can tell a Java-side failure from a command's own error output.
            result = new ShellCommands.ShellResult(
                    command, -1,
                    outBuilder.toString().trim(),
                    errBuilder.toString() + "\n\n" +
                            "<!> SAI SuShell Java exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns true only when the package resolves for the calling user and has FLAG_SYSTEM; a
     * missing package or a missing ApplicationInfo gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        boolean isSystemApp;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            isSystemApp = false;
        } else {
            isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
        return isSystemApp;
    }

    /**
     * Opens the quick-settings panel by reflectively calling StatusBarManager.expandSettingsPanel
     * on the "statusbar" service. A missing service returns early, and reflection or permission
     * errors are swallowed.
     */
    public static void expandStatusBar(Context mContext) {
        Object service = mContext.getSystemService("statusbar");
        if (service == null) {
            return;
        }

        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

            Method expand = statusbarManager.getDeclaredMethod("expandSettingsPanel");
            expand.setAccessible(true);
            expand.invoke(service);
        } catch (Exception e) {
        }
    }

    /**
     * The flags let disabled and uninstalled-but-retained packages resolve. An unknown package
     * falls back to the package name itself.
     */
    public static String getAppLabel(String packageName, PackageManager pm) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                return String.valueOf(pm.getApplicationLabel(info));
            }
            return packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * When activityInfo is null, it is resolved from a MAIN/HOME intent, giving the home activity
     * the PackageManager picks. The match requires both package and class name to be equal, and a
     * null component gives false.
     */
    public static boolean isHomeActivity(Context context, ComponentName componentName, ActivityInfo activityInfo) {
        if (activityInfo == null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            activityInfo = intent.resolveActivityInfo(packageManager, 0);
        }
        return activityInfo != null
                && componentName != null
                && activityInfo.packageName.equals(componentName.getPackageName())
                && activityInfo.name.equals(componentName.getClassName());
    }

    /**
     * getRunningTasks is deprecated; on recent platform versions it may report only the caller's
     * own tasks.
     */
    @SuppressWarnings("deprecation")
    public static ComponentName getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks == null || runningTasks.size() == 0) {
            return null;
        }
        // This is the first task's topActivity, which may itself be null.
        return runningTasks.get(0).topActivity;
    }

    public static boolean isHomeOnTop(Context context) {
        // Passing null makes isHomeActivity resolve the current home activity itself.
        return isHomeActivity(context, getTopActivity(context), null);
    }

    // A userId of 100 only queries whether a launch activity exists (4 = exists, 3 = missing).
    public static int launchApp(Context context, String packageName, int userId) {
        // Status codes are 1 for started, 2 for ActivityNotFoundException and 3 for no launch
        // activity. The launch intent is confirmed by querying activities before anything is
        // started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        boolean hasResolveInfo = false;
        if (intent != null) {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> queryIntentActivities = pm.queryIntentActivities(intent, 0);
            if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                hasResolveInfo = true;
            }
        }
        if (userId == 100) {
            return hasResolveInfo ? 4 : 3;
        }
        if (hasResolveInfo) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Log.e("exvmosR", "Could not start activity", anfe);
                return 2;
            }
        } else {
            Log.e("exvmosR", "not exist launch activity");
            return 3;
        }
        return 1;
    }

    /**
     * userId acts only as the 100 query switch, while callingUserId selects the user for both the
     * lookup and the start. Unlike launchApp, a non-null intent alone counts as launchable, and
     * any exception from the start returns 2.
     */
    public static int launchAppAsUser(Context context, String packageName, int userId, int callingUserId) {
        Intent intent = MultiUserHelper.getLaunchIntentForPackageAsUser(context, packageName, callingUserId);
        boolean hasResolveInfo = false;
        if (intent != null) {
            hasResolveInfo = true;
        }
        if (userId == 100) {
            return hasResolveInfo ? 4 : 3;
        }
        if (hasResolveInfo) {
            try {
                MultiUserHelper.startActivityAsUser(context, intent, callingUserId);
            } catch (Exception e) {
                Log.e("exvmosR", "Could not start activity", e);
                return 2;
            }
        } else {
            Log.e("exvmosR", "not exist launch activity userID: " + callingUserId);
            return 3;
        }
        return 1;
    }

    /**
     * Keys the cache file by package and version, e.g. "com.a.b" with version 12 maps to
     * ".icon_cache/com.a.b_12.png".
     */
    public static File getIconFile(String packageName, long version) {
        return getIconCacheFile(packageName + "_" + version);
    }

    /**
     * Ensures .icon_cache exists in external storage with a .nomedia marker, so media scanners
     * skip the PNGs. Creation failures are only printed, and the File path is returned whether or
     * not the file exists.
     */
    public static File getIconCacheFile(String packageName) {
        final File cacheDir = new File(Environment.getExternalStorageDirectory(), ".icon_cache");
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File noMedia = new File(cacheDir, ".nomedia");
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final File file = new File(cacheDir, packageName + ".png");
        return file;
    }

    /**
     * Returns a JSON array of the top activity's package and class for up to i running tasks. Any
     * exception, including a task whose topActivity is null, makes the whole result null rather
     * than partial.
     */
    public static String getRecentTasksJson(Context context, int i) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(i);
            final JSONArray jsonArray = new JSONArray();
            for (ActivityManager.RunningTaskInfo info : runningTasks) {
                final JSONObject taskJson = new JSONObject();
                final ComponentName topActivity = info.topActivity;
                taskJson.putOpt("topActivityPackageName", topActivity.getPackageName());
                taskJson.putOpt("topActivityClassName", topActivity.getClassName());
                jsonArray.put(taskJson);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void onPackageEvent(Context context, String packageName) {
    }
}
